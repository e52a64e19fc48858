package brameza.schoolcard.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import brameza.core.db.DomainRegistry;
import brameza.schoolcard.activity.AppTestBase;
import brameza.schoolcard.activity.MainActivity;
import brameza.schoolcard.activity.MyCardMessageActivity;
import brameza.schoolcard.activity.MyNewsActivity;
import brameza.schoolcard.activity.R;
import brameza.schoolcard.activity.TabChildren;
import brameza.schoolcard.activity.UserLoginActivity;
import brameza.schoolcard.util.MyApplication;

/** The background push: MyService, started by the alarm that MainActivity schedules after sign-in. */
public class PushTest extends AppTestBase {

	/**
	 * getNotification takes a notification id, not a posting position: in the handler test the
	 * only notification posted is read as getNotification(1).
	 */
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		// This is fetched again before each test, so counts never carry over from an earlier test.
		notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Signs in from the 卡消息 tile, goes back to the home grid, which schedules the push alarm, and
	 * creates the service that the alarm starts; its first start only clears idle.
	 */
	private ServiceController<MyService> signedInService() {
		// Signs in through the card-news tile, then backs out to the home grid, because the test
		// reads the push alarm only after MainActivity shows again.
		openTile(startApp(), "MyCardNews");
		submitLogin(SNO, PASSWORD);
		next(MyCardMessageActivity.class).findViewById(R.id.ib_back).performClick();
		next(MainActivity.class);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// A repeating interval of 120000 ms, which is two minutes between pushes.
		assertEquals(120000, alarm.interval);
		// The intent saved in the alarm's PendingIntent is the one the alarm would fire, so the
		// service below starts exactly as the alarm would start it.
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyService.class.getName(), start.getComponent().getClassName());
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
		assertFalse(service.get().idle);
		return service;
	}

	/** One more start by the alarm; waits until the card messages are reported pushed. */
	private static void push(ServiceController<MyService> service) {
		// Cleared first so the wait below cannot pass on the true value left by the previous
		// round.
		service.get().idsSynced = false;
		service.startCommand(0, 1);
		waitUntil("the card messages reported pushed", () -> service.get().idsSynced);
	}

	/**
	 * JSONObject.get keeps the parsed type, so the value must match it: card message IDs are the
	 * string "401", while message 304 was put as a number and is found with the Integer 304.
	 */
	private JSONObject record(String list, String key, Object value) throws Exception {
		JSONArray rows = server.data.getJSONArray(list);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).get(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError("no " + key + " " + value);
	}

	/**
	 * Joins title and text as "title|text"; a missing part shows as "null".
	 */
	private static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "|"
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	@Test
	public void pushNotifiesNewCardMessagesAndMessagesOnce() throws Exception {
		ServiceController<MyService> service = signedInService();
		push(service);
		// Cards 401 and 402 are notified, and 403 stays unpushed on the server (checked below).
		assertEquals(2, notifications.size());
		assertEquals("拾卡信息|你的校园卡已被拾到，请到图书馆领取", title(notifications.getNotification(0)));
		assertEquals("消费提醒|一食堂消费12.50元", title(notifications.getNotification(1)));
		assertEquals(2, service.get().dataStore.findUndeleted(SNO).size());
		// findUnread gives null rather than an empty list when no row matches.
		assertNull("reported rows are marked read", service.get().dataStore.findUnread(SNO));
		assertTrue(record("cardMessages", "ID", "401").getBoolean("IsPushed"));
		assertTrue(record("cardMessages", "ID", "402").getBoolean("IsPushed"));
		assertFalse(record("cardMessages", "ID", "403").getBoolean("IsPushed"));

		// a message arrives: the next start notifies it, and the card messages only once
		server.data.getJSONArray("userMessages").put(new JSONObject("{\"ID\": 304, \"SenderID\": 1002, \"Title\": \"聚餐\", "
				+ "\"Context\": \"周六晚上聚餐\", \"DepartmentName\": \"计算机学院\", \"ContentCategoryID\": \"1\", \"Status\": \"1\", "
				+ "\"StrCreateTime\": \"2024-03-12 18:00:00\", \"Receivers\": [{\"UserID\": 1001, \"IsRead\": false, "
				+ "\"IsDeleted\": false, \"Pushed\": false, \"ReadTime\": \"\"}]}"));
		push(service);
		// Waited for apart from push(), because idsSynced only tracks the card messages.
		waitUntil("the message notified", () -> notifications.size() == 3);
		Notification message = notifications.getNotification(2);
		assertEquals("聚餐|周六晚上聚餐", title(message));
		// Still 2 rows: the second round neither stores nor notifies the card messages again.
		assertEquals(2, service.get().dataStore.findUndeleted(SNO).size());
		// The last notified message id is kept under "bigContentID1" plus the student number.
		assertEquals("304", service.get().prefs.getString("bigContentID1" + SNO, ""));
		assertTrue(record("userMessages", "ID", 304).getJSONArray("Receivers").getJSONObject(0).getBoolean("Pushed"));

		// a message notification opens the message centre, which cancels it
		message.contentIntent.send();
		next(MyNewsActivity.class);
		// Only the opened message's notification (id 2) is cancelled; card notification 0 stays.
		assertNull(notifications.getNotification(2));
		assertNotNull(notifications.getNotification(0));
		// a card-message notification opens the stored card messages
		notifications.getNotification(1).contentIntent.send();
		MyCardMessageActivity cards = next(MyCardMessageActivity.class);
		String shown = texts(cards.getWindow().getDecorView());
		assertTrue(shown, shown.contains("消费提醒") && shown.contains("你的校园卡已被拾到，请到图书馆领取"));
	}

	/** Signs in again from the login screen (as settings' 切换账号 opens it). */
	private void signIn(String account, String password) {
		// NEW_TASK is needed because the activity is started from a non-activity context.
		context().startActivity(new Intent(context(), UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		submitLogin(account, password);
		next(MainActivity.class);
	}

	@Test
	public void aNewSignInDoesNotNotifyTheStudentsSeenCardMessagesAgain() throws Exception {
		ServiceController<MyService> service = signedInService();
		push(service);
		signIn("2023002", "654321");
		push(service);
		// Id 0 now holds the second student's only card message, in place of the first student's.
		assertEquals("充值到账|银行转账100.00元已到账", title(notifications.getNotification(0)));
		assertEquals(1, service.get().dataStore.findUndeleted("2023002").size());

		signIn(SNO, PASSWORD);
		((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		push(service);
		// Returning to the first student after cancelAll posts nothing, although both stored rows
		// remain.
		assertEquals(0, notifications.size());
		assertEquals(2, service.get().dataStore.findUndeleted(SNO).size());
	}

	@Test
	public void cardMessageHandlerNotifiesAndStoresOnlyANewFlagPerType() throws Exception {
		DomainRegistry.register("MyCardMessageInfo", "brameza.core.domain.MyCardMessageInfo");
		MyApplication.setServerHost("127.0.0.1");
		MyService service = Robolectric.buildService(MyService.class).create().get();
		service.studentNo = SNO;
		// CardInfo already holds flag F1, so the reply's CardInfo row counts as seen and only the
		// FixCard row is new.
		service.prefs.edit().putString("CardInfo", "F1").commit();
		Message reply = Message.obtain();
		// what 0 with success true is the shape RequestThread gives a server answer.
		reply.what = 0;
		reply.getData().putBoolean("success", true);
		reply.getData().putString("comResult", "{\"success\":true,\"msg\":\"\",\"obj\":["
				+ "{\"ID\":\"401\",\"Type\":\"CardInfo\",\"Flag\":\"F1\",\"Title\":\"消费提醒\",\"Context\":\"a\"},"
				+ "{\"ID\":\"402\",\"Type\":\"FixCard\",\"Flag\":\"F2\",\"Title\":\"拾卡信息\",\"Context\":\"b\"}]}");
		service.messageHandler.handleMessage(reply);
		// newCount counts both rows in obj, while lastIds holds only the new one, 402.
		assertEquals(2, service.newCount);
		assertEquals("402", service.lastIds);
		assertEquals(1, notifications.size());
		assertEquals("拾卡信息|b", title(notifications.getNotification(1)));
		assertEquals(1, service.dataStore.findUndeleted(SNO).size());
		assertEquals("F2", service.prefs.getString("FixCard", ""));
		// The seen type keeps its flag; only FixCard gets its new flag F2.
		assertEquals("F1", service.prefs.getString("CardInfo", ""));

		// the same flags again: nothing new; obj null or a failure: nothing at all
		service.messageHandler.handleMessage(reply);
		reply.getData().putString("comResult", "{\"success\":true,\"msg\":\"\",\"obj\":null}");
		service.messageHandler.handleMessage(reply);
		reply.getData().putBoolean("success", false);
		service.messageHandler.handleMessage(reply);
		// lastIds is left empty by these later replies.
		assertEquals("", service.lastIds);
		assertEquals(1, notifications.size());
		assertEquals(1, service.dataStore.findUndeleted(SNO).size());
	}
}
