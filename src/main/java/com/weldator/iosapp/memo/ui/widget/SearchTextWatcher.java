/*
 * Watches the search input's text: after each change it shows the clear button when text is
 * present, hides it otherwise, and passes the query to the search listener.
 */
package com.weldator.iosapp.memo.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final IphoneSearch search;

	SearchTextWatcher(IphoneSearch search) {
		this.search = search;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start,
			int before, int count) {
		boolean hasQuery = false;
		// Null or empty text counts as no query. For example, typing "a" and then deleting it
		// reports (true, "a") and then (false, "").
		if ((sequence == null) || (sequence.toString().equals(""))) {
			this.search.clearButton
					.setVisibility(View.INVISIBLE);
			hasQuery = false;
		} else {
			this.search.clearButton
					.setVisibility(View.VISIBLE);
			hasQuery = true;
		}
		this.search.listener.onQueryChanged(hasQuery, sequence.toString());
	}

}
