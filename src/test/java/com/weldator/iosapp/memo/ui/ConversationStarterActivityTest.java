package com.weldator.iosapp.memo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: the launcher shows the starter, and 300 ms later MemoMain is up with its list,
 * and the analytics package has started a session.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationStarterActivityTest {

	@Test
	public void startOpensMemoListAfter300ms() {
		AppDriver.addMemo("Buy bread\nand milk", AppDriver.today(9, 7));
		ConversationStarterActivity starter = AppDriver.launch();
		assertNull(shadowOf(starter).peekNextStartedActivity());
		assertFalse(starter.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(starter.isFinishing());
		MemoMain main = AppDriver.follow(starter);
		assertEquals(1, main.adapter.getCursor().getCount());
		assertEquals("Buy bread", AppDriver.row(main, 0)[0]);
		assertEquals("9:07 AM", AppDriver.row(main, 0)[1].trim());
		// The package keeps its session across the tests of one run, so an earlier test may have
		// started it.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(log -> log.msg.matches("(Start new|Extend current) session: .*")));
	}
}
