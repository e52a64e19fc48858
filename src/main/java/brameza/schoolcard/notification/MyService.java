/*
 * Background service that polls the server for card and news messages and turns them into
 * notifications. onCreate opens the message store and the setting preferences and builds one
 * SyncThread, which each onStart runs. The three handlers are created with the service and receive
 * the request replies. They share the service's fields: studentNo, newCount, lastIds, the current
 * connection and request, and idsSynced.
 */
package brameza.schoolcard.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.service.MyCardMessageService;

public class MyService extends Service {

	private final Context mContext = this;
	// SharedPreferences initiate
	SharedPreferences prefs;
	/**
	 * True until the first onStart after creation, which only clears it.
	 */
	boolean idle;
	MyCardMessageService dataStore;
	String studentNo;
	int newCount;
	String lastIds = "";
	boolean idsSynced = false;

	RequestDispatcher connection;
	RequestParams request;
	SyncThread syncThread;

	Handler messageHandler = new CardMessageHandler(this);
	Handler readHandler = new ReadIdHandler(this);
	Handler newsHandler = new NewsHandler(this);

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		idle = true;
		dataStore = new MyCardMessageService(this);
		prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
		syncThread = new SyncThread(this);
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		Log.e("service", "start onDestroy~~~");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// run() is called directly, so the sync executes on the thread delivering onStart, not on
		// a new thread.
		syncThread.run();
		super.onStart(intent, startId);
	}

}
