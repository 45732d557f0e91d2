// Stand-in for the update SDK's release, which no registry here serves: the latest release is
// read from the setting "update_server", which stands for the update server.
package com.umeng.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateResponse {
	public static final String SETTINGS = "update_server";

	public final int versionCode;
	public final String versionName;
	public final String notes;
	public final String downloadUrl;

	UpdateResponse(SharedPreferences release) {
		versionCode = release.getInt("version_code", 0);
		versionName = release.getString("version_name", "");
		notes = release.getString("notes", "");
		downloadUrl = release.getString("download_url", "");
	}

	/**
	 * The latest release, or null when none is set.
	 */
	static UpdateResponse latest(Context context) {
		SharedPreferences release = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return release.contains("version_code") ? new UpdateResponse(release) : null;
	}
}
