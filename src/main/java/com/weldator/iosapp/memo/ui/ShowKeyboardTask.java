/*
 * Timer task that fetches the input method manager through the memo text box's context, stores it
 * on the editor and toggles the soft keyboard.
 */
package com.weldator.iosapp.memo.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask{

	final MemoEdit edit;
	
	ShowKeyboardTask(final MemoEdit edit) {
		this.edit=edit;
	}

	public final void run() {
		edit.inputMethodManager = (InputMethodManager) edit.contentEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		edit.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
