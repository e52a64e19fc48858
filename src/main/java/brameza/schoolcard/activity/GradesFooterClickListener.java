/*
 * Handles a click on the grades footer. It turns off further clicks, advances pageNumber and asks
 * GradesQueryActivity to load that page, and the footer then shows a loading state.
 * GradesQueryHandler makes the footer clickable again when the page arrives.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class GradesFooterClickListener implements View.OnClickListener {

	final GradesQueryHandler handler;

	GradesFooterClickListener(GradesQueryHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onClick(View v) {
		handler.activity.footerView.setClickable(false);
		//查询下一页
		handler.activity.pageNumber = 1 + handler.activity.pageNumber;// 页面加1
		handler.activity.loadGrades(handler.activity.pageNumber);// 重新加载成绩
		if (handler.activity.footerAdded) {
			handler.activity.footerText.setText("正在加载");
			handler.activity.footerLoading.setVisibility(View.VISIBLE);// 显示进度条
		}
	}
}
