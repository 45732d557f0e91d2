// Stand-in for the social sharing SDK's service factory, which no registry here serves.
package com.umeng.socialize.controller;

public final class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
