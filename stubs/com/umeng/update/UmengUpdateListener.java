// Stand-in for the update SDK's listener, which no registry here serves.
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * Status 0: a newer release, 1: none, 2: no Wi-Fi, 3: no network.
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
