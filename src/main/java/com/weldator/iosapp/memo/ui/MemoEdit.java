/*
 * Edits one memo stored through the MemoColumns content provider, creating it when started with
 * ACTION_INSERT and editing an existing row when started with ACTION_EDIT and a memo URI. onCreate
 * picks the mode from the intent action, shows the memo's date and time, and in edit mode loads
 * the content and finds the ids of the nearest later and earlier memos by datetime. The mode field
 * and the intent's own action and data are shared state: saveMemo inserts on the first save, then
 * rewrites the intent to ACTION_EDIT so later saves update the same row. onPause saves through
 * autoSave unless a jump to another memo has already done so.
 */
package com.weldator.iosapp.memo.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.weldator.iosapp.memo.R;
import com.weldator.iosapp.memo.app.IphoneBottomPopActivity;
import com.weldator.iosapp.memo.provider.MemoColumns;
import com.weldator.iosapp.memo.provider.TimeFormatUtils;
import com.weldator.iosapp.memo.ui.widget.IphoneLinedEditText;
import com.weldator.iosapp.memo.view.BottomPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Timer;

public class MemoEdit extends IphoneBottomPopActivity  implements View.OnClickListener
{
    InputMethodManager inputMethodManager;
    IphoneLinedEditText contentEdit;    
    private Button homeButton;
    Button actionButton;
    private Button shareButton;
    private Button colorButton;    
    private Button newButton;
    private Button prevButton;
    private TextView dateView;
    private String dateText;
    private final int homeTag = 0;    
    private final int actionTag = 1;
    private final int prevTag = 2;    
    private final int shareTag = 3;
    private final int colorTag = 4;    
    private final int spareTag = 5;
    private final int newTag = 6;    
    /**
     * -1 marks an id that is not known: a memo not yet saved, or no neighbour in that direction.
     */
    private final int noneValue = -1;
    /**
     * Id of the memo with the nearest later datetime, found in onCreate in edit mode; the prev
     * button opens it.
     */
    int nextId = noneValue;
    
    private EditTextWatcher textWatcher;
    
    int memoId = noneValue;
    /**
     * Id of the memo with the nearest earlier datetime, found in onCreate in edit mode.
     */
    int prevId = noneValue;
    
    /**
     * "done" while the Done button is shown and autoSave may save; "add" after an explicit save.
     */
    String mode = "add";
	/**
	 * Time of the last share tap, compared with the next one to ignore quick repeats.
	 */
	private long lastTapTime;
	private long tapInterval;
	/**
	 * Set to "intent_jumpto_memo" before moving to another memo so that onPause does not run
	 * autoSave a second time.
	 */
	private String jumpTarget = "";
	
	/**
	 * Builds an h:mm string, adds an am or pm text in 12-hour mode, and fills both into
	 * date_time_show. Example: 13:05 in 12-hour mode gives hours 1, minutes padded to "05" and the
	 * time_pm text; in 24-hour mode it stays 13:05 with an empty suffix.
	 */
	private String formatTime(Calendar theTime) {
        int hours;
       	int minutes;       
       	String time = "";       
        String amPmText ="";

        hours = theTime.get(Calendar.HOUR_OF_DAY);
        if(hours >= 12 &&
                !TimeFormatUtils.is24HourFormat(this)) {
            amPmText =  getResources().getString(R.string.time_pm);
            hours -= 12;
        } else {
        	amPmText =  getResources().getString(R.string.time_am);
        }
        // Midnight (hour 0) and noon (12 reduced to 0 above) both show as 12 in 12-hour mode.
        if(hours == 0 && !TimeFormatUtils.is24HourFormat(this)) {
            hours = 12;
        }
        time = String.valueOf(hours);
        // In 24-hour mode the am text chosen above is discarded.
        amPmText = TimeFormatUtils.is24HourFormat(this) ? "" : amPmText;
        
        minutes = theTime.get(Calendar.MINUTE);
		if(minutes < 10) {
			time += ":0" + String.valueOf(minutes);
		} else {
			time += ":" + String.valueOf(minutes);
		}
		return getResources().getString(R.string.date_time_show,time, amPmText);
    }

    /**
     * Restores the tags and backgrounds of the share, color and new buttons; called after each
     * save and when a new memo opens.
     */
    final void updateToolbarIcons() {
        shareButton.setTag(shareTag);
        shareButton.setBackgroundResource(R.drawable.tool_share);
        colorButton.setTag(colorTag);
        colorButton.setBackgroundResource(R.drawable.tool_color);
        newButton.setTag(newTag);
        newButton.setBackgroundResource(R.drawable.tool_new);
    }

    /**
     * Empty text deletes the stored row when the memo already has an id, so clearing a memo
     * removes it; other text is saved only in "done" mode. Text of only whitespace is neither
     * deleted here nor saved, since saveMemo trims it.
     */
    private void autoSave()
    {        
        if (contentEdit.getText().toString().equals(""))
        {
            if (memoId != noneValue) {
                Uri memoUri = ContentUris.withAppendedId(MemoColumns.CONTENT_URI, memoId);
                getContentResolver().delete(memoUri, null, null);
            }
        }
        else
        {        
            if (mode.equals("done"))
            {          
                saveMemo();                
            }           
        }        
    }

