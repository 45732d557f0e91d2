/*
 * Completes the slide-up that opens search. The container's top margin becomes minus the title bar
 * height, where the animation left it, so clearing the animation does not make it jump. It then
 * shows the search button and the cancel button at child 1 and relayouts.
 */
package com.weldator.iosapp.memo.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

final class SearchShowAnimationListener implements Animation.AnimationListener{

	final MemoMain main;
	
	SearchShowAnimationListener(final MemoMain main){
		this.main=main;
	}
	
	public final void onAnimationEnd(Animation animation) {
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) main.searchContainer.getLayoutParams();
		rlp.topMargin = -main.titleBar.getHeight();
		main.searchButton.setVisibility(Button.VISIBLE);
		main.searchContainer.clearAnimation();
		//Cancel button see
		main.searchContainer.getChildAt(1).setVisibility(View.VISIBLE);
		main.searchContainer.requestLayout();
		main.searchContainer.invalidate();		
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		Log.d("MessageList", "&&android.os.Build.VERSION.SDK_INT="+sdkVersion);
		// Below API level 8 the soft keyboard is toggled by hand after the slide; newer levels
		// skip this.
		if(sdkVersion<8){
			InputMethodManager imm =(InputMethodManager) main.getBaseContext()
		                .getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {
		
	}

}
