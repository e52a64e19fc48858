/*
 * Tests the notice screens reached from the home grid: card notices, campus notices and FAQ, and
 * found cards. Each test seeds or removes arrays in the stub server's data, opens a tile, waits
 * for the tab content's adapter to fill, and checks the rows through `row`. Paging is driven by
 * parking the list at its end, firing an idle scroll state and tapping the footer, while load
 * failures are recovered through the dialog's 重新获取 button. `retryWithServerBack` replaces the
 * shared `server` field with a freshly started server before retrying.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.CampusServer;

/** Card notices, campus notices and FAQ, and found cards, from the home grid's tiles. */
public class NoticeTest extends AppTestBase {

	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The rows that the list shows, its footer left out. */
	private static int rowsShown(ListView list) {
		// `getCount` includes the footer; for example, 11 with one footer gives 10 rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** Taps the dialog's 重新获取 button with the server up again. */
	private void retryWithServerBack(AlertDialog dialog) throws Exception {
		// The server must be started before the click, or the retry would fail again.
		server = CampusServer.start();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
	}

	@Test
	public void cardNoticesTabbedPagedByTenOpenTheirPage() throws Exception {
		// the first page fails, then 重新获取 lists it
		JSONArray notices = server.data.getJSONArray("cardNotices");
		server.data.remove("cardNotices");
		openTile(startApp(), "CardNotice");
		CardNotificationActivity screen = next(CardNotificationActivity.class);
		// The two category tabs arrive before the first page, which then fails because its data
		// was removed.
		waitUntil("the categories", () -> screen.tabWidget.getTabCount() == 2);
		assertEquals("通知|公告|", texts(screen.tabWidget));
		CardNotification_ContentActivity tab = TabChildren.current(screen);
		waitUntil("the error", () -> ShadowAlertDialog.getLatestDialog() != null);
		server.data.put("cardNotices", notices);
		latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The first page holds 10 notices.
		waitUntil("the first page", () -> tab.adapter.getCount() == 10);
		assertEquals(10, rowsShown(tab.listView));
		assertEquals("2024|03/11|一卡通系统升级通知|发布：|一卡通中心|编号：|12|", row(tab.listView, 0));
		assertEquals("加载更多", tab.loadingText.getText().toString());

		// the user scrolls down to 加载更多 and the list comes to rest at its end
		tab.listView.setSelection(tab.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener tabScroll = ReflectionHelpers.getField(tab.listView, "mOnScrollListener");
		tabScroll.onScrollStateChanged(tab.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 加载更多 with the server away fails; 重新获取 then loads the second page
		server.stop();
		tab.footerView.performClick();
		waitUntil("the error", () -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("网络异常，请稍后再试", dialogMessage());
		retryWithServerBack(latestDialog());
		// The second page adds one notice, 11 in all, and the footer stays attached.
		waitUntil("the second page", () -> tab.adapter.getCount() == 11);
		assertTrue(row(tab.listView, 10).contains("一卡通服务时间"));
		assertEquals(1, tab.listView.getFooterViewsCount());
		assertEquals(11, rowsShown(tab.listView));
		// A further tap finds no more data and switches the footer text to its end message.
		tab.footerView.performClick();
		waitUntil("the end", () -> tab.loadingText.getText().toString().equals("加载完毕！没有更多数据"));
		assertEquals(11, tab.adapter.getCount());

		View first = tab.adapter.getView(0, null, tab.listView);
		tab.listView.performItemClick(first, 0, 0);
		CommonWebViewDetails details = next(CommonWebViewDetails.class);
		String url = "http://127.0.0.1:8070/infopub/cardnotice/detail?fbxxid=101";
		assertEquals(url, shadowOf(details.webView).getLastLoadedUrl());
		assertEquals(Color.parseColor("#888888"),
				((TextView) tab.adapter.getView(0, null, tab.listView).findViewById(R.id.tv_cardnotification_title)).getCurrentTextColor());
		// The page is also fetched straight from the server to check that it serves this notice's
		// content.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("一卡通系统升级通知"));
		}
		// The visit counter on the first notice is expected to read 13 after the detail screen and
		// the direct fetch.
		assertEquals(13, server.data.getJSONArray("cardNotices").getJSONObject(0).getInt("FWCS"));
		// Error code -2 is passed to the web client by hand, and the detail screen must show the
		// network error dialog.
		shadowOf(details.webView).getWebViewClient().onReceivedError(details.webView, -2, "", url);
		assertEquals("网络异常，请稍后再试", dialogMessage());

		screen.tabHost.setCurrentTab(1);
		CardNotification_ContentActivity second = TabChildren.current(screen);
		waitUntil("the second category", () -> second.adapter.getCount() == 1);
		assertTrue(row(second.listView, 0).contains("一卡通中心搬迁公告"));
	}

	@Test
	public void campusNoticesAndFaqByTypeOpenTheirPage() throws Exception {
		MainActivity main = startApp();
		// The server is stopped only after the home grid is up, so the notice-type request is the
		// first one to fail.
		server.stop();
		openTile(main, "CommonNotice");
		CommonInfomationActivity notices = next(CommonInfomationActivity.class);
		assertEquals("校园公告", ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
		waitUntil("the error", () -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("网络异常，请稍后再试", dialogMessage());
		retryWithServerBack(latestDialog());
		// The type tabs appear only after the retry succeeds.
		waitUntil("the types", () -> notices.tabWidget.getTabCount() == 2);
		assertEquals("教务通知|后勤通知|", texts(notices.tabWidget));
		CommonInfomation_ContentActivity tab = TabChildren.current(notices);
		waitUntil("the notices", () -> tab.adapter.getCount() == 2);
		assertEquals("2024|03/12|期中考试安排|发布：|教务处|编号：|jwc|", row(tab.listView, 0));
		tab.listView.performItemClick(tab.adapter.getView(0, null, tab.listView), 0, 0);
		CommonWebViewDetails details = next(CommonWebViewDetails.class);
		assertEquals("http://127.0.0.1:8070/infopub/notice/detail?id=201", shadowOf(details.webView).getLastLoadedUrl());
		notices.tabHost.setCurrentTab(1);
		CommonInfomation_ContentActivity second = TabChildren.current(notices);
		waitUntil("the second type", () -> second.adapter.getCount() == 1);
		assertTrue(row(second.listView, 0).contains("宿舍停水通知"));

		// FAQ has no child types: one tab, its bar hidden, lists the FAQ itself
		openTile(main, "Faq");
		CommonInfomationActivity faq = next(CommonInfomationActivity.class);
		assertEquals("常见问题", ((TextView) faq.findViewById(R.id.tv_title)).getText().toString());
		waitUntil("the tab", () -> faq.tabWidget.getTabCount() == 1);
		assertEquals(View.GONE, faq.tabWidgetLayout.getVisibility());
		CommonInfomation_ContentActivity questions = TabChildren.current(faq);
		waitUntil("the questions", () -> questions.adapter.getCount() == 2);
		assertTrue(row(questions.listView, 0).contains("校园卡丢了怎么办？"));
	}

	@Test
	public void campusNoticesRetriedFirstPageThenTheNextOne() throws Exception {
		JSONArray contents = server.data.getJSONArray("infoContents");
		// Ten older jwtz notices are added to the array before it is removed; the same array is
		// put back for the retry, so that type holds 12 notices.
		for (int day = 1; day <= 10; day++) {
			contents.put(new JSONObject().put("ID", 900 + day).put("TypeCode", "jwtz").put("Title", "往期通知" + day)
					.put("DepartmentName", "教务处").put("StrCreateTime", String.format("2023-09-%02d 08:00:00", day))
					.put("SenderID", "jwc").put("Context", ""));
		}
		// the first page fails, then 重新获取 lists it
		server.data.remove("infoContents");
		openTile(startApp(), "CommonNotice");
		CommonInfomationActivity notices = next(CommonInfomationActivity.class);
		waitUntil("the error", () -> ShadowAlertDialog.getLatestDialog() != null);
		server.data.put("infoContents", contents);
		latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		CommonInfomation_ContentActivity tab = TabChildren.current(notices);
		waitUntil("the first page", () -> tab.adapter.getCount() == 10);
		assertEquals(10, rowsShown(tab.listView));

		tab.footerView.performClick();
		// The second page brings the remaining 2; row 11 holds day 1, the oldest, so the list runs
		// newest first.
		waitUntil("the second page", () -> tab.adapter.getCount() == 12);
		assertEquals(12, rowsShown(tab.listView));
		assertTrue(row(tab.listView, 11).contains("往期通知1|"));
	}

	@Test
	public void foundCardsPagedOrTheEmptyView() throws Exception {
		JSONArray found = server.data.getJSONArray("foundCards");
		// Ten copies of the second card are added with distinct timestamps that are all earlier
		// than the seeded rows, giving 12 cards.
		for (int i = 0; i < 10; i++) {
			found.put(new JSONObject(found.getJSONObject(1).toString()).put("DATETIME", "2024-02-" + (10 + i) + " 09:00:00"));
		}
		MainActivity main = startApp();
		openTile(main, "FixCardNotice");
		NfixCard_ContentActivity cards = next(NfixCard_ContentActivity.class);
		waitUntil("the cards", () -> cards.cardAdapter.getCount() == 10);
		String first = row(cards.listView, 0);
		assertTrue(first, first.startsWith("姓名：|李四|2024-03-10 12:00:00|卡号：|100002|学号：|2023002|联系人：|王五|电话：|13900000009|")
				&& first.contains("finder@campus.edu") && first.contains("图书馆一楼服务台"));

		// The user scrolls down to the footer, the list comes to rest at its end, and taps it.
		cards.listView.setSelection(cards.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(cards.listView, "mOnScrollListener");
		scroll.onScrollStateChanged(cards.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		cards.footerView.performClick();
		// The wait also stops on the end text, so a page that never reaches 12 fails at the next
		// assertion instead of timing out.
		waitUntil("the second page", () -> cards.cardAdapter.getCount() == 12 || cards.footerText.getText().toString().startsWith("加载完毕"));
		assertEquals(12, cards.cardAdapter.getCount());
		// The last row is the earliest copy, so cards are listed newest first.
		assertTrue(row(cards.listView, 11).contains("2024-02-10 09:00:00"));
		assertEquals(1, cards.listView.getFooterViewsCount());
		cards.footerView.performClick();
		waitUntil("the end", () -> cards.footerText.getText().toString().equals("加载完毕！没有更多数据"));
		// A list that ended after loading rows keeps its empty view hidden.
		assertEquals(View.GONE, cards.nullView.getVisibility());

		// An empty array makes the next screen show its empty view with no rows.
		server.data.put("foundCards", new JSONArray());
		openTile(main, "FixCardNotice");
		NfixCard_ContentActivity none = next(NfixCard_ContentActivity.class);
		waitUntil("the empty view", () -> none.nullView.getVisibility() == View.VISIBLE);
		assertEquals(0, none.cardAdapter.getCount());
	}
}
