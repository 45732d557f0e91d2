package com.weldator.iosapp.memo.view;

/**
 * A basic call back listener for BottomPopupWindow
 */
public interface PopupListener { // a basic call back function for PopupWindow.
	/**
	 * tells the listener popup just finished hiding.
	 */
	void onHide();

	/**
	 * tells the listener popup just finished showing.
	 */
	void onShow();
}
