/*
 * Builds an about screen whose five buttons each carry an integer tag, and routes every click
 * through one onClick switch on that tag. onCreate wires the buttons, shows the version name,
 * starts a feedback sync and configures the shared Umeng social service with share text, an image,
 * WeChat, Moments and QQ platforms and three SSO handlers. Results coming back from SSO logins
 * reach onActivityResult, which passes them to the handler registered for that request code. The
 * home button and the back key both open the main memo screen by its action string and finish this
 * one.
 */
package com.weldator.iosapp.memo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weldator.iosapp.memo.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.update.UmengUpdateAgent;

public class MemoAbout extends Activity implements View.OnClickListener {

	/**
	 * Stored on each button in onCreate and matched in onClick, so the five values must stay
	 * distinct; being final with constant initialisers lets them serve as switch case labels.
	 */
	private final int homeTag		= 0;
	private final int shareTag		= 1;
	private final int feedbackTag	= 2;
	private final int updateTag		= 3;	
	private final int webTag		= 4;
	
	private Button homeButton;	
	private Button shareButton;
	private Button feedbackButton;
	private Button updateButton;
	private Button webButton;
	private TextView versionView;
    FeedbackAgent feedbackAgent;
	 
	Context context;
	/**
	 * One service per activity instance under the "com.umeng.share" descriptor; onCreate
	 * configures it, and onClick and onActivityResult use the same object, so the SSO handlers set
	 * in onCreate can be looked up later.
	 */
	final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share",
			RequestType.SOCIAL);
	
	/**
	 * Reads versionName from this app's own package entry; any exception is printed and replaced
	 * by the text "Unknow", so the caller gets a fallback instead of an exception.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "Unknow";
		}
		return versionName;
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult( requestCode, resultCode, data);
		// Finds the SSO handler registered for this request code; when none matches, the result is
		// left to the default handling only.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}	
	
	@Override
	public void onClick(View v) {
		// Every clickable view here must carry an Integer tag from onCreate; a view with no tag
		// would fail on unboxing.
		int tag = (Integer)v.getTag();
		switch(tag){
			case homeTag:
				// The main screen is reached through an implicit action string, and finishing
				// removes the about screen from the back stack.
				startActivity(new Intent("com.weldator.iosapp.memo.ui.MemoMain"));
				finish();
				break;				
			case feedbackTag:
				feedbackAgent.startFeedbackActivity();
				break;			
			case shareTag:
				// Opens the share panel with the content and image set in onCreate.
				socialService.openShare(MemoAbout.this,false);
				break;
			case updateTag:		
				// Automatic popup is switched off and an UpdateResultListener for this activity is
				// registered before update starts the check, so the listener sees the result.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
				UmengUpdateAgent.update(this);
				break;
			case webTag:				
				// Hands the project page to whichever app handles ACTION_VIEW for an http URI.
				Uri uri = Uri.parse("http://www.memoapp.example/memo");
								
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);				
				break;		
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.memo_about);
		context = this;

		homeButton = (Button)findViewById(R.id.about_homeBtn);
		homeButton.setOnClickListener(this);
		homeButton.setTag(homeTag);		
		
		shareButton = (Button)findViewById(R.id.about_shareBtn);
		shareButton.setTag(shareTag);
		shareButton.setOnClickListener(this);		
		feedbackButton = (Button)findViewById(R.id.feedbackBtn);
		feedbackButton.setTag(feedbackTag);
		feedbackButton.setOnClickListener(this);
		updateButton = (Button)findViewById(R.id.updateBtn);
		updateButton.setTag(updateTag);
		updateButton.setOnClickListener(this);	
		
		webButton = (Button)findViewById(R.id.webBtn);
		webButton.setTag(webTag);
		webButton.setOnClickListener(this);		 
		
		versionView = (TextView)findViewById(R.id.versionText);
		// The about_version string and the version name are joined with no separator added in
		// code.
		versionView.setText(getString(R.string.about_version)+getVersionName());

		feedbackAgent = new FeedbackAgent(this);
		// The feedback agent is created here so the feedback button can open its activity later.
		feedbackAgent.sync();
		
		// Share text and image are set once and apply to every later openShare call.
		socialService.setShareContent("酷酷备忘录，http://www.memoapp.example/memo");
		UMImage shareImage = new UMImage(this, "http://www.memoapp.example/memo/images/post.png");
		socialService.setShareMedia(shareImage);	

		// WeChat and Moments both share the download link with the same title.
		socialService.getConfig().supportWXPlatform(this,"YOUR_WEIXIN_APP_ID","http://www.memoapp.example/memo/latest.apk").setWXTitle("酷酷备忘录下载地址");
		socialService.getConfig().supportWXCirclePlatform(this,"YOUR_WEIXIN_APP_ID","http://www.memoapp.example/memo/latest.apk").setCircleTitle("酷酷备忘录下载地址");
		socialService.getConfig().supportQQPlatform(this,true,"http://www.memoapp.example/memo");
		
		// 添加QZone平台
		socialService.getConfig().setSsoHandler(new QZoneSsoHandler(this));		
		// Together with the QZone handler above, registers Sina and Tencent Weibo SSO handlers
		// that onActivityResult later finds by request code.
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());		
		socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());			 
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first event of a held back key opens the main screen and finishes; every path
	    // returns false, reporting the key as not handled.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
	            && event.getRepeatCount() == 0) {
	    	startActivity(new Intent("com.weldator.iosapp.memo.ui.MemoMain"));
			finish();
	        return false;
	    }
	    return false;
	}	
}
