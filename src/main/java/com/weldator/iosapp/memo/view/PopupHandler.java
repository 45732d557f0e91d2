/*
 * Handler that carries out BottomPopupWindow's queued actions: what 120 shows the header, 121
 * dismisses the popup, and any other code is ignored.
 */
package com.weldator.iosapp.memo.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PopupHandler extends Handler {
	final BottomPopupWindow popup;

	PopupHandler(BottomPopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 120:
			this.popup.popupView.setHeaderVisibility(View.VISIBLE);
			break;
		case 121:
			this.popup.dismiss();
			break;
		default:
			break;
		}

	}
}
