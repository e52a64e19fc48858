package brameza.schoolcard.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import brameza.core.domain.MyCardMessageInfo;
import brameza.schoolcard.service.MyCardMessageService;

/**
 * 删除之前消息：将消息标记为已删除
 */
final class DeleteCardMessagesListener implements DialogInterface.OnClickListener {

	DeleteCardMessagesListener(MyCardMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Marks every undeleted message of the current student as deleted, one update per record, then
	 * reloads through loadMessages.
	 */
	public void onClick(DialogInterface dialog,
			int which) {
			MyCardMessageService messageDao = activity.messageDao;
           String studentNo = activity.studentNo;
			String done = "删除完毕";
			try {
				// A null or empty list skips the loop. Any exception stops marking partway; the
				// toasts and reload still run, the last one telling that deleting failed.
				List list = messageDao.findUndeleted(studentNo);
				if ((list != null) && (list.size() > 0)) {
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						MyCardMessageInfo message = (MyCardMessageInfo) iterator
								.next();
						message.setIsDelete("true");
						messageDao.update(message);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				done = "删除失败";
			} 
			// Both toasts are shown back to back after the work is done.
			Toast.makeText(activity, "删除中，请稍后...",
					1000).show();
			activity.loadMessages();
			Toast.makeText(activity, done,
					1000).show();
	}

	final MyCardMessageActivity activity;
}
