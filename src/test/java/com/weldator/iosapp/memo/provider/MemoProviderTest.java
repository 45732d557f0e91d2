/*
 * Exercises MemoProvider through the application's ContentResolver under Robolectric. The tests
 * cover query order and selection, MIME types, single-row update and delete, rejection of
 * list-wide deletes and unknown paths, and change notification to open cursors. Rows use small
 * datetimes so the expected order is easy to read.
 */
package com.weldator.iosapp.memo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private Uri insert(String content, long datetime) {
		ContentValues values = new ContentValues();
		// These literal keys are the same strings as MemoColumns.CONTENT and DATETIME.
		values.put("content", content);
		values.put("datetime", datetime);
		return resolver.insert(MemoColumns.CONTENT_URI, values);
	}

	private static String contents(Cursor cursor) {
		StringBuilder all = new StringBuilder();
		while (cursor.moveToNext()) {
			all.append(cursor.getString(cursor.getColumnIndex("content"))).append(' ');
		}
		// Joins each row's content with spaces and trims the end, so an empty cursor gives "".
		return all.toString().trim();
	}

	@Test
	public void queriesHonourSelectionAndSortOrderNewestFirstByDefault() {
		insert("b", 20);
		Uri a = insert("a", 10);
		insert("c", 30);
		// Inserted as b(20), a(10), c(30). With no sort order given, the default DATETIME DESC
		// returns c b a, whatever the insertion order.
		assertEquals("c b a", contents(resolver.query(MemoColumns.CONTENT_URI, null, null, null, null)));
		// The caller's sort order wins: datetime < 30 leaves a(10) and b(20), in ascending order.
		assertEquals("a b", contents(resolver.query(MemoColumns.CONTENT_URI, null, "datetime < ?",
				new String[] { "30" }, "datetime ASC")));
		assertEquals("a", contents(resolver.query(a, null, null, null, null)));
		// The single-memo URI's id condition is ANDed with content = b, which memo a does not
		// meet.
		assertEquals("", contents(resolver.query(a, null, "content = ?", new String[] { "b" }, null)));
		assertEquals(MemoColumns.CONTENT_ITEM_TYPE, resolver.getType(a));
		assertEquals(MemoColumns.CONTENT_TYPE, resolver.getType(MemoColumns.CONTENT_URI));
	}

	@Test
	public void updatesAndDeletesOneMemoByItsUri() {
		Uri a = insert("a", 10);
		Uri b = insert("b", 20);
		ContentValues values = new ContentValues();
		values.put("content", "a2");
		assertEquals(1, resolver.update(a, values, null, null));
		assertEquals(1, resolver.delete(b, null, null));
		assertEquals("a2", contents(resolver.query(MemoColumns.CONTENT_URI, null, null, null, null)));
		assertEquals(ContentUris.parseId(a) + 1, ContentUris.parseId(b));
		// The list URI is not one memo, so idArgs throws before anything is deleted.
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(MemoColumns.CONTENT_URI, null, null));
		assertThrows(IllegalArgumentException.class,
				() -> resolver.query(Uri.parse("content://" + MemoColumns.AUTHORITY + "/other"), null, null, null, null));
	}

	@Test
	public void cursorsHearOfChanges() {
		Cursor cursor = resolver.query(MemoColumns.CONTENT_URI, null, null, null, null);
		final int[] changes = { 0 };
		cursor.registerContentObserver(new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				changes[0]++;
			}
		});
		Uri a = insert("a", 10);
		ContentValues values = new ContentValues();
		values.put("content", "a2");
		resolver.update(a, values, null, null);
		resolver.delete(a, null, null);
		// Insert, update and delete each notify once, which gives three changes for the one list
		// cursor.
		assertEquals(3, changes[0]);
	}
}
