/*
 * Holds the contract that MemoProvider and its callers share: the authority, the list URI (an item
 * is that URI with a row id appended), the list and item MIME types, and the memo column names.
 */
package com.weldator.iosapp.memo.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The memos that MemoProvider serves: _id, content and datetime (milliseconds).
 */
public final class MemoColumns implements BaseColumns {
	public static final String AUTHORITY = "com.weldator.iosapp.memo.provider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/memos");
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.weldator.memo";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.weldator.memo";
	public static final String CONTENT = "content";
	public static final String DATETIME = "datetime";
}
