/*
 * Full-screen popup holding a header image above a stack of buttons. Callers add buttons with
 * createCancelButton or createConfirmButton and then call show, which restyles the buttons by
 * count; on first display, show also posts showMessage so PopupHandler reveals the header 600 ms
 * later. hide hides the header and posts dismissMessage, which PopupHandler turns into dismiss.
 * dismiss then fires the one-shot dismiss listener and the PopupListener's onHide.
 */
package com.weldator.iosapp.memo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.weldator.iosapp.memo.R;

public final class BottomPopupWindow extends PopupWindow {
	/**
	 * Must match the case values in PopupHandler, which treats msg.what 120 as show-header and 121
	 * as dismiss.
	 */
	public final int showMessage = 120;
	public final int dismissMessage = 121;

	IphoneBottomPopupView popupView;
	private PopupListener callback;
	private PopupWindow.OnDismissListener dismissListener;
	private final String logTag = "IphoneBottomPopupWindow";
	private final boolean animated = false;
	private boolean busy = false;
	private int selectedIndex = 0;
	private Context context;
	private LinearLayout contentLayout = null;
	private final Handler handler;

	public BottomPopupWindow(Context context) {
		super(context);
		// The handler binds to the constructing thread's looper, so its messages later run on that
		// thread.
		this.handler = new PopupHandler(this);
		this.context = context;
		this.popupView = (IphoneBottomPopupView) LayoutInflater
				.from(this.context).inflate(R.layout.ios_memo_popup, null);
		// initViews binds the header and content children; it must run before any button is added.
		this.popupView.initViews();

		this.setContentView(this.popupView);
		this.setBackgroundDrawable(null);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		// Sizing to the full display lets IphoneBottomPopupView fill the space above the buttons
		// with the header.
		updateSize();
		this.setAnimationStyle(R.style.animation_ios_memo_bottom_popup_window);

		this.contentLayout = ((LinearLayout) this.popupView
				.findViewById(R.id.ios_memo_bottom_popup_content_layout));
	}

	public final Button createCancelButton() {
		String cancel = this.context.getString(R.string.ios_memo_cancel);
		Button button = new Button(this.context);
		button.setBackgroundResource(R.drawable.ios_memo_button_white);
		button.setTextSize(20.0F);
		button.setText(cancel);
		button.setTextColor(this.context.getResources().getColor(
				R.color.ios_memo_alert_button_text));
		// Added without a click listener, so the caller decides what the cancel button does.
		this.popupView.addItem(button, false);
		return button;
	}

	public final Button createConfirmButton() {
		Button button = new Button(this.context);
		button.setBackgroundResource(R.drawable.ios_memo_button_alert_1);
		button.setTextSize(20.0F);
		button.setText(this.context.getString(R.string.confirm));
		button.setTypeface(null, Typeface.BOLD);
		button.setTextColor(this.context.getResources().getColor(
				R.color.ios_memo_alert_button_text));
		this.popupView.addItem(button, true);
		// Clicking confirm hides the popup through the handler's delayed dismiss path.
		button.setOnClickListener(new ButtonClickListener(this));
		return button;
	}

	public final void clearItems() {
		this.popupView.removeAllItems();
	}

	public final void dismiss() {
		super.dismiss();
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss();
			// Cleared after one call, so a dismiss listener fires for a single dismissal only;
			// callback stays until it is replaced.
			this.dismissListener = null;
		}
		if (this.callback != null) {
			this.callback.onHide();
		}
	}

	public final void hide() {
		if (this.isShowing()) {
			// The header is hidden at once, while the dismiss itself runs later, when the handler
			// processes the message.
			this.popupView.setHeaderVisibility(View.INVISIBLE);
			this.handler.sendMessage(this.handler
					.obtainMessage(this.dismissMessage));
		}
	}

	/**
	 * Returns true only if the popup was showing and a hide was started.
	 */
	public final boolean hideIfShowing() {
		boolean result = false;
		if (this.isShowing()) {
			result = true;
			this.hide();
		}
		return result;
	}

	public final void setCallback(PopupListener popupListener) {
		this.callback = popupListener;
	}

	public final void show(View parent) {
		if (this.popupView != null) {
			// Child 1 of the popup view is the button column that addItem fills.
			LinearLayout contentView = (LinearLayout) popupView.getChildAt(1);
			int i = contentView.getChildCount();
			if (i == 0) { //there is no button on the PopupWindow

			} else {
				// Worked case with four buttons: i becomes 3, child 0 gets alert_1, child 2 gets
				// alert_8, child 1 gets alert_3 and child 3 gets white. With two buttons, both get
				// white.
				if (i > 1) { // There are more than one button on the PopupWindow
					i--;   // get last button's index
					if(i==1){ // two buttons on the PopupWindow
						contentView.getChildAt(0).setBackgroundResource(R.drawable.ios_memo_button_white);
					} else { //more than two buttons on the PopupWindow
						//set the style of buttons.
						contentView.getChildAt(0).setBackgroundResource(R.drawable.ios_memo_button_alert_1);
						contentView.getChildAt(i-1).setBackgroundResource(R.drawable.ios_memo_button_alert_8);
						for(int j=1;j<=i-2;j++){
							contentView.getChildAt(j).setBackgroundResource(R.drawable.ios_memo_button_alert_3);
						}
					}
					contentView.getChildAt(i).setBackgroundResource(R.drawable.ios_memo_button_white);//set last button style
				}else{//only one button on the PopupWindow
					contentView.getChildAt(0).setBackgroundResource(R.drawable.ios_memo_button_white);
				}
			}
		}	
		
		if (this.isShowing()) {
			this.update();
		} else {
			// No gravity at offset 0,0 puts the full-screen popup at the top-left corner.
			showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
			// The header appears 600 ms after the popup is first shown.
			handler.sendMessageDelayed(handler.obtainMessage(showMessage), 600L);
			if (callback != null) {
				this.callback.onShow();
			}
		}
	}

	/**
	 * Reads the current display metrics, so calling it again after rotation refits the popup to
	 * the screen.
	 */
	public final void updateSize() {
		DisplayMetrics displayMetrics = this.context.getResources()
				.getDisplayMetrics();
		this.setWidth(displayMetrics.widthPixels);
		this.setHeight(displayMetrics.heightPixels);
	}
}
