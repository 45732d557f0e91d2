package com.weldator.iosapp.memo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.weldator.iosapp.memo.R;

/**
 * A EditText with a horizontal line at the bottom of each text line. Just like
 * you entered inside a sheet of paper.
 * 
 */
public class IphoneLinedEditText extends EditText {
	private Rect lineBounds;
	private Paint linePaint;
	private float lineOffsetX;
	private float lineOffsetY;
	private int lineThreshold;
	private boolean showAllLines = false;

	public IphoneLinedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		lineBounds = new Rect();
		linePaint = new Paint();
		linePaint.setColor(0x56727081);

		lineThreshold = getResources().getInteger(R.integer.ios_memo_lined_edittext_threshold);
		lineOffsetX = getResources().getDimension(R.dimen.memo_view_horizontal_line_offset_x);
		lineOffsetY = getResources().getDimension(R.dimen.memo_view_horizontal_line_offset_y);
	}

	/**
	 * Override the draw() to draw the line under each line of text past the
	 * first 16 lines (or every line when all lines are shown), drawn before
	 * the text entry is drawn
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Lines are drawn before super.onDraw() so the text is painted on top of them.
		int startLine = 0;
		int endLine = this.getLineCount();
		Rect r = lineBounds;
		Paint paint = linePaint;

		for (int i = startLine; i < endLine; i++) {
			// getLineBounds() returns the baseline y of line i and fills r with its bounds, so the
			// rule sits 3 pixels below the baseline.
			int baseline = getLineBounds(i, r) + 3;
			// Indices 0 to 15 are skipped, so the first rule appears under the 17th line unless
			// showAllLines is set.
			if (i > 15 || showAllLines) {
				canvas.drawLine(0, baseline, r.right, baseline, paint);
			}
		}
		super.onDraw(canvas);
	}
}
