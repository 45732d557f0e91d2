// Stand-in for the social sharing SDK's settings, which no registry here serves: it keeps the
// share title and the sign-in (SSO) handlers by request code; no platform app is reached.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.SparseArray;

public final class SocializeConfig {
	private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
	String title;

	public SocializeConfig supportWXPlatform(Context context, String appId, String url) {
		return this;
	}

	public SocializeConfig supportWXCirclePlatform(Context context, String appId, String url) {
		return this;
	}

	public void supportQQPlatform(Context context, boolean sso, String url) {
	}

	public void setWXTitle(String title) {
		this.title = title;
	}

	public void setCircleTitle(String title) {
		this.title = title;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
