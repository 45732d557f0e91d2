/*
 * Checks the memo list from the app's start. Each row shows a memo's first line, cut at a width
 * where wide characters count twice, plus a date label that depends on the memo's age. The tests
 * also check that an empty list is padded, the list reloads when memos change, a tap opens the
 * editor, and search filters and cancel restores. They cover the accounts screen's buttons, the
 * options menu and the exit dialog on Back. Rows are read through AppDriver.row, which builds each
 * row's view from the adapter.
 */
package com.weldator.iosapp.memo.ui;

import static com.weldator.iosapp.memo.ui.AppDriver.addMemo;
import static com.weldator.iosapp.memo.ui.AppDriver.daysAgo;
import static com.weldator.iosapp.memo.ui.AppDriver.follow;
import static com.weldator.iosapp.memo.ui.AppDriver.row;
import static com.weldator.iosapp.memo.ui.AppDriver.settle;
import static com.weldator.iosapp.memo.ui.AppDriver.start;
import static com.weldator.iosapp.memo.ui.AppDriver.today;
import static com.weldator.iosapp.memo.ui.AppDriver.yesterday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.iosapp.memo.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemoMainTest {
	private static String monthDay(long time) {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(time);
		// Calendar months start at 0, hence the +1. The result, such as 3/7 with no padding, is
		// the label expected for memos outside the current week.
		return (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void rowsShowFirstLineAndDateLabelNewestFirst() {
		long twoDaysAgo = daysAgo(2, 12, 0);
		long longAgo = daysAgo(40, 12, 0);
		addMemo("old", longAgo);
		addMemo("two days", twoDaysAgo);
		addMemo("late\nsecond line", yesterday(23, 0));
		addMemo("morning", today(9, 7));
		addMemo("afternoon", today(14, 5));
		addMemo("noon", today(12, 30));
		addMemo("midnight", today(0, 15));
		MemoMain main = start();

		// Today's memos are labelled by time: 14:05 shows as 2:05 PM, 12:30 as 12:30 PM, 9:07 as
		// 9:07 AM and 0:15 as 12:15 AM. Time labels are trimmed before comparing.
		assertEquals("afternoon", row(main, 0)[0]);
		assertEquals("2:05 PM", row(main, 0)[1].trim());
		assertEquals("12:30 PM", row(main, 1)[1].trim());
		assertEquals("9:07 AM", row(main, 2)[1].trim());
		assertEquals("12:15 AM", row(main, 3)[1].trim());
		// The memo from last night shows only its first line, labelled Yesterday with no trimming.
		assertEquals("late", row(main, 4)[0]);
		assertEquals("Yesterday", row(main, 4)[1]);
		// The current week runs Monday to Sunday: on Monday and Tuesday two days back lies before it.
		int nowday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(twoDaysAgo);
		// On other days the label is the long US weekday name.
		assertEquals(nowday == Calendar.MONDAY || nowday == Calendar.TUESDAY ? monthDay(twoDaysAgo)
				: then.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US), row(main, 5)[1]);
		// Forty days back is always outside the current week, so the label is month/day.
		assertEquals(monthDay(longAgo), row(main, 6)[1]);

		// After the system setting switches to 24, the next row built shows 14:05, so the setting
		// is not fixed when the list starts.
		Settings.System.putString(main.getContentResolver(), Settings.System.TIME_12_24, "24");
		assertEquals("14:05", row(main, 0)[1].trim());
	}

	@Test
	public void longFirstLinesAreCutCountingWideCharactersTwice() {
		addMemo("abcdefghijklmnopqrstuvwxyz0123", today(10, 0));
		addMemo("备忘录备忘录备忘录备忘录备忘录", today(9, 0));
		addMemo("exactly twenty-four ok!!", today(8, 0));
		MemoMain main = start();
		// Thirty ASCII characters are cut to the first 24 plus "...". Fifteen wide characters
		// count as 30 and are cut to 12 (24 units). Exactly 24 ASCII characters stay whole.
		assertEquals("abcdefghijklmnopqrstuvwx...", row(main, 0)[0]);
		assertEquals("备忘录备忘录备忘录备忘录...", row(main, 1)[0]);
		assertEquals("exactly twenty-four ok!!", row(main, 2)[0]);
	}

	@Test
	public void emptyListIsPaddedAndRowTwoInvitesANewMemo() {
		MemoMain main = start();
		// With no memos the adapter still reports 10 rows. Row 0 is blank and row 2 shows the add
		// string.
		assertEquals(10, main.adapter.getCount());
		assertEquals("", row(main, 0)[0]);
		assertEquals(main.getString(R.string.add), row(main, 2)[0]);
	}

	@Test
	public void listReloadsWhenMemosChange() {
		MemoMain main = start();
		// This insert comes from outside the list, and settle lets the background reload finish.
		addMemo("written elsewhere", today(11, 0));
		settle();
		assertEquals(1, main.adapter.getCursor().getCount());
		assertEquals("written elsewhere", row(main, 0)[0]);
	}

	@Test
	public void tappingARowEditsItsMemoAndNewOpensABlankEditor() {
		Uri older = addMemo("older", today(8, 0));
		addMemo("newer", today(9, 0));
		MemoMain main = start();
		ListView list = (ListView) main.findViewById(R.id.memo_list);
		// Position 0 is the header, so tapping it starts nothing and the list stays up.
		list.performItemClick(null, 0, 0);
		assertFalse(main.isFinishing());
		// Position 2 is the second memo row: newer sorts first, so it is older.
		list.performItemClick(null, 2, 2);
		assertTrue(main.isFinishing());
		MemoEdit edit = follow(main);
		assertEquals(Intent.ACTION_EDIT, edit.getIntent().getAction());
		assertEquals(ContentUris.parseId(older), edit.memoId);
		assertEquals("older", edit.contentEdit.getText().toString());

		// A fresh start is needed because the previous list finished when the editor opened.
		main = start();
		main.findViewById(R.id.memos_main_addbtn).performClick();
		edit = follow(main);
		assertEquals(Intent.ACTION_INSERT, edit.getIntent().getAction());
		assertEquals("", edit.contentEdit.getText().toString());
	}

	private static ViewGroup search(MemoMain main) {
		return (ViewGroup) main.findViewById(R.id.memo_main_search_component);
	}

	private static TextView searchInput(MemoMain main) {
		// The input is the second child of the search component's first child. The component's
		// second child is the clear button.
		return (TextView) ((ViewGroup) search(main).getChildAt(0)).getChildAt(1);
	}

	@Test
	public void searchSlidesTitleAwayFiltersAndCancelRestores() {
		addMemo("apple pie", today(8, 0));
		addMemo("banana bread", today(9, 0));
		addMemo("apple juice", today(10, 0));
		addMemo("Tom's list", today(11, 0));
		MemoMain main = start();
		int titleHeight = main.titleBar.getHeight();
		assertTrue(titleHeight > 0);
		View cancel = main.findViewById(R.id.memo_main_header_cancel);
		assertEquals(View.GONE, cancel.getVisibility());

		searchInput(main).requestFocus();
		// Focusing the input moves the search container up by the title's height within 400 ms,
		// and shows both cancel and the search button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(-titleHeight,
				((LinearLayout.LayoutParams) main.searchContainer.getLayoutParams()).topMargin);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals(View.VISIBLE, main.searchButton.getVisibility());

		View clear = search(main).getChildAt(1);
		searchInput(main).setText("apple");
		settle();
		// "apple" matches two memos, and the newest is first.
		assertEquals(2, main.adapter.getCursor().getCount());
		assertEquals("apple juice", row(main, 0)[0]);
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(View.VISIBLE, cancel.getVisibility());

		// A term with an apostrophe still filters down to its one memo.
		searchInput(main).setText("Tom's");
		settle();
		assertEquals(1, main.adapter.getCursor().getCount());
		assertEquals("Tom's list", row(main, 0)[0]);

		// Clear empties the input, makes the clear button INVISIBLE (not GONE) and hides cancel.
		clear.performClick();
		settle();
		assertEquals("", searchInput(main).getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals(View.GONE, cancel.getVisibility());

		searchInput(main).setText("banana");
		settle();
		// Cancel puts the margin back to 0, hides cancel and the search button, empties the input,
		// and all four memos return.
		cancel.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		settle();
		assertEquals(0, ((LinearLayout.LayoutParams) main.searchContainer.getLayoutParams()).topMargin);
		assertEquals(View.GONE, cancel.getVisibility());
		assertEquals(View.GONE, main.searchButton.getVisibility());
		assertEquals("", searchInput(main).getText().toString());
		assertEquals(4, main.adapter.getCursor().getCount());
	}

	@Test
	public void accountsScreenShowsThreeGroupsOfBoldButtonsThatWriteANewMemo() {
		MemoMain main = start();
		// The header's add button opens the accounts screen.
		main.findViewById(R.id.memos_main_header_add).performClick();
		MemoAccount account = follow(main);
		int[] groups = { R.id.firstGroup, R.id.secondGroup, R.id.thirdGroup };
		// The three groups hold 1, 3 and 1 buttons. Each group's layout is checked against these
		// labels.
		String[][] labels = { { "New Memo" }, { "From Notes", "Notes", "Notes" }, { "From SD Card" } };
		for (int g = 0; g < groups.length; g++) {
			ViewGroup group = (ViewGroup) account.findViewById(groups[g]);
			assertEquals(labels[g].length, group.getChildCount());
			for (int i = 0; i < labels[g].length; i++) {
				Button button = (Button) group.getChildAt(i);
				assertEquals(labels[g][i], button.getText().toString());
				// The first character of every label carries a bold StyleSpan.
				StyleSpan[] bold = ((Spanned) button.getText()).getSpans(0, 1, StyleSpan.class);
				assertEquals(android.graphics.Typeface.BOLD, bold[0].getStyle());
			}
		}
		((ViewGroup) account.findViewById(R.id.secondGroup)).getChildAt(1).performClick();
		MemoEdit edit = follow(account);
		assertEquals(Intent.ACTION_INSERT, edit.getIntent().getAction());
		edit.contentEdit.append("Call Anna");
		edit.findViewById(R.id.edit_homeBtn).performClick();
		assertEquals("Call Anna", row((MemoMain) follow(edit), 0)[0]);
		// This only asserts that account_newBtn starts some screen that resolves.
		account.findViewById(R.id.account_newBtn).performClick();
		assertNotNull(follow(account));
	}

	@Test
	public void menuOpensAboutAndMore() {
		MemoMain main = start();
		Menu menu = new RoboMenu(main);
		// A RoboMenu filled directly exposes the titles and icons for item ids 2 and 3.
		main.onCreateOptionsMenu(menu);
		assertEquals("About", menu.findItem(2).getTitle());
		assertNotNull(menu.findItem(2).getIcon());
		assertEquals("More", menu.findItem(3).getTitle());
		assertNotNull(menu.findItem(3).getIcon());

		// Item 2 finishes the list and opens About, while item 3 finishes it and opens the list
		// anew.
		shadowOf(main).clickMenuItem(2);
		assertTrue(main.isFinishing());
		assertTrue(follow(main) instanceof MemoAbout);

		main = start();
		shadowOf(main).clickMenuItem(3);
		assertTrue(main.isFinishing());
		assertTrue(follow(main) instanceof MemoMain);
	}

	@Test
	public void backAsksBeforeExit() {
		MemoMain main = start();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Close the memo list?", shadowOf(dialog).getMessage());
		// The negative button dismisses the dialog and the list stays up.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Only the positive Exit button finishes the list.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
