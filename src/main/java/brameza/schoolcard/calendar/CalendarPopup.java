/*
 * Shows a month-picker popup that is as wide as the screen and two thirds of its height, titled
 * with the current year and month. show() inflates the layout and sizes the seven weekday header
 * columns like the day cells. It also posts a PopupShowTask that later fills the month pager. A
 * second call while the popup is showing dismisses it instead. PopupShowTask, MonthPageListener
 * and TouchDismissListener read pageCount, titleView, contentView, popupWindow and context.
 */
package brameza.schoolcard.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brameza.schoolcard.activity.R;

public final class CalendarPopup {

	private int screenWidth;
	private int screenHeight;
	View contentView;
	private int columnWidth;
	/**
	 * The pager opens on the middle page, 6000, which is the current month, leaving 6000 months
	 * (500 years) of paging each way.
	 */
	int pageCount = 12000;// 12000月
	Context context;
	PopupWindow popupWindow;
	TextView titleView;

	public CalendarPopup(Context context) {
		super();
		this.context = context;
	}

	static String formatMonth(Calendar c) {
		// Pattern yyyy-M writes the month without a leading zero, so March becomes 3 after the
		// year; DayClickListener appends "-" and the day to this text to form the picked date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		return sdf.format(c.getTime());
	}

	public final PopupWindow show(View v) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.main, null);
		titleView = (TextView) contentView.findViewById(R.id.top_date);

		String dateTitle = formatMonth(Calendar.getInstance());
		this.titleView.setText(dateTitle);
		contentView.findViewById(R.id.weekTitle).setBackgroundResource(
				R.drawable.calendar);
		// Posting defers pager setup until after show() returns, so the task sees the popupWindow
		// assigned further down in this same call.
		this.titleView.postDelayed(new PopupShowTask(this, v), 0);
		// 设置星期的宽度
		int id[] = new int[] { R.id.linearLayout1, R.id.linearLayout2,
				R.id.linearLayout3, R.id.textView4, R.id.linearLayout5,
				R.id.linearLayout6, R.id.linearLayout7 };
		// 获得屏幕像素密度
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		columnWidth = Math.round(metrics.widthPixels / 7);// 每格的宽度
		for (int i = 0; i < id.length; i++) {
			View rowView = contentView.findViewById(id[i]);

			// Same split of the leftover pixels as CalendarAdapter.getView but one pixel narrower,
			// with a header height of 35 dp converted to pixels through density.
			if (i == 3 || i == 4) {
				int d = metrics.widthPixels - columnWidth * 7;
				int d2 = d / 2;

				rowView.setLayoutParams(new LinearLayout.LayoutParams(
						(d2 - 1) + columnWidth, (int) (35 * metrics.density)));
			} else {
				rowView.setLayoutParams(new LinearLayout.LayoutParams(
						columnWidth, (int) (35 * metrics.density)));
			}

		}
		// 已经显示则隐藏
		if (popupState == 1 && popupWindow.isShowing()) {
			// The state check comes first, so isShowing is never called before any window has been
			// created.
			popupState = 0;
			popupWindow.dismiss();
		} else {
			// A focusable window, as wide as the screen and two thirds of the screen height tall.
			this.popupWindow = new PopupWindow(contentView,
					this.screenWidth, this.screenHeight * 2 / 3, true);
			popupState = 1;// 1为显示在屏幕上

			// A non-null background lets the window react to outside touches and the back key.
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);// 透明色
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			LayoutInflater flate = LayoutInflater.from(context);
			View parent = flate.inflate(R.layout.schoolcard_historyaccount,
					null);
			// 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// 点击窗口外部时关闭
			popupWindow.setTouchInterceptor(new TouchDismissListener(this));
		}
		// In the dismiss branch this returns the window that was just closed.
		return popupWindow;

	}

	// 当前弹窗状态，0为隐藏在屏幕下方，1为显示在屏幕上
	private int popupState = 0;
}
