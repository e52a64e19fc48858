package brameza.schoolcard.activity;

import android.view.View;

/**
 * The footer is disabled before loading so a second tap cannot request the same page again.
 */
final class GradesFooterClickListener implements View.OnClickListener {

	final GradesQueryHandler handler;

	GradesFooterClickListener(GradesQueryHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onClick(View v) {
		handler.activity.footerView.setClickable(false);
		GradesQueryActivity acitivty = handler.activity;
		GradesQueryActivity activity1 = handler.activity;
		//查询下一页
		activity1.pageNumber = 1 + activity1.pageNumber;// 页面加1
		acitivty.loadGrades(activity1.pageNumber);// 重新加载成绩
		if (handler.activity.footerAdded) {
			handler.activity.footerText.setText("正在加载");
			handler.activity.footerLoading.setVisibility(View.VISIBLE);// 显示进度条
		}
	}
}
