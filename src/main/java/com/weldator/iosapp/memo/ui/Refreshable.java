/*
 * Callback that MemoCursorAdapter invokes when its cursor content changes.
 */
package com.weldator.iosapp.memo.ui;

public interface Refreshable {
	
	public void refresh();

}
