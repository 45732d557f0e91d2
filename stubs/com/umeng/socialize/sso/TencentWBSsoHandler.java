// Stand-in for the social sharing SDK's TencentWB sign-in (SSO) handler, which no registry here serves.
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(5659);
	}
}
