package com.weldator.iosapp.memo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MemoListView extends ListView {
	private int maxFlingVelocity;
	private AdapterView.OnItemClickListener itemClickListener;

	public MemoListView(Context paramContext) {
		super(paramContext);
		maxFlingVelocity = ViewConfiguration.get(paramContext).getScaledMaximumFlingVelocity();
		// Row 1 is selected at the top, so row 0 starts outside the visible area.
		setSelection(1);
	}

	public MemoListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		maxFlingVelocity = ViewConfiguration.get(paramContext).getScaledMaximumFlingVelocity();
		setSelection(1);
	}

	public MemoListView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		maxFlingVelocity = ViewConfiguration.get(paramContext).getScaledMaximumFlingVelocity();
		setSelection(1);
	}

	/**
	 * Setting an adapter resets the position, so row 1 is selected again after every adapter
	 * change.
	 */
	public void setAdapter(ListAdapter paramListAdapter) {
		super.setAdapter(paramListAdapter);
		setSelection(1);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener paramOnItemClickListener) {
		// Only non-null listeners are stored. Passing null clears the one in ListView, but
		// itemClickListener keeps the last non-null one.
		if (paramOnItemClickListener != null)
			this.itemClickListener = paramOnItemClickListener;
		super.setOnItemClickListener(paramOnItemClickListener);
	}

}
