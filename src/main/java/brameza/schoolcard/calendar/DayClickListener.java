/*
 * Handles a tap on one day cell. It clears the earlier selection, which it finds in the list by
 * tag 1. For a day of the shown month it then writes the title, "-" and the day number into the
 * target view and closes the popup; days from neighboring months only get a toast. Last, the
 * tapped cell is always marked with tag 1 and a highlight color.
 */
package brameza.schoolcard.calendar;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

final class DayClickListener implements View.OnClickListener {
	final CalendarAdapter adapter;
	private final TextView monthText;// 年月
	private final TextView dayText;//
	private final Date date;

	DayClickListener(CalendarAdapter adapter, TextView monthText, TextView dayText, Date date) {
		this.adapter = adapter;
		this.monthText = monthText;
		this.dayText = dayText;
		this.date = date;
	}

	/*
	 * 拿到单元格后tag为1的表示已经点击过,id为255的表示“今日”
	 */
	@Override
	public final void onClick(View v) {

		// 选中的日期文本
		String dateText = null;
		// 先去取tag为1的并把tag设为0
		View view = adapter.listView.findViewWithTag(1);
		// findViewWithTag compares tags with equals, so the Integer 1 set by setTag(1) is what it
		// matches.
		if (view != null) {
			// If the earlier pick was today's cell, only its green is restored; this tap then
			// writes no date and leaves the popup open.
			if (view.getId() == 255) {// "今日"单元格
				view.setBackgroundColor(0xff6bd697);
				view.setTag(0);

			} else {
				view.setBackgroundColor(Color.TRANSPARENT);// 透明色
				view.setTag(0);

				// With a title of yyyy-M and a day text of 5, the result is yyyy-M-5.
				dateText = this.monthText.getText() + "-"
						+ this.dayText.getText();
				if (adapter.currentMonth != date.getMonth()) {
					Toast.makeText(adapter.context, "请选择黑体字日期...",
							Toast.LENGTH_SHORT).show();
				} else {
					if (adapter.targetView instanceof TextView) {
						TextView tv = (TextView) adapter.targetView;
						tv.setText(dateText);
					} else if (adapter.targetView instanceof EditText) {
						EditText edit = (EditText) adapter.targetView;
						edit.setText(dateText);
					}
					adapter.popup.dismiss();// 关闭窗口
				}

			}
		} else {
			// 没有已点击过的单元格的情况下：
			if (adapter.currentMonth != date.getMonth()) {// 不是黑体字的不能选择
				Toast.makeText(adapter.context, "请选择黑体字日期...",
						Toast.LENGTH_SHORT).show();
			} else {
				// On this path the chosen date is also shown as a toast before it is written.
				dateText = this.monthText.getText() + "-" + this.dayText.getText();
				Toast.makeText(adapter.context, dateText, Toast.LENGTH_SHORT)
						.show();
				if (adapter.currentMonth != date.getMonth()) {
					Toast.makeText(adapter.context, "请选择黑体字日期...",
							Toast.LENGTH_SHORT).show();
				} else {
					if (adapter.targetView instanceof TextView) {
						TextView tv = (TextView) adapter.targetView;
						tv.setText(dateText);
					} else if (adapter.targetView instanceof EditText) {
						EditText edit = (EditText) adapter.targetView;
						edit.setText(dateText);
					}
					adapter.popup.dismiss();// 关闭窗口
				}
			}
		}
		// These run even after dismiss, so the tapped cell carries the selection mark that the
		// next click looks for.
		v.setTag(1);
		v.setBackgroundColor(0xb1dce2ff);
	}
}
