// Stand-in for a sign-in (SSO) handler of the social sharing SDK, which no registry here serves:
// no platform signs in here; it keeps the result code last handed to it.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

public abstract class UMSsoHandler {
	private final int requestCode;
	private int resultCode = Activity.RESULT_CANCELED;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public final int getRequestCode() {
		return requestCode;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		this.resultCode = resultCode;
	}
}
