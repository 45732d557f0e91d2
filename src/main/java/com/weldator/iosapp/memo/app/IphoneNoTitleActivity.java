package com.weldator.iosapp.memo.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * An Activity without a title bar: the screens draw their own.
 */
public class IphoneNoTitleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Before any setContentView of a subclass, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
