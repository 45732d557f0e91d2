/*
 * List view that starts at position 1 instead of 0: every constructor and every setAdapter call
 * requests selection 1. It also stores the device's scaled maximum fling velocity and keeps its
 * own copy of the last non-null item click listener.
 */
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

	public MemoListView(Context context) {
		super(context);
		maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		setSelection(1);
	}

	public MemoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		setSelection(1);
	}

	public MemoListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		setSelection(1);
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Repeated after each adapter change so a new data set also opens at position 1.
		setSelection(1);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		// A null listener is still passed to the superclass, but the copy kept here stays the
		// previous non-null one.
		if (listener != null)
			this.itemClickListener = listener;
		super.setOnItemClickListener(listener);
	}

}