	/**
	 * Writes the content with the current time; an insert records the new row's URI in the intent
	 * and its id in memoId, so any later save updates that row instead of inserting again.
	 */
	final void saveMemo() {
    	if(!contentEdit.getText().toString().trim().equals("")) {
    		// Every save stamps the current time, so an edited memo moves to the latest place in
    		// datetime order.
    		Long time = System.currentTimeMillis();
	    	ContentValues values = new ContentValues();
	        values.put("content", contentEdit.getText().toString());
	        values.put("datetime", time);
			if (Intent.ACTION_INSERT.equals(getIntent().getAction())) {
	            Uri memoUri = getContentResolver().insert(MemoColumns.CONTENT_URI,
	                values);
	            
	            getIntent().setAction(Intent.ACTION_EDIT);
	            getIntent().setData(memoUri);
	            // The provider's URI must end in a numeric id for this parse to succeed.
	            memoId = Integer.parseInt(memoUri.getLastPathSegment());
	        } else if (Intent.ACTION_EDIT.equals(getIntent().getAction())) {
	            getContentResolver().update(getIntent().getData(), values, null, null);
	        }
	    	Cursor c = getContentResolver().query(MemoColumns.CONTENT_URI, null,
	            "datetime < " + time, null,
	            "datetime DESC");
	    	c.close();
	    	updateToolbarIcons();
    	}
    }    
    
	@Override
    public void onClick(View v)
    {
		// Every button here must carry an Integer tag set in onCreate.
		int i = (Integer)v.getTag();
		switch (i) {
			case homeTag:
				startActivity(new Intent("com.weldator.iosapp.memo.ui.MemoMain"));
				overridePendingTransition(R.anim.main_back_in,R.anim.main_back_out);
				finish();
				break;
			
			case shareTag:
				//防重复点击
				tapInterval = SystemClock.elapsedRealtime() - lastTapTime ;
            	lastTapTime = SystemClock.elapsedRealtime();
            	if(tapInterval >= 1000){
            		String message = contentEdit.getText().toString();
					Intent intent = new Intent(Intent.ACTION_SEND);
		            intent.setType("text/plain");
		            // The text goes in both sms_body and EXTRA_TEXT so SMS apps and other share
		            // targets each find it.
		            intent.putExtra("sms_body", message);
		            intent.putExtra(Intent.EXTRA_TEXT, message); 
		            try {  		
		            	Intent intentOut = Intent.createChooser(intent,"分享");  						            
			            Log.i("MemoEdit",intentOut.getAction()+","+intentOut.getPackage());
			            startActivity(intentOut);	
		            } catch(ActivityNotFoundException ex) {  
		            }
				}
				break;
				
			case actionTag:
				// In "add" mode the action button closes this editor and opens a fresh one for a
				// new memo.
				if(mode.equals("add")) {
					Intent intent = new Intent(Intent.ACTION_INSERT, MemoColumns.CONTENT_URI);
					finish();
	                startActivity(intent);
	                actionButton.setText(R.string.button_done);
	                actionButton.setVisibility(View.VISIBLE);
				} else if (mode.equals("done")){
					if(contentEdit.getText().toString().equals("")) {
						startActivity(new Intent("com.weldator.iosapp.memo.ui.MemoMain"));
						finish();    		
					}else {
						saveMemo();
						mode = "add";
						actionButton.setText("");
						actionButton.setVisibility(View.GONE);  				
						textWatcher.firstEdit = true;        
				        inputMethodManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);						 
					}    			  				
				}
				break;
			case newTag:
				startActivity(new Intent(Intent.ACTION_INSERT, MemoColumns.CONTENT_URI));
				finish();
				break;
			case prevTag:
				// Moves to the later neighbour found in onCreate. jumpTarget is set before
				// autoSave so that onPause, which runs as this activity leaves, skips a second
				// save.
				if (nextId != noneValue) {
					jumpTarget = "intent_jumpto_memo";
					autoSave();
		            finish();
					Uri memoUri = ContentUris.withAppendedId(MemoColumns.CONTENT_URI, nextId);
					startActivity(new Intent(Intent.ACTION_EDIT, memoUri));
				}
				break;				
			case colorTag:
				// The shared popup is cleared, given a red cancel button and a confirm button,
				// then shown over the content view.
				BottomPopupWindow pop = getPopHelper();
				pop.clearItems();
				Button cancel = pop.createCancelButton();
				cancel.setTextColor(Color.RED);
				cancel.setOnClickListener(new PopupButtonClickListener(MemoEdit.this,pop));
				pop.createConfirmButton();
				
				
				
				pop.show(getContentView());					
				
				break;		
		}        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {       
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.memo_edit);
           
