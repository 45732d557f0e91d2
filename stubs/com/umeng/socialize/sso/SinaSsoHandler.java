// Stand-in for the social sharing SDK's Sina sign-in (SSO) handler, which no registry here serves.
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5658);
	}
}
