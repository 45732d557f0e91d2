/*
 * Callbacks that an IphoneSearch sends about query text and focus.
 */
package com.weldator.iosapp.memo.ui.widget;

public abstract interface SearchListener {
	public abstract void onQueryChanged(boolean hasQuery, String query);

	public abstract void onFocused();
}
