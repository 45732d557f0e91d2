/*
 * Click handler that hides its BottomPopupWindow through the popup's delayed dismiss path.
 */
package com.weldator.iosapp.memo.view;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final BottomPopupWindow popup;

	ButtonClickListener(BottomPopupWindow popup) {
		this.popup = popup;
	}

	public final void onClick(View view) {
		this.popup.hide();
	}
}