        homeButton = (Button)findViewById(R.id.edit_homeBtn);
		homeButton.setTag(homeTag);
		homeButton.setOnClickListener(this);
		actionButton = (Button)findViewById(R.id.actionBtn);
		actionButton.setTag(actionTag);
		actionButton.setOnClickListener(this);	

		shareButton = (Button)findViewById(R.id.shareBtn);
		shareButton.setTag(shareTag);
		shareButton.setOnClickListener(this);	 
		colorButton = (Button)findViewById(R.id.colorBtn);
		colorButton.setTag(colorTag);
		colorButton.setOnClickListener(this);			
		newButton = (Button)findViewById(R.id.newBtn);
		newButton.setTag(newTag);
		newButton.setOnClickListener(this);		
		prevButton = (Button)findViewById(R.id.prevBtn);
		prevButton.setTag(prevTag);
		prevButton.setOnClickListener(this);

		dateView = (TextView) findViewById(R.id.date_time);     
        contentEdit = (IphoneLinedEditText) findViewById(R.id.content);
        Calendar theTime = Calendar.getInstance();
         
         
        // A new memo shows the current date and time, starts in "done" mode with the Done button
        // visible, and has no id until its first save.
        if (Intent.ACTION_INSERT.equals(getIntent().getAction())) {
        	dateText = DateUtils.formatDateTime(this,System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_SHOW_WEEKDAY|DateUtils.FORMAT_ABBREV_WEEKDAY)
    		 	+ formatTime(theTime);
        	dateView.setText(dateText);
        	actionButton.setVisibility(View.VISIBLE);
        	actionButton.setText(R.string.button_done);
        	mode="done";
        	updateToolbarIcons();
        	
        } else if (Intent.ACTION_EDIT.equals(getIntent().getAction())) {
        	
            // The data URI must point to an existing row whose last segment is its numeric id; the
            // query below reads its first row.
            memoId = Integer.parseInt(getIntent().getData().getLastPathSegment());
            
            Cursor c = getContentResolver().query(getIntent().getData(), null, null, null, null);
            c.moveToNext();
            String content = c.getString(c.getColumnIndex("content"));
            long datetime = c.getLong(c.getColumnIndex("datetime"));
            c.close();
                        
            // theTime takes the stored datetime so formatTime shows the memo's own time rather
            // than now.
            theTime.setTimeInMillis(datetime);
            dateText = DateUtils.formatDateTime(this,datetime,
                    DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_SHOW_WEEKDAY|DateUtils.FORMAT_ABBREV_WEEKDAY)
    		 	+ formatTime(theTime);        	
        	dateView.setText(dateText);
            contentEdit.setText(content);
            
            //ACTION_NEXT
                        
            Cursor nextCursor = getContentResolver().query(MemoColumns.CONTENT_URI, null,
                "datetime > " + datetime, null,
                "datetime ASC");
            // The strict comparison with ascending order picks the nearest later memo, and the
            // prev query below does the same with descending order. Example: stored times 100, 200
            // and 300 with this memo at 200 give the 300 row as next and the 100 row as prev; rows
            // with an equal datetime are never chosen.
            if (nextCursor != null && nextCursor.getCount() != 0) {
            	nextCursor.moveToNext();
        		nextId = nextCursor.getInt(nextCursor.getColumnIndex("_id"));
            } else {
            	nextId = noneValue;
            }
            if (nextCursor != null) {
            	nextCursor.close();
            }

            //ACTION_PREV
            Cursor prevCursor = getContentResolver().query(MemoColumns.CONTENT_URI, null,
                "datetime < " + datetime, null, "datetime DESC");
            if (prevCursor != null && prevCursor.getCount() != 0) {
                prevCursor.moveToNext();
                prevId = prevCursor.getInt(prevCursor.getColumnIndex("_id"));
            } else {
                prevId = noneValue;
            }
            if (prevCursor != null) {
                prevCursor.close();
            }            
        }
               
        // The watcher is attached after setText, so loading the stored content does not trigger
        // it.
        textWatcher = new EditTextWatcher(this);
        contentEdit.addTextChangedListener(textWatcher);
        
        if (Intent.ACTION_INSERT.equals(getIntent().getAction())) {
        	// Only new memos schedule a ShowKeyboardTask for this activity, 800 ms later on a
        	// Timer thread.
        	new Timer().schedule(new ShowKeyboardTask(this),800);
        } 
        
    }    
    
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {    
	    // Only the first event of a held back key opens the main screen and finishes; every path
	    // returns false.
	    if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
	    	startActivity(new Intent("com.weldator.iosapp.memo.ui.MemoMain"));
			finish();
	        return false;
	    }
	    return false;
	}	

    @Override
    protected void onPause()
    {
        super.onPause();
        // Skipped when a jump to another memo has already run autoSave.
        if(!jumpTarget.equals("intent_jumpto_memo")) {
        	autoSave();
        }
		// Analytics pauses here and resumes in onResume, so each visible period of the editor is
		// paired.
		MobclickAgent.onPause(this);
    }
    
	@Override
    public void onResume()
    {
       super.onResume();
		MobclickAgent.onResume(this);
    }
    
}
