/*
 * Layout of the popup: child 0 is a header image and child 1 is a vertical column of buttons.
 * After each button is added, the header is resized to fill the display height left over above the
 * column.
 */
package com.weldator.iosapp.memo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IphoneBottomPopupView extends LinearLayout {
	private final String logTag = "IphoneBottomPopupWindow";
	private final boolean dimmed = false;

	public IphoneBottomPopupView(Context context) {
		super(context);
	}

	public IphoneBottomPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private LinearLayout contentLayout;
	private ImageView headerImage;

	public void addItem(View view, boolean ifconfirm) {
		// The previous last item loses its bottom margin, so only the newest item keeps its own
		// bottom spacing.
		int index = contentLayout.getChildCount();
		if (index > 0) {
			((LinearLayout.LayoutParams) (contentLayout.getChildAt(index - 1))
					.getLayoutParams()).bottomMargin = 0;

		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Confirm items get 16 px above and 17 px below; other items sit flush.
		if (ifconfirm) {
			layoutParams.topMargin = 16;
			layoutParams.bottomMargin = 17;
		} else {
			layoutParams.topMargin = 0;
			layoutParams.bottomMargin = 0;
		}
		layoutParams.leftMargin = 16;
		layoutParams.rightMargin = 16;
		layoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParams);
		this.contentLayout.addView(view);
		// Measuring with zero specs, which are unspecified, gives the column's natural height.
		// Example: on a display 1920 px tall with a 400 px column, the header height becomes 1520.
		contentLayout.measure(0, 0);
		int measuredHeight = this.contentLayout.getMeasuredHeight();
		int headerHeight = this.getResources().getDisplayMetrics().heightPixels
				- measuredHeight;
		// If the buttons are as tall as the display or taller, the header keeps its previous
		// height.
		if (headerHeight > 0) {
			headerImage.getLayoutParams().height = headerHeight;

		}
	}

	/**
	 * Must be called after inflation and before addItem or setHeaderVisibility.
	 */
	public void initViews() {
		headerImage = (ImageView) getChildAt(0);
		contentLayout = (LinearLayout) getChildAt(1);
	}

	public void removeAllItems() {
		// The header is not resized here; only the next addItem recalculates it.
		contentLayout.removeAllViews();
	}

	public void setHeaderVisibility(int visibility) {
		headerImage.setVisibility(visibility);
	}
}
