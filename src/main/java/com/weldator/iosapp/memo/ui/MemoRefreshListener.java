/*
 * Refreshable that reloads the main memo list by calling MemoMain.requery.
 */
package com.weldator.iosapp.memo.ui;

final class MemoRefreshListener implements Refreshable{

	final MemoMain main;
	
	MemoRefreshListener(final MemoMain main){
		this.main=main;
	}
	
	public final void refresh() {
		main.requery();	
	}

}
