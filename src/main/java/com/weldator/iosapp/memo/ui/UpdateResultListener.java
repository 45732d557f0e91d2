/*
 * Reports the result of a Umeng update check on the about screen. An available update opens
 * Umeng's update dialog. The no-update, no-wifi and timeout results each show a short toast, and
 * any other status is ignored.
 */
package com.weldator.iosapp.memo.ui;

import android.widget.Toast;

import com.weldator.iosapp.memo.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateResultListener implements UmengUpdateListener{

	final MemoAbout about;
	
	UpdateResultListener(final MemoAbout about){
		this.about=about;
	}
	
	public final void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
      switch (updateStatus) {
      case 0: // has update
    	  UmengUpdateAgent.showUpdateDialog(about.context, updateInfo);      
          break;
      case 1: // has no update
          // Toast text comes from about.getString, while about.context supplies the display
          // context.
          Toast.makeText(about.context, about.getString(R.string.no_update),Toast.LENGTH_SHORT).show();
          break;
      case 2: // none wifi
          Toast.makeText(about.context, about.getString(R.string.none_wifi), Toast.LENGTH_SHORT).show();
          break;
      case 3: // time out
          Toast.makeText(about.context, about.getString(R.string.timeout),Toast.LENGTH_SHORT).show();
          break;
      }		
	}
	
}
