// Stand-in for the social sharing SDK's service, which no registry here serves: its share board is
// replaced by the platform's share chooser, carrying the content and the image address set here.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String content = "";
	private UMImage media;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, media == null ? content : content + "\n" + media.getUrl());
		send.putExtra(Intent.EXTRA_SUBJECT, config.title);
		activity.startActivity(Intent.createChooser(send, config.title));
	}
}
