/*
 * Shows three groups of tag buttons built from the launching intent's extras, and every button,
 * the new button included, opens the memo editor in insert mode. onCreate expects a "tagArrays"
 * list whose first three entries are maps holding a list of label strings under "arry".
 * addTagButtons renders each such list into its matching group layout, using the inflater set up
 * in onCreate.
 */
package com.weldator.iosapp.memo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldator.iosapp.memo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MemoAccount extends Activity implements View.OnClickListener {
	private Button newButton;
	private LayoutInflater inflater;
	private LinearLayout firstGroupLayout;
	private LinearLayout secondGroupLayout;
	private LinearLayout thirdGroupLayout;
	/**
	 * Parcelable list taken from the intent; only its first three entries are read.
	 */
	private ArrayList tagArrays;
	
	
	/**
	 * Adds one bold tag button per entry of tagArray to linearLayout.
	 */
	private void addTagButtons(LinearLayout linearLayout,
			ArrayList tagArray) {
		for (int i = 0; i < tagArray.size(); i++) {
			// Inflating with attachToRoot false gives the view layout parameters from the group,
			// while addView below does the single attach.
			View button = inflater.inflate(R.layout.tag_button, linearLayout,
					false);
			Button buttonChild = (Button) button
					.findViewById(R.id.tagButton);			
			// Each tag button gets the same empty-string tag, and onClick never reads it.
			buttonChild.setTag("");
			// A label such as Work becomes <B>Work</B>, which Html.fromHtml renders as bold text.
			buttonChild.setText(Html.fromHtml("<B>"+(String)tagArray.get(i)+"</B>"));
			buttonChild.setTextSize(18.0f);
			buttonChild.setOnClickListener(this);
			linearLayout.addView(button);
		}

	}

	@Override
	public void onClick(View v) {
		// The clicked view is never inspected, so every button opens the editor for a new memo.
		startActivity(new Intent(Intent.ACTION_INSERT,
				com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memo_account);
		newButton = (Button) findViewById(R.id.account_newBtn);
		newButton.setOnClickListener(this);
		firstGroupLayout = (LinearLayout) findViewById(R.id.firstGroup);
		secondGroupLayout = (LinearLayout) findViewById(R.id.secondGroup);
		thirdGroupLayout = (LinearLayout) findViewById(R.id.thirdGroup);
		// The inflater must be set before any addTagButtons call, which uses it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// getExtras gives null when the intent has no extras, so this screen must be started with
		// the "tagArrays" extra.
		Bundle bundle = getIntent().getExtras();

		tagArrays = bundle.getParcelableArrayList("tagArrays");
		
		//TAG队列1
		HashMap tagMap01 = (HashMap)tagArrays.get(0);
		// Each group map keeps its labels under "arry"; a tagArrays list with fewer than three
		// entries fails at these get calls.
		ArrayList tagArray01 = (ArrayList)tagMap01.get("arry");
		addTagButtons(firstGroupLayout,tagArray01);
		//TAG队列2
		HashMap tagMap02= (HashMap)tagArrays.get(1);
		ArrayList tagArray02 = (ArrayList)tagMap02.get("arry");
		addTagButtons(secondGroupLayout,tagArray02);		
		//TAG队列3
		HashMap tagMap03= (HashMap)tagArrays.get(2);
		ArrayList tagArray03 = (ArrayList)tagMap03.get("arry");		
		addTagButtons(thirdGroupLayout,tagArray03);
		
		
		
	}
}
