// Stand-in for the feedback SDK, which no registry here serves and whose server can't be had:
// the user's message goes to a mail or message app through the share chooser, naming the app.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/**
	 * No feedback server here, so there are no replies to fetch.
	 */
	public void sync() {
	}

	public void startFeedbackActivity() {
		String app = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, app);
		context.startActivity(Intent.createChooser(send, app));
	}
}
