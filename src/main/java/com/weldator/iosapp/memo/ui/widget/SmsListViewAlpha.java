/*
 * Overlay view that paints a translucent dark rectangle over a sibling ListView, starting just
 * above the bottom of the first visible row.
 */
package com.weldator.iosapp.memo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SmsListViewAlpha extends View {

	public SmsListViewAlpha(Context context) {
		this(context, null);
	}

	public SmsListViewAlpha(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmsListViewAlpha(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ListView底部阴影

		Paint paint = new Paint();
		// The paint keeps its default black color, so alpha 200 of 255 gives a mostly opaque dark
		// shade.
		paint.setAlpha(200);
		paint.setAntiAlias(true);

		RectF r = new RectF();
		// Requires a ViewGroup parent whose first child is a ListView. While the list has no row
		// laid out, nothing is drawn.
		ListView list = (ListView) ((ViewGroup) getParent()).getChildAt(0);
		final int width = list.getWidth();
		final int height = list.getHeight();
		View firstRow = list.getChildAt(0);
		if (firstRow == null) {
			return;
		}
		// Coordinates are in this view's canvas. With a 60 px first row on a 480 by 800 list, the
		// rectangle spans x 0 to 480 and y 52 to 800.
		r.set(0, firstRow.getHeight() - 8, width, height);
		canvas.drawRect(r, paint);
	}
}
