/*
 * Builds a search bar in code: a frame holding a search icon with a single-line autocomplete input
 * over it, plus a clear button at the right edge. Text edits go to SearchTextWatcher, which
 * toggles the clear button and reports the query to the SearchListener. The first focus change
 * goes to SearchFocusListener, which sets focusHandled and stretches the icon horizontally.
 * clearSearch empties the input, resets focusHandled and shrinks the icon back, so the next focus
 * change animates again.
 */
package com.weldator.iosapp.memo.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldator.iosapp.memo.R;

public class IphoneSearch extends RelativeLayout implements View.OnClickListener {
	/**
	 * Package-visible so SearchTextWatcher can show or hide it as text appears or disappears.
	 */
	ImageView clearButton;
	/**
	 * Read by both helper listeners; SearchTextWatcher calls it on every text change, so set it
	 * through setListener before any text can change.
	 */
	SearchListener listener;
	ImageView searchIcon;
	/**
	 * True from the first focus change until clearSearch runs; it makes the icon's expand
	 * animation run once per search session, and onConfigurationChanged replays that animation
	 * while it is set.
	 */
	boolean focusHandled;

	private FrameLayout inputContainer;
	private AutoCompleteTextView searchInput;

	public IphoneSearch(Context context) {
		this(context, null);
	}

	public IphoneSearch(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The same attribute set is passed to the container, the icon and the input, so each one
		// is built with the attributes given to the whole widget.
		inputContainer = new FrameLayout(context, attrs);
		searchIcon = new ImageView(context, attrs);
		searchIcon.setBackgroundResource(R.drawable.ios_memo_search_icon);
		FrameLayout.LayoutParams lps1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lps1.gravity = Gravity.CENTER_VERTICAL;
		lps1.rightMargin = 5;
		inputContainer.addView(searchIcon, lps1);

		searchInput = new AutoCompleteTextView(context, attrs);
		searchInput.setHint(R.string.ios_memo_search_hint);
		searchInput.setHintTextColor(0xFFB0B0B0);
		searchInput.setTextSize(context.getResources()
				.getInteger(R.integer.ios_memo_search_textsize));
		searchInput.setSingleLine();
		searchInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				R.drawable.ios_memo_magnifier), null, null, null);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setBackgroundColor(Color.TRANSPARENT);
		// Equal minimum and maximum widths fix the input width at the integer resource value, in
		// pixels.
		searchInput.setMaxWidth(getResources().getInteger(R.integer.ios_memo_searchinput_width));
		searchInput.setMinWidth(getResources().getInteger(R.integer.ios_memo_searchinput_width));

		FrameLayout.LayoutParams lps2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lps2.gravity = Gravity.CENTER_VERTICAL;
		lps2.rightMargin = 5;
		inputContainer.addView(searchInput, lps2);

		LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lps.leftMargin = (int) getResources().getDimension(R.dimen.ios_memo_search_input_left_margin);
		lps.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// the dimension-based left margin is overridden by a fixed one
		lps.leftMargin = 5;
		lps.rightMargin = 5;
		this.addView(inputContainer, lps);

		clearButton = new ImageView(context);
		clearButton.setImageResource(R.drawable.ios_memo_clearbutton);
		// Stays hidden until the input holds text.
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(this);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.rightMargin = getResources()
				.getInteger(R.integer.ios_memo_search_clearbutton_right_margin);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(clearButton, lp3);
	}

	public final void clearSearch() {
		searchInput.setText("");
		searchInput.clearFocus();
		focusHandled = false;
		// Scales the icon's X from the scale-width dimension back to 1, the reverse of the focus
		// animation; fill-after keeps the final scale once the 300 ms run ends.
		Animation scaleAnimation = new ScaleAnimation(
				getResources().getDimension(R.dimen.ios_memo_search_icon_scale_width), 1f, 1f, 1f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(300);
		searchIcon.startAnimation(scaleAnimation);
	}

	public final void setListener(SearchListener searchListener) {
		listener = searchListener;
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Setting the blank drawable and then the real one reapplies the icon background after the
		// configuration change.
		searchIcon.setBackgroundResource(R.drawable.ios_memo_search_icon_blank);
		searchIcon.setBackgroundResource(R.drawable.ios_memo_search_icon);
		// If focus was already handled, the stretched icon is restored by replaying the
		// 1-to-scale-width animation.
		if (focusHandled) {
			Animation scaleAnimation = new ScaleAnimation(
					1f,
					getResources().getDimension(R.dimen.ios_memo_search_icon_scale_width), 1f, 1f);
			scaleAnimation.setFillAfter(true);
			scaleAnimation.setDuration(300);
			searchIcon.startAnimation(scaleAnimation);
		}
	}

	@Override
	public void onClick(View v) {
		// Emptying the text also triggers SearchTextWatcher, which reports an empty query to the
		// listener.
		searchInput.setText("");
		clearButton.setVisibility(View.INVISIBLE);
	}

}
