/*
 * Builds the six-week grid for one month of the popup calendar and hands it to a list as rows of
 * seven square day cells. The constructor fixes 42 consecutive dates starting on the Sunday on or
 * before the month's first day. getView reads seven of them per row, greys days outside the month,
 * colors today and gives every cell a DayClickListener. That listener reads the shared fields
 * listView, currentMonth, targetView, popup and context when a day is picked.
 */
package brameza.schoolcard.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import brameza.schoolcard.activity.R;

// 日历Adapter 
public final class CalendarAdapter extends BaseAdapter {
	Context context;
	private List dates;

	/**
	 * Month index of the month this grid shows, zero-based as Calendar.MONTH and Date.getMonth
	 * give it; cells whose month differs are drawn grey and refused when clicked.
	 */
	int currentMonth;
	private DisplayMetrics metrics;
	private int cellWidth;
	private TextView dateField;
	ListView listView;// 显示日历的

	View targetView;
	PopupWindow popup;

	/**
	 * monthOffset counts months from the current month (negative goes back). tv is the title text
	 * used to build the selected date, v receives the result, and popup is closed after a valid
	 * pick.
	 */
	public CalendarAdapter(Context context, int monthOffset, ListView lv,
			TextView tv, View v, PopupWindow popup) {
		this.context = context;
		this.listView = lv;// 显示日历时用的
		this.dateField = tv;
		this.targetView = v;
		this.popup = popup;
		// 获得屏幕像素密度
		metrics = context.getResources().getDisplayMetrics();
		// The integer division runs before rounding, so the width is truncated: 1080 pixels gives
		// 154 per cell and leaves 2 pixels that getView spreads over the middle columns.
		cellWidth = Math.round(metrics.widthPixels / 7);// 每格的宽度
		// 设置当前是几月
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, monthOffset);
		// 记下月份
		currentMonth = calendar.get(Calendar.MONTH);
		// 首先将日定到本月1号
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// 退回到1号所在周的第一天
		int week_fx = calendar.get(Calendar.DAY_OF_WEEK);
		// Weeks start on Sunday, as the header row (日 to 六) does, whatever the locale.
		int firstDayOfWeek = Calendar.SUNDAY;
		// Steps back to the Sunday that starts the first row: if the 1st is a Wednesday,
		// DAY_OF_WEEK is 4 and the calendar moves back 3 days.
		calendar.add(Calendar.DAY_OF_MONTH, firstDayOfWeek - week_fx);
		dates = new ArrayList();
		// 增加42天
		for (int i = 0; i < 42; i++) {
			// 42 dates fill exactly the six rows getCount reports, so row n reads indices 7n to
			// 7n+6.
			Date day = calendar.getTime();
			dates.add(day);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	public final int getCount() {
		// Always six rows, matching the 42 dates built in the constructor.
		return 6;

	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.item, null);

		// 获得第n行的第一天
		int sunday = position * 7;
		int id[] = new int[] { R.id.linearLayout1, R.id.linearLayout2,
				R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5,
				R.id.linearLayout6, R.id.linearLayout7 };
		int tvid[] = new int[] { R.id.textView1, R.id.textView2, R.id.textView3,
				R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7 };

		View rowView = null;
		Log.i("tag", " itemWidth*7:" + (cellWidth * 7));
		for (int i = 0; i < tvid.length; i++) {
			// 获得对应日历的组件
			TextView day = (TextView) view.findViewById(tvid[i]);
			rowView = view.findViewById(id[i]);
			// 设置每天的单元格宽度
			if (i == 3 || i == 4) {
				// The two middle cells share the pixels lost to truncation: with 1080 pixels d is
				// 2, so each of them is 155 wide instead of 154. An odd remainder leaves one pixel
				// unused.
				int d = metrics.widthPixels - cellWidth * 7;
				int d2 = d / 2;

				rowView.setLayoutParams(new LinearLayout.LayoutParams(d2
						+ cellWidth, cellWidth));
			} else {
				rowView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth,
						cellWidth));
			}
			Date date = (Date) dates.get(sunday + i);

			// 在该单元格记下这一天
			Log.i("tag", "zz" + date.getDate() + "zz");
			day.setText(date.getDate() + "");
			// 日期不同对应的颜色也要不同
			if (currentMonth != date.getMonth()) {

				// Grey marks days from the neighboring months, which DayClickListener refuses with
				// a toast.
				day.setTextColor(Color.GRAY);
			}

			// Each cell gets its own listener holding its date and day text, plus the title field
			// used to build the picked date string.
			rowView.setOnClickListener(new DayClickListener(this, this.dateField, day,
					date));

			// 设置当前日所对应的单元格底色
			Date currentDay = new Date();
			// Matching year, month and day of the month against the current time marks only
			// today's cell.
			if (currentMonth == date.getMonth()
					&& date.getYear() == currentDay.getYear()
					&& date.getMonth() == currentDay.getMonth()
					&& date.getDate() == currentDay.getDate()) {
				rowView.setBackgroundColor(0xff6bd697);
				// Id 255 lets DayClickListener recognize today's cell and restore this green
				// instead of clearing it.
				rowView.setId(255);
			}
		}
		// The row height equals cellWidth, so the cells come out square.
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, cellWidth));
		return view;

	}
}
