/*
 * These tests cover the transaction-record screens reached from the TrjnQuery menu. They list
 * today's records, the week before, a calendar-picked range and a type filter, and page through
 * each list ten at a time. openList signs in, clicks a menu row (0 today, 1 week, 2 history) and
 * waits until the loading text leaves "加载中.". The seeded records are dated relative to today: 12
 * today, 10 across the seven days before and 5 older ones. The date and day helpers build the
 * expected strings from the current clock, so the tests hold on any date. The last tests call
 * CardService directly to follow its shared page counter, and drive the calendar popup to check
 * the range checks and a Monday-first locale.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import brameza.core.api2.CardService;
import brameza.core.domain.SearchType;
import brameza.core.domain.TrjnInfo;

/** The TrjnQuery tile's record lists: today, the week, a date range, the type filter, paging. */
public class TrjnQueryTest extends AppTestBase {

	/**
	 * The footer text and toast shown once the server returns no further records.
	 */
	private static final String NO_MORE = "加载完毕,没有更多数据.";

	@Test
	public void todayListsTodaysRecordsAndLoadsTheNextTen() {
		TrjnListActivity list = openList(0);
		assertEquals("当日记录查询", title(list));
		// labels() joins the start date, end date and total count. Today's query uses today for
		// both dates and finds 12 records.
		assertEquals(date(0) + "|" + date(0) + "|12", labels(list));
		assertEquals(10, list.adapter.getCount());
		// A row's texts are joined with "|" in view order. Row 0 is the latest record of the day,
		// 20:05:36.
		assertEquals("消费|金额：|-6.0|交易时间：|" + day(0) + " 20:05:36|商户名称：|夜宵窗口|卡余额：|125.5|终端号：|1108|收费系统：|餐饮系统|",
				row(list, 0));
		assertEquals("加载完毕！点击加载更多！", list.loadingText.getText().toString());
		// rl is the footer. Clicking it loads the remaining 2 of today's 12.
		list.rl.performClick();
		waitLoaded(list);
		assertEquals(12, list.adapter.getCount());
		// The last row, index 11, is the earliest record of the day.
		assertTrue(row(list, 11).contains(day(0) + " 07:32:10|商户名称：|第一食堂|"));
		assertEquals(NO_MORE, list.loadingText.getText().toString());
		assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
		// After the end the footer no longer takes clicks.
		assertFalse(list.rl.isClickable());
	}

