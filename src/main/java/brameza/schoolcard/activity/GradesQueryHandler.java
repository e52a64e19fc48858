package brameza.schoolcard.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.GradesAdapter;

/**
 * Handles grade query results. Message 1 carries a ComResult in obj, and every other code is
 * ignored after the loading layout is hidden.
 */
final class GradesQueryHandler extends Handler {

	final GradesQueryActivity activity;

	GradesQueryHandler(GradesQueryActivity activity) {
		super();
		this.activity =activity;
	}

	// 处理网络查询成绩返回的数据
	public final void handleMessage(Message msg) {
		activity.loadingLayout.setVisibility(8);// 将加载进度条隐藏
		if (msg.what == 1) {// 成绩请求完毕
			activity.gradeList.setVisibility(0);
			activity.emptyLayout.setVisibility(8);
			activity.lastResult = (ComResult) msg.obj;
			if (activity.lastResult.isSuccess()) {
				// 在查询成绩成功的情况下讲成绩进行显示
				GradesQueryActivity.markGradesLoaded(activity);
				List gradeCollection = (List) activity.lastResult.getObject();
				if (gradeCollection != null && gradeCollection.size() > 0) {
					// Each page is added as one whole list, so gradeRows holds one entry per page.
					activity.gradeRows.add(gradeCollection);
					// The footer is inflated and attached only on the first successful page. Later
					// pages reuse it.
					if (activity.isGrading) {
						activity.headerLayout.setClickable(true);
						activity.emptyTextView.setText("加载更多");
						activity.pageLoadingBar.setVisibility(8);
					} else {
						activity.isGrading = true;
						activity.headerLayout = (RelativeLayout) LayoutInflater
								.from(activity).inflate(R.layout.pulldown_footer,
										null);
						activity.pageLoadingBar = (ProgressBar) activity.headerLayout
								.findViewById(R.id.pulldown_footer_loading);
						activity.pageLoadingBar.setVisibility(8);
						activity.emptyTextView = (TextView) activity.headerLayout
								.findViewById(R.id.pulldown_footer_text);
						activity.headerLayout
								.setOnClickListener(new GradesFooterClickListener(this));
						activity.gradeList.addFooterView(activity.headerLayout);
					}
					GradesAdapter gradesAdapter = new GradesAdapter(activity, activity.gradeRows,
							activity.pageNumber);
					activity.gradeList.setAdapter(gradesAdapter);
					// Scrolls toward the page just loaded, since the adapter is rebuilt from all
					// pages.
					activity.gradeList.setSelection(activity.pageNumber - 1);
				} else {
					Toast.makeText(activity, "获取信息失败", 
							Toast.LENGTH_SHORT).show();
				}
			} else if (activity.gradesLoaded) {
				if (activity.headerLayout != null) {
					activity.headerLayout.setClickable(false);
					activity.emptyTextView.setText(activity.lastResult
							.getMessage());
					activity.pageLoadingBar.setVisibility(8);
				}
			} else {
				activity.gradeList.setVisibility(8);
				activity.emptyLayout.setVisibility(0);
			}
		}
	}
}
