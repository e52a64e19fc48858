/*
 * Fetches one page of grades on a worker thread through a new GradeService built from the app
 * config, replacing activity.gradeService on each run. It posts the ComResult to the activity's
 * handler as message 1, the only code GradesQueryHandler acts on.
 */
package brameza.schoolcard.activity;

import android.os.Message;

import brameza.core.api2.GradeService;
import brameza.core.domain.ComResult;

final class GradesQueryThread extends Thread {

	final GradesQueryActivity activity;
	private final int pageNo;

	GradesQueryThread(GradesQueryActivity activity, int pageNo) {
		super();
		this.activity = activity;
		this.pageNo = pageNo;
	}

	public final void run() {
		String serverUrl = GradesQueryActivity.getAppConfig();
		activity.gradeService = new GradeService(serverUrl);//创建成绩服务类
		ComResult result = activity.gradeService.queryGrades("",
				pageNo,// 页码
				activity.getSessionToken());
		Message message = Message.obtain();// 获得消息对象
		message.what = 1;
		message.obj = result;
		activity.handler.sendMessage(message);
	}
}
