/*
 * Serves the memos table through a content provider. A UriMatcher sorts each URI into either the
 * whole list or one numbered row, and the SQL goes through an SQLiteOpenHelper that opens the
 * database file on first use. Every write notifies the URI it touched, and every query cursor
 * watches CONTENT_URI, so cursors on the list hear of changes to single memos. Update and delete
 * take only a single-memo URI and ignore the caller's selection, while query accepts both forms.
 */
package com.weldator.iosapp.memo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The memos on SQLite: CONTENT_URI lists them, CONTENT_URI/id names one.
 */
public class MemoProvider extends ContentProvider {
	private static final String TABLE = "memos";
	private static final int MEMOS = 1;
	private static final int MEMO_ID = 2;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(MemoColumns.AUTHORITY, "memos", MEMOS);
		// The "#" wildcard matches only a numeric segment, so a path such as memos/abc gets
		// NO_MATCH and match throws.
		matcher.addURI(MemoColumns.AUTHORITY, "memos/#", MEMO_ID);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The database is memo.db at version 1. onCreate builds the table only when the file is
		// first created, and onUpgrade does nothing.
		helper = new SQLiteOpenHelper(getContext(), "memo.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// AUTOINCREMENT never reuses a deleted row's id, so each insert gets a higher id;
				// the provider test checks that two inserts in a row get consecutive ids.
				db.execSQL("CREATE TABLE " + TABLE + " (" + MemoColumns._ID
						+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + MemoColumns.CONTENT + " TEXT, "
						+ MemoColumns.DATETIME + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/**
	 * Query, insert, getType, update and delete all pass through here, so each of them rejects an
	 * unknown path before it touches the database.
	 */
	private static int match(Uri uri) {
		int match = matcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	/**
	 * The id of the one memo that uri names, as a selection argument.
	 */
	private static String[] idArgs(Uri uri) {
		if (match(uri) != MEMO_ID) {
			throw new IllegalArgumentException("Not one memo: " + uri);
		}
		// This is the digits that the "#" wildcard matched. They are bound as a ? argument, not
		// spliced into the SQL.
		return new String[] { uri.getLastPathSegment() };
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public String getType(Uri uri) {
		// Only MEMOS or MEMO_ID can get past match, so any URI that is not the list is a single
		// item.
		return match(uri) == MEMOS ? MemoColumns.CONTENT_TYPE : MemoColumns.CONTENT_ITEM_TYPE;
	}

	/**
	 * Honours the caller's selection and sort order; newest first when none is given.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (match(uri) == MEMO_ID) {
			// concatenateWhere ANDs the id condition onto the caller's selection, and
			// appendSelectionArgs puts the id last to match the last ?. A selection that excludes
			// this row therefore gives an empty cursor.
			selection = DatabaseUtils.concatenateWhere(selection, MemoColumns._ID + "=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
					new String[] { uri.getLastPathSegment() });
		}
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection,
				selectionArgs, null, null,
				TextUtils.isEmpty(sortOrder) ? MemoColumns.DATETIME + " DESC" : sortOrder);
		// Any change under CONTENT_URI reaches the cursor's observers.
		cursor.setNotificationUri(getContext().getContentResolver(), MemoColumns.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (match(uri) != MEMOS) {
			throw new IllegalArgumentException("Insert into " + uri);
		}
		// insertOrThrow throws on failure instead of returning -1, so the URI that comes back
		// always carries a real row id.
		long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
		Uri memoUri = ContentUris.withAppendedId(MemoColumns.CONTENT_URI, id);
		// This notifies the new row's URI. Cursors registered on CONTENT_URI still hear it,
		// because setNotificationUri watches descendants too.
		notifyChange(memoUri);
		return memoUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The caller's selection and selectionArgs play no part here. idArgs throws for the list
		// URI, and an id with no row gives a count of 0.
		int count = helper.getWritableDatabase().update(TABLE, values, MemoColumns._ID + "=?",
				idArgs(uri));
		notifyChange(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, MemoColumns._ID + "=?", idArgs(uri));
		// The URI is notified even when the count is 0.
		notifyChange(uri);
		return count;
	}
}
