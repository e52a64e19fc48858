/*
 * Receives results from GradesQueryThread as message code 1 carrying a ComResult and updates
 * GradesQueryActivity on the main thread. A successful non-empty page is appended to gradeRows and
 * the list is rebuilt. The footer is inflated and wired the first time and reset to a clickable
 * state on later pages. A failure after grades have loaded shows the server message in the footer,
 * while a failure before that shows the empty layout.
 */
package brameza.schoolcard.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.GradesAdapter;

final class GradesQueryHandler extends Handler {

	final GradesQueryActivity activity;

	GradesQueryHandler(GradesQueryActivity activity) {
		super();
		this.activity =activity;
	}

	// 处理网络查询成绩返回的数据
	public final void handleMessage(Message msg) {
		activity.loadingLayout.setVisibility(View.GONE);// 将加载进度条隐藏
		// Any other code only hides the loading layout.
		if (msg.what == 1) {// 成绩请求完毕
			activity.gradeList.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.lastResult = (ComResult) msg.obj;
			if (activity.lastResult.isSuccess()) {
				// 在查询成绩成功的情况下讲成绩进行显示
				GradesQueryActivity.markGradesLoaded(activity);
				List gradeCollection = (List) activity.lastResult.getObject();
				if (gradeCollection != null && gradeCollection.size() > 0) {
					// Each page's list is added as one element, so gradeRows holds one list per
					// page.
					activity.gradeRows.add(gradeCollection);
					if (activity.footerAdded) {
						activity.footerView.setClickable(true);
						activity.footerText.setText("加载更多");
						activity.footerLoading.setVisibility(View.GONE);
					} else {
						// The footer is created only once. footerAdded keeps a second footer from
						// being added to the list.
						activity.footerAdded = true;
						activity.footerView = (RelativeLayout) LayoutInflater
								.from(activity).inflate(R.layout.pulldown_footer,
										null);
						activity.footerLoading = (ProgressBar) activity.footerView
								.findViewById(R.id.pulldown_footer_loading);
						activity.footerLoading.setVisibility(View.GONE);
						activity.footerText = (TextView) activity.footerView
								.findViewById(R.id.pulldown_footer_text);
						activity.footerView
								.setOnClickListener(new GradesFooterClickListener(this));
						activity.gradeList.addFooterView(activity.footerView);
					}
					// A fresh adapter over all pages is set each time, and the selection moves to
					// index pageNumber - 1, so after page 3 it is 2.
					GradesAdapter gradesAdapter = new GradesAdapter(activity, activity.gradeRows,
							activity.pageNumber);
					activity.gradeList.setAdapter(gradesAdapter);
					activity.gradeList.setSelection(activity.pageNumber - 1);
				} else {
					Toast.makeText(activity, "获取信息失败", 
							Toast.LENGTH_SHORT).show();
				}
			} else if (activity.gradesLoaded) {
				// footerView can still be null here, and the footer update is then skipped.
				if (activity.footerView != null) {
					activity.footerView.setClickable(false);
					activity.footerText.setText(activity.lastResult
							.getMessage());
					activity.footerLoading.setVisibility(View.GONE);
				}
			} else {
				activity.gradeList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
