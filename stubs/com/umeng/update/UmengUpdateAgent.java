// Stand-in for the update SDK, which no registry here serves and whose server can't be had: the
// status comes from the device's network and the release in UpdateResponse's setting.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Works out the update status at once on the calling thread, from the device's network and the
 * locally stored release, and calls the listener and shows the dialog before update returns,
 * unlike the Umeng SDK, which asks its server in the background.
 */
public final class UmengUpdateAgent {
	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		UpdateResponse latest = null;
		int status;
		if (network == null || !network.isConnected()) {
			status = 3;
		} else if (network.getType() != ConnectivityManager.TYPE_WIFI) {
			status = 2;
		} else {
			latest = UpdateResponse.latest(context);
			status = latest != null && latest.versionCode > installedVersion(context) ? 0 : 1;
		}
		if (listener != null) {
			listener.onUpdateReturned(status, latest);
		}
		if (autoPopup && status == 0) {
			showUpdateDialog(context, latest);
		}
	}

	private static int installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void showUpdateDialog(final Context context, final UpdateResponse release) {
		new AlertDialog.Builder(context)
				.setTitle("New version " + release.versionName)
				.setMessage(release.notes)
				.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(release.downloadUrl)));
					}
				})
				.setNegativeButton("Close", null)
				.show();
	}
}