	@Test
	public void currentDayScreenOpensWithOneFooter() {
		// The screen is built directly, without a sign-in, to check that creating it adds exactly
		// one footer.
		CurrentAccountActivity current = Robolectric.buildActivity(CurrentAccountActivity.class).create().get();
		assertEquals(1, current.listView.getFooterViewsCount());
		// the first load ends within the test, so that its progress dialog leaves no traversal behind
		waitUntil("the first page", () -> !current.progressDialog.isShowing());
		// Running the main looper's queued work here settles anything the closed dialog posted
		// before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void weekListsTheSevenDaysBeforeToday() {
		TrjnListActivity list = openList(1);
		assertEquals("一周记录查询", title(list));
		// The week range runs from seven days ago to yesterday, excluding today, and holds 10
		// records.
		assertEquals(date(-7) + "|" + date(-1) + "|10", labels(list));
		for (Object record : list.names) {
			TrjnInfo info = (TrjnInfo) record;
			assertEquals("100001", info.getAccount());
			// yyyy-MM-dd strings are zero-padded, so string comparison orders them as dates.
			assertTrue(info.getLogicDate(), info.getLogicDate().compareTo(day(-7)) >= 0 && info.getLogicDate().compareTo(day(-1)) <= 0);
		}
		assertTrue(row(list, 0).contains(day(-1) + " 18:00:24|"));
		// Newest first: row 0 is yesterday's latest record and row 9 the oldest, from seven days
		// ago.
		assertTrue(row(list, 9).contains(day(-7) + " 12:15:37|"));
		// a full page of ten is not taken as the last one: the footer asks the next page, which is empty
		assertTrue(list.rl.isClickable());
		list.rl.performClick();
		waitLoaded(list);
		// The empty next page adds nothing, so the count stays at 10.
		assertEquals(10, list.adapter.getCount());
		assertEquals(NO_MORE, list.loadingText.getText().toString());
		assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weekAccountScreenListsEachTypePickedAndPagesIt() {
		// The sign-in through the TrjnQuery tile creates the session that the directly launched
		// week screen loads with.
		openSignedIn("TrjnQuery", TrjnQueryActivity.class);
		WeekAccountActivity week = launch(WeekAccountActivity.class, new Intent(context(), WeekAccountActivity.class));
		waitUntil("the week", () -> week.dataAdapter != null);
		assertEquals(10, week.dataAdapter.getCount());
		assertTrue(texts(week.dataAdapter.getView(0, null, week.resultList)).contains(day(-1) + " 18:00:24|"));
		assertEquals(View.VISIBLE, week.footerLayout.getVisibility());

		// 消费 has six records: one short page hides the footer
		week.findViewById(R.id.bt_weekaccount_type).performClick();
		// Popup row 1 is 消费, following the order 全部类型, 消费, 转账充值, 缴费, 补助, 水控.
		pick(popupList(), 1);
		waitUntil("the 消费 records", () -> week.dataAdapter.getCount() == 6);
		assertEquals(View.GONE, week.footerLayout.getVisibility());
		// back to all ten: the footer can ask for the next page again
		week.findViewById(R.id.bt_weekaccount_type).performClick();
		pick(popupList(), 0);
		waitUntil("all records", () -> week.dataAdapter.getCount() == 10);
		assertEquals(View.VISIBLE, week.footerLayout.getVisibility());
	}

	@Test
	public void historyQueriesTheRangePickedInTheCalendar() {
		TrjnQueryActivity query = openSignedIn("TrjnQuery", TrjnQueryActivity.class);
		ListView menu = (ListView) query.findViewById(R.id.lv_account_lv);
		// Menu row 2 opens the history range screen rather than a list.
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		HistoryAccountActivity history = next(HistoryAccountActivity.class);
		TextView start = (TextView) history.findViewById(R.id.tv_historyaccount_rstarttime);
		TextView end = (TextView) history.findViewById(R.id.tv_historyaccount_rendtime);
		// The history fields default to the 30 days ending yesterday.
		assertEquals(date(-30) + "|" + date(-1), start.getText() + "|" + end.getText());
		Calendar firstOfLastMonth = Calendar.getInstance();
		firstOfLastMonth.add(Calendar.MONTH, -1);
		firstOfLastMonth.set(Calendar.DAY_OF_MONTH, 1);
		String first = new SimpleDateFormat("yyyy-M-d").format(firstOfLastMonth.getTime());
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		// Picking today as the start and the 1st of last month as the end makes the start later
		// than the end.
		pickDay(start, 0, today);
		pickDay(end, -1, 1);
		assertEquals(date(0) + "|" + first, start.getText() + "|" + end.getText());
		history.findViewById(R.id.bt_historyaccount_query).performClick();
		assertEquals("日期设置有误，请重新设置...", ShadowToast.getTextOfLatestToast());
		// A refused range clears both fields and starts no activity.
		assertEquals("|", start.getText() + "|" + end.getText());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The 1st of last month to today is a valid range.
		pickDay(start, -1, 1);
		pickDay(end, 0, today);
		history.findViewById(R.id.bt_historyaccount_query).performClick();
		TrjnListActivity list = next(TrjnListActivity.class);
		waitLoaded(list);
		assertEquals("历史记录查询", title(list));
		// from the 1st of last month to today: today's 12, the week's 10 and 5 older ones
		assertEquals(first + "|" + date(0) + "|27", labels(list));
		// The newest record in the range is today's 20:05:36.
		assertTrue(row(list, 0).contains(day(0) + " 20:05:36|"));
	}

	@Test
	public void typeFilterReloadsTheListWithOnlyThatType() {
		TrjnListActivity list = openList(0);
		ListView types = typePopup(list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			names.append(((TextView) types.getAdapter().getView(i, null, types).findViewById(R.id.tv_searchtype_typename)).getText()).append('|');
		}
		assertEquals("全部类型|消费|转账充值|缴费|补助|水控|", names.toString());
		// the item behind a row is the type that the row shows, up to the last row
		assertEquals("补助|水控", ((SearchType) types.getItemAtPosition(4)).getName() + "|" + ((SearchType) types.getItemAtPosition(5)).getName());
		// Row 2 is 转账充值. Picking it reloads today's list with only its 2 records.
		pick(types, 2);
		waitLoaded(list);
		assertEquals("转账充值", ((TextView) list.findViewById(R.id.tv_trjnquerylist_ttp)).getText().toString());
		assertEquals(date(0) + "|" + date(0) + "|2", labels(list));
		assertEquals(2, list.adapter.getCount());
		for (Object record : list.names) {
			assertEquals("转账充值", ((TrjnInfo) record).getTranName());
		}
		// a type without records today shows the empty layout and a count of 0
		pick(typePopup(list), 4);
		waitLoaded(list);
		assertEquals(date(0) + "|" + date(0) + "|0", labels(list));
		// ll is the empty layout and lv the record list. An empty result swaps them.
		assertEquals(View.VISIBLE, list.ll.getVisibility());
		assertEquals(View.GONE, list.lv.getVisibility());
	}

	@Test
	public void pageCounterRestartsOnANewQueryAndAdvancesOnMore() {
		// The list's session token is reused to call CardService directly.
		String token = openList(0).getSessionToken();
		String url = BaseActivity.getAppConfig();
		// A call with false starts a query at its first page: today's query, type "" and no dates
		// return 10 records.
		assertEquals(10, ((List) new CardService(url).queryTransactions(0, token, "", false, null, null).getObject()).size());
		// the counter is shared by every CardService, as each load task makes its own
		List second = (List) new CardService(url).queryTransactions(0, token, "", true, null, null).getObject();
		// A call with true asks for the next page, which holds today's last 2. The second is the
		// day's earliest, 07:32:10.
		assertEquals(2, second.size());
		assertEquals(day(0) + " 07:32:10", ((TrjnInfo) second.get(1)).getJnDateTime());
		// Past the last page the result object is null, not an empty list.
		assertNull(new CardService(url).queryTransactions(0, token, "", true, null, null).getObject());
		// A new query with false restarts at page one even though the counter had advanced. The
		// week's first record is yesterday's 18:00:24.
		List restarted = (List) new CardService(url).queryTransactions(1, token, "", false, date(-7), date(-1)).getObject();
		assertEquals(day(-1) + " 18:00:24", ((TrjnInfo) restarted.get(0)).getJnDateTime());
	}

	@Test
	public void historyRangeCheckAcceptsEqualDatesAndRejectsEmptyOnes() {
		HistoryAccountActivity history = launch(HistoryAccountActivity.class, new Intent(context(), HistoryAccountActivity.class));
		TextView start = (TextView) history.findViewById(R.id.tv_historyaccount_rstarttime);
		TextView end = (TextView) history.findViewById(R.id.tv_historyaccount_rendtime);
		View query = history.findViewById(R.id.bt_historyaccount_query);
		start.setText("2024-3-5");
		// The same date written with and without zero padding counts as an equal start and end,
		// which the check accepts.
		end.setText("2024-03-05");
		query.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The list is started with which = 2, the history query, and both date texts passed on as
		// typed.
		assertEquals(2, started.getIntExtra("which", -1));
		assertEquals("2024-3-5|2024-03-05", started.getStringExtra("startTime") + "|" + started.getStringExtra("endTime"));
		// an empty date is no date: the range is wrong, not "查询时间不能为空"
		start.setText("");
		query.performClick();
		assertEquals("日期设置有误，请重新设置...", ShadowToast.getTextOfLatestToast());
		assertEquals("|", start.getText() + "|" + end.getText());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void calendarShowsTheFirstOnASundayWhereWeeksStartOnMonday() {
		Locale locale = Locale.getDefault();
		// The German locale starts weeks on Monday, so a Sunday the 1st falls in the last column
		// of the calendar's first row.
		Locale.setDefault(Locale.GERMANY);
		try {
			Calendar first = Calendar.getInstance();
			first.set(Calendar.DAY_OF_MONTH, 1);
			int month = 0;
			// Months are walked back from this one until one starts on a Sunday, with month
			// counting the pages to turn, for example -2 if that month is two back.
			for (; first.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY; month--) {
				first.add(Calendar.MONTH, -1);
			}
			HistoryAccountActivity history = launch(HistoryAccountActivity.class, new Intent(context(), HistoryAccountActivity.class));
			TextView start = (TextView) history.findViewById(R.id.tv_historyaccount_rstarttime);
			pickDay(start, month, 1);
			assertEquals(new SimpleDateFormat("yyyy-M-d").format(first.getTime()), start.getText().toString());
		} finally {
			// The default locale is restored even if an assertion fails, so later tests keep it.
			Locale.setDefault(locale);
		}
	}

	/** Opens the calendar on the field, pages month months from this one and clicks the day. */
	private static void pickDay(TextView field, int month, int dayOfMonth) {
		// Clicking the field opens the calendar popup, and idling the main looper lets it show.
		field.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewPager pager = (ViewPager) calendar.findViewById(R.id.ViewPager1);
		// Page 6000 holds the current month, so 6000 + month is the month month pages away, such
		// as 5999 for last month.
		pager.setCurrentItem(6000 + month);
		shadowOf(Looper.getMainLooper()).idle();
		// The page's view carries its position as a tag, which finds that month's list of week
		// rows.
		ListView weeks = (ListView) pager.findViewWithTag(6000 + month).findViewById(R.id.listView1);
		for (int w = 0; w < weeks.getAdapter().getCount(); w++) {
			ViewGroup week = (ViewGroup) weeks.getAdapter().getView(w, null, weeks);
			for (int d = 0; d < week.getChildCount(); d++) {
				TextView day = (TextView) ((ViewGroup) week.getChildAt(d)).getChildAt(0);
				// Cells drawn in grey are passed over. When two cells show the same number, only
				// the one in the normal colour is clicked.
				if (day.getText().toString().equals(String.valueOf(dayOfMonth)) && day.getCurrentTextColor() != Color.GRAY) {
					week.getChildAt(d).performClick();
					return;
				}
			}
		}
		// Reaching this point means no clickable cell showed the day, which fails the test.
		throw new AssertionError("no day " + dayOfMonth);
	}

	private static ListView typePopup(TrjnListActivity list) {
		list.findViewById(R.id.bt_trjnquerylist_type).performClick();
		return popupList();
	}

	private TrjnListActivity openList(int position) {
		TrjnQueryActivity query = openSignedIn("TrjnQuery", TrjnQueryActivity.class);
		ListView menu = (ListView) query.findViewById(R.id.lv_account_lv);
		// The row's view, position and id go to the menu's click listener the same way a tap
		// would.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		TrjnListActivity list = next(TrjnListActivity.class);
		waitLoaded(list);
		return list;
	}

	private static void waitLoaded(TrjnListActivity list) {
		// "加载中." stays on the loading text while a load is running.
		waitUntil("the records", () -> !"加载中.".equals(list.loadingText.getText().toString()));
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	/** The start and end date labels and the total count. */
	private static String labels(TrjnListActivity list) {
		// tv_trjnquerylist_count is read through the screen's field, the dates through their ids.
		return ((TextView) list.findViewById(R.id.tv_trjnquerylist_predate)).getText() + "|"
				+ ((TextView) list.findViewById(R.id.tv_trjnquerylist_afterdate)).getText() + "|"
				+ list.tv_trjnquerylist_count.getText();
	}

	private static String row(TrjnListActivity list, int position) {
		return texts(list.adapter.getView(position, null, list.lv));
	}

	/** Today plus offset days, as the app shows dates (yyyy-M-d). */
	private static String date(int offset) {
		// Single-digit months and days have no leading zero, so 2024-03-05 appears as 2024-3-5.
		return format("yyyy-M-d", offset);
	}

	/** Today plus offset days, as the server dates records (yyyy-MM-dd). */
	private static String day(int offset) {
		// Months and days are zero-padded, so these strings compare in date order.
		return format("yyyy-MM-dd", offset);
	}

	private static String format(String pattern, int offset) {
		Calendar calendar = Calendar.getInstance();
		// Adding days to the calendar carries across month and year ends: one day back from the
		// 1st gives the last day of the month before.
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
