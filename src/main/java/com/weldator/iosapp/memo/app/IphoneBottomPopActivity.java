package com.weldator.iosapp.memo.app;

import android.view.View;

import com.weldator.iosapp.memo.view.BottomPopupWindow;

/**
 * A screen with one bottom popup, made on first use and shown over the screen's content.
 */
public class IphoneBottomPopActivity extends IphoneNoTitleActivity {
	private BottomPopupWindow popHelper;

	public final BottomPopupWindow getPopHelper() {
		if (popHelper == null) {
			popHelper = new BottomPopupWindow(this);
		}
		return popHelper;
	}

	public final View getContentView() {
		return findViewById(android.R.id.content);
	}
}
