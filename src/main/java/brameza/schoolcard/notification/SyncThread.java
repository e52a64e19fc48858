/*
 * Runs one sync round for MyService. After the first start it reads the server host, student
 * number, user id and last news ID from preferences. It then fires two requests: card messages,
 * answered to messageHandler, and news, answered to newsHandler.
 */
package brameza.schoolcard.notification;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.MyApplication;

final class SyncThread extends Thread {
	final MyService service;

	SyncThread(MyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// 服务创建后的第一次启动只清除标志，不请求
		if (service.idle) {

			service.idle = false;
		} else {
			String serverHost = service.prefs.getString("serviceIP", "");
			String cardNo = service.prefs.getString("cardNo", "");
			service.studentNo = service.prefs.getString("sno", "");
			String userId = service.prefs.getString("userId", "");
			// Defaults to "0" when no news has been seen yet; a stored value that is not an
			// integer makes parseInt below throw.
			String oldId = service.prefs.getString("bigContentID1"
					+ service.studentNo, "0");

			MyApplication.setServerHost(serverHost);
			// 防止多个线程切入
			synchronized (this) {
				// The lock is this SyncThread, which every run of the one service shares, so two
				// runs cannot interleave their writes to connection and request.
				service.connection = new RequestDispatcher(MyApplication
						.getServerUrl());
				service.request = new RequestParams();
				service.request.setCardType(service.studentNo);
				service.request.setAction("getMyCardMessage");
				new RequestThread(service.messageHandler, service.request)
						.execute(service.connection, service);

				// connection and request are overwritten here; the first RequestThread keeps the
				// request object it was given.
				service.connection = new RequestDispatcher(MyApplication
						.getServerUrl());
				service.request = new RequestParams();
				service.request.setUserId(userId);
				service.request.setStatus(Integer.parseInt(oldId));
				service.request.setAction("getMyMessage");
				new RequestThread(service.newsHandler, service.request)
						.execute(service.connection, service);
			}
		}

	}

}
