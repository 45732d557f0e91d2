/*
 * Checks the About screen that the memo list's menu item 2 opens. The tests cover its version
 * text, the web link, going home by button or Back, share and feedback through the share chooser,
 * and the update check's answer for each network state and stored release. They also check that
 * each sign-in result reaches the handler registered for its request code. Each test starts the
 * app afresh through AppDriver, so the list is loaded before About opens.
 */
package com.weldator.iosapp.memo.ui;

import static com.weldator.iosapp.memo.ui.AppDriver.follow;
import static com.weldator.iosapp.memo.ui.AppDriver.sent;
import static com.weldator.iosapp.memo.ui.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSsoHandler;
import com.weldator.iosapp.memo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoAboutTest {

	/** About, reached from the list's menu. */
	private static MemoAbout about() {
		MemoMain main = start();
		shadowOf(main).clickMenuItem(2);
		// follow resolves the started intent through the manifest and ends the list, since item 2
		// finishes it.
		return follow(main);
	}

	@Test
	public void showsVersionAndGoesHomeOrToTheWeb() {
		MemoAbout about = about();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.versionText)).getText().toString());

		about.findViewById(R.id.webBtn).performClick();
		// The view intent is only recorded by Robolectric, so nothing leaves the test.
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.memoapp.example/memo", web.getDataString());

		about.findViewById(R.id.about_homeBtn).performClick();
		// Home finishes About, and the screen it starts is a fresh MemoMain.
		assertTrue(about.isFinishing());
		assertTrue(follow(about) instanceof MemoMain);

		about = about();
		// Back ends About the same way Home does.
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
		assertTrue(follow(about) instanceof MemoMain);
	}

	@Test
	public void shareAndFeedbackGoToTheChooser() {
		MemoAbout about = about();
		about.findViewById(R.id.about_shareBtn).performClick();
		String text = sent(about).getStringExtra(Intent.EXTRA_TEXT);
		// Only the fixed start and end of the shared text are checked, so the middle can change
		// without breaking this test.
		assertTrue(text, text.startsWith("酷酷备忘录，http://www.memoapp.example/memo"));
		assertTrue(text, text.endsWith("http://www.memoapp.example/memo/images/post.png"));

		about.findViewById(R.id.feedbackBtn).performClick();
		// Feedback goes through the same chooser but sets a subject instead.
		assertEquals("Memos", sent(about).getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private static void network(Context context, Integer type) {
		// A null type stands for no active network. Any other value gives a connected network of
		// that type.
		NetworkInfo info = type == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(info);
	}

	private static String checkForUpdate(MemoAbout about) {
		// The reset makes sure a toast left by the previous check cannot satisfy the assertion,
		// and idle runs the posted work that shows the new toast.
		ShadowToast.reset();
		about.findViewById(R.id.updateBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void updateCheckAnswersFromNetworkAndLatestRelease() {
		MemoAbout about = about();
		network(about, null);
		// With no network the answer is timeout, with mobile data it is none_wifi, and with Wi-Fi
		// but no stored release it is no_update.
		assertEquals(about.getString(R.string.timeout), checkForUpdate(about));
		network(about, ConnectivityManager.TYPE_MOBILE);
		assertEquals(about.getString(R.string.none_wifi), checkForUpdate(about));
		network(about, ConnectivityManager.TYPE_WIFI);
		assertEquals(about.getString(R.string.no_update), checkForUpdate(about));

		// The check reads the latest release from the "update_server" preferences. Version code 1
		// named 1.0 still gives no_update.
		about.getSharedPreferences("update_server", Context.MODE_PRIVATE).edit()
				.putInt("version_code", 1).putString("version_name", "1.0").commit();
		assertEquals(about.getString(R.string.no_update), checkForUpdate(about));

		about.getSharedPreferences("update_server", Context.MODE_PRIVATE).edit()
				.putInt("version_code", 2).putString("version_name", "1.1")
				.putString("notes", "Faster search").putString("download_url", "http://localhost/memo.apk")
				.commit();
		// Version code 2 brings up a dialog instead of a toast, so the latest toast is null.
		assertEquals(null, checkForUpdate(about));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("New version 1.1", shadowOf(dialog).getTitle().toString());
		assertEquals("Faster search", shadowOf(dialog).getMessage().toString());
		// The positive button opens the stored download URL.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost/memo.apk", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void signInResultsReachTheHandlerRegisteredForTheirCode() {
		MemoAbout about = about();
		// Each of the three request codes has its own handler from the social service's config,
		// and the result must reach the handler for the code it came with.
		for (int code : new int[] { 5657, 5658, 5659 }) {
			UMSsoHandler handler = about.socialService.getConfig().getSsoHandler(code);
			about.onActivityResult(code, Activity.RESULT_OK, new Intent());
			assertEquals(Activity.RESULT_OK, handler.getResultCode());
		}
		// Code 1 with a null intent has no handler and must not throw.
		about.onActivityResult(1, Activity.RESULT_OK, null);
	}
}
