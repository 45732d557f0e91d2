/*
 * Runs on the search input's focus changes. The first change after construction or clearSearch
 * marks the search as focused, tells the listener and stretches the icon.
 */
package com.weldator.iosapp.memo.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.weldator.iosapp.memo.R;

final class SearchFocusListener implements View.OnFocusChangeListener {
	final IphoneSearch search;

	SearchFocusListener(IphoneSearch search) {
		this.search = search;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// hasFocus is not checked, so gaining and losing focus both trigger this while
		// focusHandled is false.
		if (!search.focusHandled) {
			search.focusHandled = true;
			if (search.listener != null) {
				search.listener.onFocused();
			}
			Animation scaleAnimation = new ScaleAnimation(
					1f,
					search.getResources().getDimension(
							R.dimen.ios_memo_search_icon_scale_width), 1f, 1f);
			scaleAnimation.setFillAfter(true);
			scaleAnimation.setDuration(300);
			search.searchIcon.startAnimation(scaleAnimation);
		}
	}
}
