/*
 * Main memo list screen. Memos load asynchronously through QueryHandler with token 1000, and the
 * cursor is swapped into MemoCursorAdapter, whose content changes call requery again via
 * MemoRefreshListener. Clicks are dispatched by the Integer tag set on each view in onCreate. The
 * search header drives searchFilter, and tapping a memo row opens its editor.
 */
package com.weldator.iosapp.memo.ui;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.weldator.iosapp.memo.R;
import com.weldator.iosapp.memo.app.IphoneNoTitleActivity;
import com.weldator.iosapp.memo.ui.widget.IphoneSearch;
import com.weldator.iosapp.memo.ui.widget.MemoListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MemoMain extends IphoneNoTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected LayoutInflater inflater;
	private MemoListView listView;
	private ViewGroup headerView;
	private Button accountButton;
	private Button newButton;
	MemoCursorAdapter adapter;
	/**
	 * Assigned by QueryHandler's constructor; onClick only checks that it is non-null before
	 * printing the device model.
	 */
	static com.weldator.iosapp.memo.app.TickTimer infoSource = null;
	/**
	 * View tags that onClick switches on; they must stay distinct constants to serve as case
	 * labels.
	 */
	private final int tagAccount = 0;
	private final int tagNew = 1;
	private final int tagSearch = 3;
	private final int tagCancel = 4;
	private QueryHandler queryHandler;
	private Refreshable refreshListener = new MemoRefreshListener(this);

	private View searchCancelView;

	private IphoneSearch searchView;
	FrameLayout searchContainer;
	Button searchButton;
	/**
	 * Selection clause passed to every requery; MemoSearchListener rebuilds it on each query
	 * change and cancelling search resets it to empty.
	 */
	String searchFilter = "";
	View titleBar;

	DialogInterface.OnClickListener exitListener = new ExitDialogListener(this); 	

	/**
	 * Starts an asynchronous query of memos under the current searchFilter;
	 * QueryHandler.onQueryComplete matches token 1000 and hands the cursor to the adapter.
	 */
	final void requery() {
		queryHandler.startQuery(1000, null,
				com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI, null,
				searchFilter, null, null);
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		// Every clickable view registered in onCreate must carry an Integer tag, or unboxing here
		// throws.
		switch (((Integer) view.getTag()).intValue()) {
		// New memo: builds an ACTION_INSERT intent on the memo URI and finishes this screen; the
		// intent is started after the switch.
		case tagNew:
			intent = new Intent(Intent.ACTION_INSERT,
					com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI);
			finish();
			if (infoSource != null) {
				System.out.println("get phone info:"
						+ Build.MODEL);
			}
			break;
		// The account screen gets three groups, each a map whose "arry" key holds its labels,
		// packed as a parcelable list under "tagArrays".
		case tagAccount:
			intent = new Intent("com.weldator.iosapp.memo.ui.MemoAccount");
			Bundle bundle = new Bundle();
			ArrayList tagArrays = new ArrayList();

			HashMap<String, ArrayList<String>> group = new HashMap<String, ArrayList<String>>();
			ArrayList<String> labels = new ArrayList<String>();
			labels.add(this.getResources().getString(R.string.tag_add_note));
			group.put("arry", labels);
			tagArrays.add(group);

			HashMap<String, ArrayList<String>> group2 = new HashMap<String, ArrayList<String>>();
			ArrayList<String> labels2 = new ArrayList<String>();
			labels2.add(this.getResources().getString(
					R.string.tag_add_from_note));

			labels2.add("Notes");
			labels2.add("Notes");
			group2.put("arry", labels2);
			tagArrays.add(group2);

			HashMap<String, ArrayList<String>> group3 = new HashMap<String, ArrayList<String>>();
			ArrayList<String> labels3 = new ArrayList<String>();
			labels3.add(this.getResources().getString(
					R.string.tag_add_from_sd));
			group3.put("arry", labels3);
			tagArrays.add(group3);
			bundle.putParcelableArrayList("tagArrays", tagArrays);
			intent.putExtras(bundle);
			break;
		// Search and cancel share one path: hide the keyboard, slide the container down by the
		// title bar's height, hide the search button, clear the search, then requery with an empty
		// filter. The return skips the startActivity below.
		case tagSearch:
		case tagCancel:
			InputMethodManager imm = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
			/**
			 * 1.Cancel Search
			 */
			TranslateAnimation taa = new TranslateAnimation(0, 0, 0, titleBar.getHeight());
			taa.setInterpolator(new LinearInterpolator());
			taa.setAnimationListener(new SearchHideAnimationListener(this));

			// Fill-after holds the slid position until SearchHideAnimationListener resets the top
			// margin and clears the animation.
			taa.setDuration(300);
			taa.setFillAfter(true);
			searchContainer.startAnimation(taa);
			/**
			 * 2.Hide Search Button
			 */
			searchButton.setVisibility(Button.GONE);
			/**
			 * 3.Clear Search data
			 */
			searchView.clearSearch();
			searchFilter = "";
			requery();
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		searchView
				.setBackgroundResource(R.drawable.ab_iphone_search_read_style);
		searchView.setBackgroundResource(R.drawable.ab_delete_search_style);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//statistics
		MobclickAgent.setDebugMode( true );
		
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memo_main);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		queryHandler = new QueryHandler(this, this.getContentResolver());
		accountButton = (Button) findViewById(R.id.memos_main_header_add);
		accountButton.setTag(Integer.valueOf(tagAccount));
		accountButton.setOnClickListener(this);
		newButton = (Button) findViewById(R.id.memos_main_addbtn);
		newButton.setTag(Integer.valueOf(tagNew));
		newButton.setOnClickListener(this);
		// 实例化listview
		listView = (MemoListView) findViewById(R.id.memo_list);
		searchContainer = (FrameLayout) findViewById(R.id.memo_main_header_container);
		
		searchCancelView = findViewById(R.id.memo_main_header_cancel);
		searchCancelView.setTag(Integer.valueOf(tagCancel));
		searchCancelView.setOnClickListener(this);
		
		titleBar = findViewById(R.id.memo_main_title);

		// The header is added before setAdapter, so it takes list position 0 and memo rows start
		// at position 1.
		headerView = (ViewGroup) inflater.inflate(
				R.layout.memos_main_header, null, false);
		listView.addHeaderView(headerView);
		searchView = (IphoneSearch) headerView.findViewById(R.id.memo_main_search_component);
		searchButton = (Button)headerView.findViewById(R.id.memo_main_header_add);
		searchButton.setTag(Integer.valueOf(tagSearch));
		searchButton.setOnClickListener(this);
		
		searchView.setListener(new MemoSearchListener(this));

		adapter = new MemoCursorAdapter(listView, this);
		adapter.setChangeListener(refreshListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		Log.d("mListView.getChildCount()", "mListView.getChildCount()="+listView.getChildCount());
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.add(Menu.NONE, 2, 1, getString(R.string.aboutTitle));
		menuItem.setIcon(R.drawable.about);
		
		MenuItem menuItem1= menu.add(Menu.NONE, 3, 2, getString(R.string.more)); 
		menuItem1.setIcon(R.drawable.menu_more);
		
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		
		//0 is the header view 
		if (position > 0 && position <= adapter.getCursor().getCount()) {// 不是最后一条 跳转至“编辑”界面
			adapter.getCursor().moveToPosition(position-1);
			int id = adapter.getCursor().getInt(adapter.getCursor().getColumnIndex("_id"));
			Uri noteUri = ContentUris.withAppendedId(com.weldator.iosapp.memo.provider.MemoColumns.CONTENT_URI, id);
			Intent intent = new Intent(Intent.ACTION_EDIT, noteUri);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both dialog buttons share exitListener: setButton is the positive button, which
		// finishes, and setButton2 the negative.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog exitDialog = (new AlertDialog.Builder(this)).create();
			exitDialog.setTitle(getString(R.string.exit_title));
			exitDialog.setMessage(getString(R.string.exit_message));
			exitDialog.setButton(getString(R.string.exit), exitListener);
			exitDialog.setButton2(getString(R.string.cancel),exitListener);
			exitDialog.show();
		}
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		Intent intent = null;
		switch (menuItem.getItemId()) {
		// Both items finish this screen before starting an activity by its action string.
		case 2: // 关于
			intent = new Intent("com.weldator.iosapp.memo.ui.MemoAbout");
			finish();
			startActivity(intent);
			break;
		case 3:
			intent = new Intent("com.weldator.iosapp.memo.ui.MemoMain");
			finish();
			startActivity(intent);
			break;
		}
		return false;
	}

	public void onOptionsMenuClosed(Menu menu) {
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	protected void onResume() {
		super.onResume();
		// Selecting position 1 scrolls the header with the search box out of view.
		listView.setSelection(1);
		
		MobclickAgent.onResume( this );

	}

	protected void onStart() {
		super.onStart();
		
		// Querying on every start reloads the list with the current filter when the screen
		// returns.
		requery();	
		listView.setSelection(1);
	}
}
