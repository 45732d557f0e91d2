/*
 * Handles the exit dialog's buttons: the positive button finishes the main list screen, and any
 * other button does nothing here.
 */
package com.weldator.iosapp.memo.ui;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener{

	final MemoMain main;
	
	ExitDialogListener(MemoMain main){
		this.main=main;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		 switch(which){
         case DialogInterface.BUTTON_POSITIVE://退出系统
                 main.finish();
                 break;
         }
		
	}
	
}
