package com.weldator.iosapp.memo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher shows the starter, then MemoMain comes up with its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationStarterActivityTest {

	@Test
	public void startOpensMemoListAfter300ms() {
		ConversationStarterActivity starter = Robolectric.setupActivity(ConversationStarterActivity.class);
		assertEquals(null, shadowOf(starter).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent next = shadowOf(starter).getNextStartedActivity();
		assertEquals(MemoMain.class.getName(), next.getComponent().getClassName());
		assertTrue(starter.isFinishing());

		MemoMain main = Robolectric.buildActivity(MemoMain.class, next).setup().get();
		ListView list = (ListView) main.findViewById(2131361841);
		assertTrue(main.adapter.getCount() > 0);
	}
}
