/*
 * Drives the memo editor from the app's start. A new memo reaches the provider only once it holds
 * non-blank text, and from then on it is edited in place. An existing memo opens knowing its older
 * and newer neighbours, and it is saved on leaving or deleted once emptied. The tests also cover
 * the 12-hour header, share throttling, the new and action buttons, jumping to the newer memo, the
 * popup that deletes and moves on, and the ruled lines under long text.
 */
package com.weldator.iosapp.memo.ui;

import static com.weldator.iosapp.memo.ui.AppDriver.addMemo;
import static com.weldator.iosapp.memo.ui.AppDriver.follow;
import static com.weldator.iosapp.memo.ui.AppDriver.row;
import static com.weldator.iosapp.memo.ui.AppDriver.sent;
import static com.weldator.iosapp.memo.ui.AppDriver.start;
import static com.weldator.iosapp.memo.ui.AppDriver.yesterday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.iosapp.memo.R;
import com.weldator.iosapp.memo.provider.MemoColumns;
import com.weldator.iosapp.memo.view.BottomPopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class MemoEditTest {

	/**
	 * Queries the provider directly instead of the list's cursor, so it counts what is stored at
	 * that moment.
	 */
	private static int memoCount(MemoEdit edit) {
		Cursor cursor = edit.getContentResolver().query(MemoColumns.CONTENT_URI, null, null, null, null);
		return cursor.getCount();
	}

	/** Opens the memo at the list's row position from the app's start. */
	private static MemoEdit open(int position) {
		MemoMain main = start();
		((ListView) main.findViewById(R.id.memo_list)).performItemClick(null, position + 1, position + 1);
		return follow(main);
	}

	private static MemoEdit newMemo() {
		MemoMain main = start();
		main.findViewById(R.id.memos_main_addbtn).performClick();
		return follow(main);
	}

	@Test
	public void newMemoIsInsertedOnFirstTextAndDoneSavesIt() {
		MemoEdit edit = newMemo();
		String header = ((TextView) edit.findViewById(R.id.date_time)).getText().toString();
		// The header holds a four-digit year and a 12-hour time with AM or PM.
		assertTrue(header, header.matches(".*\\d{4}.* \\d{1,2}:\\d\\d (AM|PM)"));

		// A lone space already turns the action button into Done, but blank text inserts nothing.
		edit.contentEdit.append(" ");
		assertEquals("Done", edit.actionButton.getText().toString());
		assertEquals(0, memoCount(edit));
		// The first non-blank text inserts the memo and turns the intent into ACTION_EDIT on the
		// new row's URI, with memoId set to that row's id.
		edit.contentEdit.append("Shopping\nmilk");
		assertEquals(Intent.ACTION_EDIT, edit.getIntent().getAction());
		assertEquals(ContentUris.parseId(edit.getIntent().getData()), edit.memoId);
		assertEquals(1, memoCount(edit));

		// Done hides the button, and further typing brings it back as Done.
		edit.actionButton.performClick();
		assertEquals(View.GONE, edit.actionButton.getVisibility());
		edit.contentEdit.append(", eggs");
		assertEquals(View.VISIBLE, edit.actionButton.getVisibility());
		assertEquals("Done", edit.actionButton.getText().toString());
		edit.actionButton.performClick();
		Cursor saved = edit.getContentResolver().query(edit.getIntent().getData(), null, null, null, null);
		saved.moveToFirst();
		// The leading space is kept: blank text as a whole is refused, but nothing is trimmed.
		assertEquals(" Shopping\nmilk, eggs", saved.getString(saved.getColumnIndex("content")));

		edit.findViewById(R.id.edit_homeBtn).performClick();
		MemoMain main = follow(edit);
		assertEquals(1, main.adapter.getCursor().getCount());
		assertEquals("Shopping", row(main, 0)[0]);
	}

	@Test
	public void blankNewMemoLeavesNothing() {
		MemoEdit edit = newMemo();
		// Whitespace-only text followed by Back leaves no row behind.
		edit.contentEdit.setText("  \n ");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MemoMain main = follow(edit);
		assertEquals(0, main.adapter.getCursor().getCount());
	}

	@Test
	public void existingMemoOpensWithNeighboursAndIsSavedOrDeletedOnLeaving() {
		// Newest first, the list reads third, second, first, so position 1 is second.
		Uri first = addMemo("first", yesterday(8, 0));
		addMemo("second", yesterday(9, 0));
		Uri third = addMemo("third", yesterday(10, 0));
		MemoEdit edit = open(1);
		assertEquals("second", edit.contentEdit.getText().toString());
		assertTrue(((TextView) edit.findViewById(R.id.date_time)).getText().toString().endsWith(" 9:00 AM"));
		// prevId is the older neighbour and nextId the newer one.
		assertEquals(ContentUris.parseId(first), edit.prevId);
		assertEquals(ContentUris.parseId(third), edit.nextId);

		// There are two edits and no Done, yet leaving by Home saves both. The memo now sorts
		// above third (yesterday at 10:00), so the save gave it a newer time.
		edit.contentEdit.append(" edited");
		edit.contentEdit.append(" on leaving");
		edit.findViewById(R.id.edit_homeBtn).performClick();
		MemoMain main = follow(edit);
		assertEquals("second edited on leaving", row(main, 0)[0]);

		edit = open(0);
		// Position 0 is now the edited memo. Emptying it and pressing Back deletes it, leaving
		// third and first in order.
		edit.contentEdit.setText("");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
		main = follow(edit);
		assertEquals(2, main.adapter.getCursor().getCount());
		assertEquals("third", row(main, 0)[0]);
		assertEquals("first", row(main, 1)[0]);
	}

	@Test
	public void twelveHourHeaderShowsNoonAsPmAndMidnightAsTwelve() {
		addMemo("noon", yesterday(12, 30));
		addMemo("midnight", yesterday(0, 15));
		// Noon sorts above midnight, so open(0) is 12:30, shown as 12:30 PM, and open(1) is 0:15,
		// shown as 12:15 AM.
		assertTrue(((TextView) open(0).findViewById(R.id.date_time)).getText().toString().endsWith(" 12:30 PM"));
		assertTrue(((TextView) open(1).findViewById(R.id.date_time)).getText().toString().endsWith(" 12:15 AM"));
	}

	@Test
	public void shareSendsTheTextOncePerSecond() {
		addMemo("share me", yesterday(8, 0));
		MemoEdit edit = open(0);
		// Two seconds pass before the first tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View share = edit.findViewById(R.id.shareBtn);
		share.performClick();
		Intent send = sent(edit);
		assertEquals("share me", send.getStringExtra(Intent.EXTRA_TEXT));
		// The text is sent both as EXTRA_TEXT and as the "sms_body" extra.
		assertEquals("share me", send.getStringExtra("sms_body"));

		// A second tap right after the first starts nothing.
		share.performClick();
		assertNull(shadowOf(edit).getNextStartedActivity());
	}

	@Test
	public void newAndActionButtonsOpenABlankEditor() {
		addMemo("existing", yesterday(8, 0));
		MemoEdit edit = open(0);
		edit.findViewById(R.id.newBtn).performClick();
		// follow returns the blank editor that newBtn starts with ACTION_INSERT.
		assertEquals(Intent.ACTION_INSERT, ((MemoEdit) follow(edit)).getIntent().getAction());

		edit = open(0);
		// With no edits made, the action button finishes this editor and opens a blank one.
		edit.actionButton.performClick();
		assertTrue(edit.isFinishing());
		assertEquals(Intent.ACTION_INSERT, ((MemoEdit) follow(edit)).getIntent().getAction());
	}

	@Test
	public void nextButtonJumpsToTheNewerMemo() {
		addMemo("older", yesterday(8, 0));
		Uri newer = addMemo("newer", yesterday(9, 0));
		MemoEdit edit = open(1);
		// On the older memo, the button with id prevBtn opens the memo whose id is nextId.
		edit.findViewById(R.id.prevBtn).performClick();
		MemoEdit next = follow(edit);
		assertEquals(ContentUris.parseId(newer), next.memoId);
		assertEquals("newer", next.contentEdit.getText().toString());
	}

	private static ViewGroup showPopup(MemoEdit edit) {
		// colorBtn shows the editor's bottom popup. The returned layout holds the popup's buttons.
		edit.findViewById(R.id.colorBtn).performClick();
		BottomPopupWindow pop = edit.getPopHelper();
		assertTrue(pop.isShowing());
		return (ViewGroup) pop.getContentView().findViewById(R.id.ios_memo_bottom_popup_content_layout);
	}

	@Test
	public void trashPopupDeletesAndMovesToPreviousThenNextThenList() {
		addMemo("a", yesterday(8, 0));
		addMemo("b", yesterday(9, 0));
		addMemo("c", yesterday(10, 0));
		MemoEdit edit = open(1);
		ViewGroup items = showPopup(edit);
		assertEquals(2, items.getChildCount());
		Button delete = (Button) items.getChildAt(0);
		Button close = (Button) items.getChildAt(1);
		assertEquals("Delete Memo", delete.getText().toString());
		assertEquals("Cancel", close.getText().toString());
		for (int i = 0; i < 2; i++) {
			// Both buttons use the white button drawable.
			assertEquals(R.drawable.ios_memo_button_white,
					shadowOf(items.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		// Cancel closes the popup and deletes nothing.
		close.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(edit.getPopHelper().isShowing());
		assertEquals(3, memoCount(edit));

		// Rows are c, b, a and the editor is on b. Deleting b moves to the older a, deleting a
		// (with nothing older left) moves to the newer c, and deleting c returns to an empty list.
		String[] expected = { "a", "c" };
		for (String next : expected) {
			((Button) showPopup(edit).getChildAt(0)).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(edit.isFinishing());
			edit = follow(edit);
			assertEquals(next, edit.contentEdit.getText().toString());
		}
		((Button) showPopup(edit).getChildAt(0)).performClick();
		// follow ends the editor here, because the last delete finished it.
		MemoMain main = follow(edit);
		assertEquals(0, main.adapter.getCursor().getCount());
	}

	@Test
	public void linedTextDrawsRulesUnderLinesFromTheSeventeenth() {
		MemoEdit edit = newMemo();
		edit.contentEdit.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14\n15\n16\n17\n18");
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 1200, Bitmap.Config.ARGB_8888));
		edit.contentEdit.draw(canvas);
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) Shadow.extract(canvas);
		// Exactly two lines are drawn on the canvas.
		assertEquals(2, drawn.getLinePaintHistoryCount());
		Rect bounds = new Rect();
		for (int i = 0; i < 2; i++) {
			// getLineBounds returns the baseline of line index 16 + i and fills bounds. Each rule
			// starts 3 px below that baseline and ends at bounds.right.
			assertEquals(edit.contentEdit.getLineBounds(16 + i, bounds) + 3, drawn.getDrawnLine(i).startY, 0);
			assertEquals(bounds.right, drawn.getDrawnLine(i).stopX, 0);
		}
	}
}
