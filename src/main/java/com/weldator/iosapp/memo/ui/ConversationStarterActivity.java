/*
 * Shows the starter layout, then after 300 ms posts a MainLauncher built with this activity to a
 * Handler on the current thread.
 */
package com.weldator.iosapp.memo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.weldator.iosapp.memo.R;

public class ConversationStarterActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starter);

		Handler handler = new Handler();
		handler.postDelayed(new MainLauncher(this), 300);
		
	}
}
