/*
 * Tests the message centre against the stub server's `userMessages` data, after signing in through
 * the MyNews tile. One test covers both tabs: a failed inbox load and its retry, opening a
 * message, which marks it read, deleting by long press, and the outbox's receiver list and detail.
 * `receiverState` reads the server-side receiver flags, so the read and delete steps are checked
 * on the server as well as on screen.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The message centre: inbox and outbox, reading, the detail screen and deleting. */
public class MyNewsTest extends AppTestBase {

	/** The server's state of the message for its (only) receiver. */
	private JSONObject receiverState(int messageId) {
		// Scans the messages for a matching ID and returns the first entry in its Receivers array.
		for (int i = 0; i < server.data.optJSONArray("userMessages").length(); i++) {
			JSONObject message = server.data.optJSONArray("userMessages").optJSONObject(i);
			if (message.optInt("ID") == messageId) {
				return message.optJSONArray("Receivers").optJSONObject(0);
			}
		}
		// Fails the test when no message carries the ID.
		throw new AssertionError("no message " + messageId);
	}

	private static String row(ListView list, int position) {
		// Renders the row fresh from the adapter, so the text reflects the adapter's current data
		// rather than a stale child view.
		return texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void inboxReadsAndDeletesOutboxShowsReceivers() throws Exception {
		// the inbox fails to load, then 重新获取 lists it
		JSONArray messages = server.data.getJSONArray("userMessages");
		// With the array removed, the stub cannot answer the inbox request; the saved array is
		// restored before the retry.
		server.data.remove("userMessages");
		MyNewsActivity news = openSignedIn("MyNews", MyNewsActivity.class);
		assertEquals("收件箱|发件箱|", texts(news.getTabWidget()));
		MyNews_ContentActivity inbox = TabChildren.current(news);
		// A progress dialog can be the latest while loading, so the wait needs a showing dialog
		// that is not a ProgressDialog.
		waitUntil("the error", () -> ShadowAlertDialog.getLatestDialog() != null
				&& !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestDialog().isShowing());
		server.data.put("userMessages", messages);
		// The neutral button retries the load after the data has been put back.
		latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitUntil("the inbox", () -> inbox.adapter.getCount() == 2);
		assertEquals("2024|03/11|班会通知|发件人：|李四|计算机学院|周五下午三点开班会。|", row(inbox.listView, 0));

		// a tap marks it read (grey) and opens the detail
		View first = inbox.adapter.getView(0, null, inbox.listView);
		inbox.listView.performItemClick(first, 0, 0);
		MyNewsDetailsActivity details = next(MyNewsDetailsActivity.class);
		waitUntil("the detail", () -> details.titleView.getText().length() > 0);
		assertEquals("我的消息|收件箱详情|班会通知|2024-03-11 09:00:00|周五下午三点开班会。|发件人：|李四|",
				texts(details.getWindow().getDecorView()));
		waitUntil("read on the server", () -> receiverState(303).optBoolean("IsRead"));
		// Rendering the row again shows the grey colour that marks it as read.
		assertEquals(Color.parseColor("#888888"), ((TextView) inbox.adapter.getView(0, null, inbox.listView)
				.findViewById(R.id.tv_simple_title)).getCurrentTextColor());

		// long press → 删除信息 deletes it on the server and from the list
		assertTrue(inbox.listView.getChildAt(1).performLongClick());
		ListView menu = latestDialog().getListView();
		assertEquals("删除信息", menu.getAdapter().getItem(1).toString());
		// Position 1 of the dialog's list is the 删除信息 item checked just above.
		menu.performItemClick(null, 1, 1);
		assertTrue(ShadowToast.showedToast("删除成功"));
		assertEquals(1, inbox.adapter.getCount());
		waitUntil("deleted on the server", () -> receiverState(301).optBoolean("IsDeleted"));
		assertFalse(receiverState(303).optBoolean("IsDeleted"));

		// the outbox lists the receivers and their read state
		news.getTabHost().setCurrentTab(1);
		MyNews_ContentActivity outbox = TabChildren.current(news);
		waitUntil("the outbox", () -> outbox.adapter.getCount() == 1);
		// 查看收件人 opens the receiver list at the height of its rows
		outbox.adapter.getView(0, null, outbox.listView).findViewById(R.id.ll_v3_bottom).performClick();
		ListView receivers = (ListView) outbox.adapter.getView(0, null, outbox.listView).findViewById(R.id.mynews_expandalblelist);
		assertEquals(View.VISIBLE, receivers.getVisibility());
		assertEquals(1, receivers.getAdapter().getCount());
		View receiver = receivers.getAdapter().getView(0, null, receivers);
		// `measure(0, 0)` measures the row unconstrained in both directions; with one receiver,
		// the list's height must equal exactly one row's height.
		receiver.measure(0, 0);
		assertEquals(receiver.getMeasuredHeight(), receivers.getLayoutParams().height);
		outbox.listView.performItemClick(outbox.adapter.getView(0, null, outbox.listView), 0, 0);
		MyNewsDetailsActivity sent = next(MyNewsDetailsActivity.class);
		waitUntil("the detail", () -> sent.titleView.getText().length() > 0);
		assertEquals("我的消息|发件箱详情|小组作业|2024-03-09 20:00:00|周末讨论小组作业。|收件人：|李四|未读|",
				texts(sent.getWindow().getDecorView()));
	}
}
