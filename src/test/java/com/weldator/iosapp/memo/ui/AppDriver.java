package com.weldator.iosapp.memo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.iosapp.memo.provider.MemoColumns;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as Android would: starts it, follows the screens it opens by the manifest, and
 * lets its queries land.
 */
final class AppDriver {
	private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

	static Uri addMemo(String content, long datetime) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("datetime", datetime);
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MemoColumns.CONTENT_URI, values);
	}

	/** Today at the given hour and minute. */
	static long today(int hour, int minute) {
		return daysAgo(0, hour, minute);
	}

	/** Yesterday at the given hour and minute: older than a memo the editor saves now. */
	static long yesterday(int hour, int minute) {
		return daysAgo(1, hour, minute);
	}

	/** The given number of days back, at the given hour and minute. */
	static long daysAgo(int days, int hour, int minute) {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.DAY_OF_MONTH, -days);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		return time.getTimeInMillis();
	}

	/** The launcher, as Android starts the app. */
	static ConversationStarterActivity launch() {
		return run(Robolectric.buildActivity(ConversationStarterActivity.class));
	}

	/** The launcher, its 300 ms, then the memo list with its memos loaded. */
	static MemoMain start() {
		ConversationStarterActivity starter = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return follow(starter);
	}

	private static <T extends Activity> T run(ActivityController<T> controller) {
		T activity = controller.setup().get();
		screens.put(activity, controller);
		return activity;
	}

	/**
	 * The screen that from started last, resolved through the manifest (with the type the
	 * provider gives its URI) and set up, after from is paused (and ended when it finishes).
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		Intent typed = new Intent(intent).setDataAndType(intent.getData(),
				intent.resolveType(from.getContentResolver()));
		ResolveInfo info = from.getPackageManager().resolveActivity(typed, 0);
		assertNotNull("no screen for " + intent, info);
		try {
			Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
			ActivityController<?> previous = screens.get(from);
			previous.pause();
			if (from.isFinishing()) {
				previous.stop().destroy();
				screens.remove(from);
			}
			T activity = run(Robolectric.buildActivity(screen, intent));
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The send intent that activity handed to the platform's share chooser last. */
	static Intent sent(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	/** Lets the background query thread finish and its results reach the main thread. */
	static void settle() {
		for (int round = 0; round < 3; round++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
		}
	}

	/** What the list's row at position (the header excluded) shows: first line and date. */
	static String[] row(MemoMain main, int position) {
		ViewGroup row = (ViewGroup) main.adapter.getView(position, null, null);
		return new String[] { text(row.getChildAt(0)), text(row.getChildAt(2)) };
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
