/*
 * Row view inflated from a layout. Once inflation finishes, it looks up its title and detail text
 * views by id and reads a horizontal offset dimension. It can also hold a reference to the
 * MemoListView it belongs to.
 */
package com.weldator.iosapp.memo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldator.iosapp.memo.R;

public class MemoGenericView extends RelativeLayout {
	public MemoGenericView(Context context) {
		super(context);
	}

	public MemoGenericView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MemoGenericView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain children with these ids; otherwise findViewById returns
		// null and these fields stay null.
		titleView = (TextView) findViewById(R.id.ios_memo_generic_view_title);
		detailView = (TextView) findViewById(R.id.ios_memo_generic_view_details);
		fadeOffset = getResources().getDimension(R.dimen.ios_memo_horizontal_offset_generic_view);
	}

	public final void setListView(MemoListView listView) {
		this.listView = listView;
	}

	private boolean expanded = false;
	private float fadeOffset;
	private static long animDuration = 160L;
	protected TextView titleView;
	protected TextView detailView;
	protected MemoListView listView;
}
