package brameza.schoolcard.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;

import brameza.schoolcard.activity.AppTestBase;

/** RequestThread's replies to its handler: what 0 with the server's success, or what 1. */
public class RequestThreadTest extends AppTestBase {

	/** Runs the request as the screens do; returns "what|success|msg" and the reply. */
	private static String[] run(String action, String code, int pageIndex) {
		RequestParams params = new RequestParams();
		params.setAction(action);
		params.setCode(code);
		params.setPageIndex(pageIndex);
		params.setPageSize(10);
		Message[] reply = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the looper recycles the delivered one
				// once handleMessage returns.
				reply[0] = Message.obtain(msg);
			}
		};
		new RequestThread(handler, params).execute(new RequestDispatcher("http://127.0.0.1:8070"), context());
		// The reply is posted to the main looper later, so the run waits for it before reading.
		waitUntil("the reply", () -> reply[0] != null);
		Bundle data = reply[0].getData();
		// success is read with get, not getBoolean, so the check shows the value as sent, or null
		// if absent.
		return new String[] { reply[0].what + "|" + data.get("success") + "|" + data.getString("msg"),
				data.getString("comResult") };
	}

	@Test
	public void successNullObjAndFailureBranches() {
		String[] categories = run("getCardNotificationLM", null, 0);
		assertEquals("0|true|", categories[0]);
		assertTrue(categories[1].contains("\"Name\":\"通知\""));
		// obj null: success kept, msg replaced by 没有更多数据
		assertEquals("0|true|没有更多数据", run("getCardNotificationList", "tz", 3)[0]);
		// the server's failure arrives as what 0 with success false
		assertEquals("0|false|没有更多数据", run("getCardNotificationList", "nosuch", 1)[0]);
		// no reply (an action the dispatcher does not know, or no server): what 1, success "false"
		assertEquals("1|false|网络异常，请稍后再试", run("noSuchAction", null, 1)[0]);
		// With the server stopped, every later run in this test gets no reply and so lands on what
		// 1.
		server.stop();
		String[] down = run("getCardNotificationLM", null, 0);
		assertEquals("1|false|网络异常，请稍后再试", down[0]);
		// With no reply there is no comResult at all.
		assertEquals(null, down[1]);
	}
}
