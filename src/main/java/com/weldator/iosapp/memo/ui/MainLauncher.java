/*
 * Runnable that opens the main memo list from the starter activity with no transition animation,
 * then finishes the starter.
 */
package com.weldator.iosapp.memo.ui;

import android.content.Intent;

final class MainLauncher implements Runnable {

	final ConversationStarterActivity activity;

	MainLauncher(ConversationStarterActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run(){
		Intent intent = new Intent(activity, MemoMain.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

}
