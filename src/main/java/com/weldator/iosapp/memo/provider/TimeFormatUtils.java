/*
 * Wraps the platform's 12/24-hour setting check behind one static call for the app's callers.
 */
package com.weldator.iosapp.memo.provider;

import android.content.Context;
import android.text.format.DateFormat;

public final class TimeFormatUtils {

	/**
	 * The platform's 24-hour setting.
	 */
	public static boolean is24HourFormat(Context context) {
		return DateFormat.is24HourFormat(context);
	}
}
