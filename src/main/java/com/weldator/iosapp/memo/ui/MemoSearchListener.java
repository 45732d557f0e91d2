/*
 * Handles events from the search box in the list header. Focus slides the search container up by
 * the title bar's height. Each query change rebuilds MemoMain's filter, requeries and shows or
 * hides the cancel button at child 1.
 */
package com.weldator.iosapp.memo.ui;

import android.database.DatabaseUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.weldator.iosapp.memo.ui.widget.SearchListener;

final class MemoSearchListener implements SearchListener{

	final MemoMain main;
	
	MemoSearchListener(final MemoMain main){
		this.main=main;
	}
	
	public final void onFocused() {
		
		/**
		 * 1. animation to show
		 */
		TranslateAnimation taa = new TranslateAnimation(0, 0, 0, -main.titleBar.getHeight());
		taa.setInterpolator(new LinearInterpolator());
		taa.setAnimationListener(new SearchShowAnimationListener(main));

		taa.setDuration(300);
		taa.setFillAfter(true);
		main.searchContainer.startAnimation(taa);
		
	}

	//the input content is here;
	public final void onQueryChanged(boolean hasQuery, String filter) {
		// The trimmed text is wrapped in % wildcards and escaped with sqlEscapeString, so ab gives
		// " content like '%ab%' " and quotes inside are doubled.
		main.searchFilter= " content like "
				+ DatabaseUtils.sqlEscapeString("%" + filter.trim() + "%") + " ";
		main.requery();
		// when the content is empty, cancel button should not enable.
		if (!hasQuery) {
			main.searchContainer.getChildAt(1).setVisibility(View.GONE);
		} else {
			main.searchContainer.getChildAt(1).setVisibility(View.VISIBLE);
		}		
	}
	
}
