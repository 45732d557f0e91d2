/*
 * Binds memo cursor rows to list rows, each showing a memo's first line cut to a configured width
 * and a date label based on how long ago it was saved. When a cursor is set, the count is padded
 * up to a configured minimum, and positions past the cursor get blank rows without their divider.
 * With no memos, the third row shows the add prompt. Content changes on an open cursor call the
 * registered Refreshable.
 */
package com.weldator.iosapp.memo.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldator.iosapp.memo.R;
import com.weldator.iosapp.memo.provider.TimeFormatUtils;
import com.weldator.iosapp.memo.ui.widget.MemoGenericView;
import com.weldator.iosapp.memo.ui.widget.MemoListView;

import java.util.Calendar;

/**
 * This CursorAdapter is used to load Listview Item ,The Returned Views Should
 * Be {@link MemoGenericView}
 * 
 */
public final class MemoCursorAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private MemoListView listView;

	private Context context;
	
	private Refreshable changeListener;

	public MemoCursorAdapter(MemoListView listView, Context context) {
		super(context, null, false);
		this.listView = listView;
		this.context = context;
	}
	
	public final void setChangeListener(Refreshable changeListener){
		this.changeListener = changeListener;
	}

	public final void bindView(View view, Context context, Cursor cursor) {

		// Row children are read by position: child 0 is the title, child 1 the divider image
		// hidden on padding rows, and child 2 the date.
		TextView tvName = (TextView) ((ViewGroup) view).getChildAt(0);
		TextView date = (TextView) ((ViewGroup) view).getChildAt(2);

		/* 便签正文 */
		String title = getCursor().getString(getCursor().getColumnIndex("content"));
		int charLength = this.context.getResources().getInteger(R.integer.lable_width);

		String lines[] = title.trim().split("\n");
		if (lines.length>0){
			title = lines[0];
		}
		else
			title = "";
		
		// A character adds 2 to count if its default-charset encoding takes 2 or more bytes, else
		// its byte length. Once count exceeds charLength at index i, the title is cut to i-1
		// characters plus "...". For example, with charLength 4, "abcdefg" reaches 5 after 'e', so
		// at i=5 it becomes "abcd...".
		int count = 0;
		for (int i = 0; i < title.length(); i++) {
			if (count > charLength) {
				title = title.substring(0, i - 1) + "...";
				break;
			} else {
				String temp = title.substring(i, i + 1);
				int length = temp.getBytes().length;
				if (length >= 2) {
					count += 2;
				} else {
					count += length;
				}

			}
		}

		tvName.setText(title);

		/* 计算时间 */
		long time = getCursor().getLong(getCursor().getColumnIndex("datetime"));
		// today is moved to 00:00:00 of the current day, so deltaTime is negative for any memo
		// saved today; a memo at 10:00 yesterday gives 14 hours.
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today
				.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long deltaTime = today.getTimeInMillis() - dateTime.getTimeInMillis();

		String dateText = null;
		int year = dateTime.get(Calendar.YEAR);
		int month = dateTime.get(Calendar.MONTH) + 1;
		int day = dateTime.get(Calendar.DAY_OF_MONTH);
		int week = dateTime.get(Calendar.DAY_OF_WEEK);
		int hour = dateTime.get(Calendar.HOUR_OF_DAY);
		String amordpm = null;
		// In 12-hour mode, hours 12 to 23 become 12 and 1 to 11 with the pm label, and hour 0
		// becomes 12 with the am label. Hours 1 to 11 keep their value with the am label.
		if (hour >= 12
				&& !TimeFormatUtils.is24HourFormat(this.context)) {
			amordpm = this.context.getResources().getString(R.string.pm);
			hour = hour - 12;
		} else {
			amordpm = this.context.getResources().getString(R.string.am);
		}
		if (hour == 0 && !TimeFormatUtils.is24HourFormat(this.context)) {
			hour = 12;
		}
		String hours = String.valueOf(hour);
		int m = dateTime.get(Calendar.MINUTE);
		String minute;
		if (m < 10) {
			minute = "0" + String.valueOf(m);
		} else {
			minute = String.valueOf(m);
		}

		// Memos from today on show today's string with the time; the am/pm label is passed only in
		// 12-hour mode.
		if (deltaTime < 0) {
			// 在当前时间之后的便签，目前不做处理(可能会往前台插入时)，按照当日的情况显示，
			String timeFormat = hours + this.context.getResources().getString(R.string.time_middle) + minute;
			if (TimeFormatUtils.is24HourFormat(this.context)) {
				dateText = this.context.getResources().getString(R.string.today,timeFormat, "");
			}else {
				dateText = this.context.getResources().getString(R.string.today, timeFormat, amordpm);
			}
		} else if ((deltaTime / (1000L * 60 * 60 * 24)) == 0) { // 如果在一天内
			dateText = this.context.getResources().getString(R.string.today_new);
		} else {
			/* 否则显示日期，首先判断是不是几天以内的 */
			boolean before7day = false;
			Calendar now = Calendar.getInstance();
			now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			// 获取之间的差值
			long between = (now.getTimeInMillis() - dateTime.getTimeInMillis()) / 86400000L;
			// 获取当前日期是星期几
			int nowday = now.get(Calendar.DAY_OF_WEEK);
			// 获取保存日期是星期几
			int noteday = dateTime.get(Calendar.DAY_OF_WEEK);

			// between counts whole days back to today's midnight, and DAY_OF_WEEK runs from 1
			// (Sunday) to 7 (Saturday). A weekday name is chosen when between is at most 5 and
			// either today is Sunday or the memo's day is Monday to Saturday and not later than
			// today's. For example, on a Wednesday a Monday memo shows a weekday, but the previous
			// Saturday shows month and day.
			if (between > 5) {
				before7day = false;
			} else if (between >= 0 && nowday != 1) {
				// 便签星期天返回{false}找到上周
				if (noteday == 1) {
					before7day = false;
				} else if (nowday < noteday) {
					// 当前星期比便签的星期还要靠前
					before7day = false;
				} else {
					before7day = true;
				}
			} else {
				before7day = true;
			}

			if (before7day) {
				if (week == Calendar.MONDAY) {
					dateText = this.context.getResources().getString(R.string.week_2);
				} else if (week == Calendar.TUESDAY) {
					dateText = this.context.getResources().getString(R.string.week_3);
				} else if (week == Calendar.WEDNESDAY) {
					dateText = this.context.getResources().getString(R.string.week_4);
				} else if (week == Calendar.THURSDAY) {
					dateText = this.context.getResources().getString(R.string.week_5);
				} else if (week == Calendar.FRIDAY) {
					dateText = this.context.getResources().getString(R.string.week_6);
				} else if (week == Calendar.SATURDAY) {
					dateText = this.context.getResources().getString(R.string.week_7);
				} else if (week == Calendar.SUNDAY) {
					dateText = this.context.getResources().getString(R.string.week_1);
				}
			} else {
				// Otherwise the 1-based month and the day are shown, each with its suffix string.
				dateText = month + this.context.getResources().getString(R.string.time_month_end) + day + this.context.getResources().getString(R.string.time_day_end);

			}
		}

		date.setText(dateText);
	}

	@Override
	public int getCount() {

		// For example, with a minimum of 8, three memos report 8 rows and ten memos report 10;
		// with no cursor yet the count is 0.
		int firstCount = context.getResources().getInteger(R.integer.words_do_not_delete_this);

		int lastCount;
		
		if (getCursor() == null) {
			lastCount = 0;
		}else if(getCursor().getCount()>=firstCount){
			lastCount = getCursor().getCount();
		}else{
			lastCount = firstCount;
		}
		
		return lastCount;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// The recycled view argument is not reused: a fresh row is inflated and, within the
		// cursor, bound after moving the cursor to the position.
		View v = newView(context, getCursor(), parent);
		if (position < getCursor().getCount()) {
			getCursor().moveToPosition(position);
			bindView(v, context, getCursor());

		} else {
			/* 空出最后一项其下的分割线 */
			ImageView markview = (ImageView) ((ViewGroup) v).getChildAt(1);
			markview.setVisibility(View.GONE);
		}

		TextView tvName = (TextView) ((ViewGroup) v).getChildAt(0);
			// With no memos, position 2 shows the add prompt centred across the display width;
			// every other row gets a text width of 310.
			if (getCursor().getCount() == 0 && position == 2) {
				tvName.setText(R.string.add);
				tvName.setTextColor(-8355712);
				tvName.setTextSize(23);
				tvName.setGravity(Gravity.CENTER_HORIZONTAL);
				WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
				tvName.setWidth(windowManager.getDefaultDisplay().getWidth());
			}else{
				tvName.setWidth(310);
			}
		return v;
	}

	@Override
	public final View newView(Context context, Cursor cursor,
			ViewGroup viewGroup) {
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MemoGenericView row = (MemoGenericView) inflater.inflate(
				R.layout.memo_listview_item, viewGroup, false);

		row.setListView(this.listView);
		return row;
	}

	@Override
	protected final void onContentChanged() {
		// The listener runs only while an open cursor is attached.
		super.onContentChanged();
		if (getCursor() != null && !getCursor().isClosed()) {
			if (changeListener != null)
				changeListener.refresh();
		}
	}
}
