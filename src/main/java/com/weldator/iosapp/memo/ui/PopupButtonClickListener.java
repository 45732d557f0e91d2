/*
 * Deletes the memo being edited from the popup, then moves on: to the previous memo's editor if
 * there is one, else the next memo's, else the main list.
 */
package com.weldator.iosapp.memo.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldator.iosapp.memo.view.BottomPopupWindow;

final class PopupButtonClickListener implements View.OnClickListener{
	
	final BottomPopupWindow detailView;
	final MemoEdit edit;
	
	PopupButtonClickListener(final MemoEdit edit,final BottomPopupWindow detailView){
		this.edit=edit;
		this.detailView=detailView;
	}
	
	public final void onClick(View v) {
      detailView.hide();
      // An id of -1 means there is no memo row, so the delete is skipped.
      if (edit.memoId!=-1){
              Uri uri = ContentUris.withAppendedId(com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI, edit.memoId);
              edit.getContentResolver().delete(uri, null, null);
      }

      // Each branch finishes this editor before starting the next screen; prevId wins over nextId
      // when both are set.
      if (edit.prevId!=-1){
              edit.finish();
              edit.startActivity(new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI, edit.prevId)));
      }
      else if (edit.nextId!=-1){
              edit.finish();
              edit.startActivity(new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI, edit.nextId)));
      }
      else{
              edit.finish();
              edit.startActivity(new Intent("com.weldator.iosapp.memo.ui.MemoMain"));
      }		
	}

}
