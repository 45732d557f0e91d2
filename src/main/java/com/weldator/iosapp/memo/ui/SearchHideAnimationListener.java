/*
 * Completes the slide-down that cancels search. It makes the animated offset a real layout by
 * resetting the container's top margin to 0, clears the animation, hides the cancel button at
 * child 1 and relayouts.
 */
package com.weldator.iosapp.memo.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class SearchHideAnimationListener implements Animation.AnimationListener{

	final MemoMain main;
	
	SearchHideAnimationListener(final MemoMain main){
		this.main=main;
	}
	
	public final void onAnimationEnd(Animation animation) {
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) main.searchContainer.getLayoutParams();
		rlp.topMargin = 0;
		//clear
		main.searchContainer.clearAnimation();
		//Cancel button hide
		main.searchContainer.getChildAt(1).setVisibility(View.GONE);
		main.searchContainer.requestLayout();
		main.searchContainer.invalidate();
	}

	public final void onAnimationRepeat(Animation animation) {
		
	}

	public final void onAnimationStart(Animation animation) {
		
	}

}
