/*
 * Receives asynchronous memo query results for MemoMain. A cursor arriving with token 1000, the
 * token requery uses, goes to the adapter through changeCursor, which closes the old cursor.
 */
package com.weldator.iosapp.memo.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

final class QueryHandler extends AsyncQueryHandler {

		final MemoMain main;
	
        public QueryHandler(MemoMain main, ContentResolver cr) {
                super(cr);
                this.main=main;
                MemoMain.infoSource = new com.weldator.iosapp.memo.app.TickTimer();
        }

        protected final void onQueryComplete(int token, Object cookie,
                        Cursor cursor) {
                switch (token) {
                case 1000:
                        main.adapter.changeCursor(cursor);
                        break;
                }
        }
}
