/*
 * These tests cover four screens reached from the server's function list: free-rice records, usage
 * statistics, grades and a placeholder screen. Each one signs in through a tile where the screen
 * needs it and waits on a field the screen sets when its load ends. The free-rice and grades
 * screens page through records with a footer view. The tests check the counts and totals, the
 * footer's state after the last page, and how a new query resets the list.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QueryTest extends PaymentTestBase {

	@Test
	public void freeRiceSummaryPagesAndEmptyRange() {
		FreeRiceActivity rice = signIn(home(), "FreeRice", FreeRiceActivity.class);
		boolean alerted = false;
		// Every shown dialog is scanned, not just the latest, so the eligibility notice is found
		// even when a later dialog followed it.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			alerted |= dialog instanceof android.app.AlertDialog && String.valueOf(shadowOf((android.app.AlertDialog) dialog)
					.getMessage()).startsWith("免费米饭只能是在校正式学生享受");
		}
		assertTrue(alerted);
		waitUntil("the records", () -> rice.riceAdapter != null);
		// The summary line gives the record count and total weight in grams for the range.
		assertEquals("本次查询 共有11条；共650克", rice.allInfoText.getText().toString());
		// Only the first page of 10 of the 11 records is held at first.
		assertEquals(10, rice.riceList.size());
		assertShows(rice.riceAdapter.getView(0, null, rice.listView), "第二食堂", "50.0");
		rice.footerView.performClick();
		// The footer appends the remaining record, making 11.
		waitUntil("the next page", () -> rice.riceList.size() == 11);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < rice.riceAdapter.getCount(); i++) {
			rows.append(texts(rice.riceAdapter.getView(i, null, rice.listView)));
		}
		// times show in 24-hour form: 17:20:01 in the afternoon, 12:00:00 at noon
		assertTrue(rows.toString(), rows.indexOf(" 17:20:01|") > 0 && rows.indexOf(" 12:00:00|") > 0);
		// With every record loaded, the footer is hidden.
		assertEquals(View.GONE, rice.footerView.getVisibility());

		// a new range with more than ten records can be paged again
		type(rice, R.id.tv_freerice_begin, "2000-1-1");
		rice.findViewById(R.id.btn_freerice_query).performClick();
		// A new query replaces the list with its first page rather than appending. The wider range
		// holds 12 records and 700 g.
		waitUntil("the new range", () -> rice.riceList.size() == 10);
		assertEquals("本次查询 共有12条；共700克", rice.allInfoText.getText().toString());
		assertEquals(View.VISIBLE, rice.footerView.getVisibility());

		// An end date of 2000-1-31 with the begin date of 2000-1-1 matches no record.
		type(rice, R.id.tv_freerice_end, "2000-1-31");
		rice.findViewById(R.id.btn_freerice_query).performClick();
		waitUntil("the empty view", () -> rice.emptyImage.getVisibility() == View.VISIBLE);
		// An empty result hides the list and shows the empty image instead.
		assertEquals(View.GONE, rice.listView.getVisibility());
		assertEquals("本次查询 共有0条；共0克", rice.allInfoText.getText().toString());
	}

	@Test
	public void statisticsForPermittedUserWithTotalsAndClicks() {
		MainActivity main = home();
		// The statistics tile is absent until a sign-in. Logging in through the grades screen and
		// backing out adds it.
		assertFalse(tileCodes(main).contains("StatisticalAnalysis"));
		signIn(main, "GradesQueryActivity", GradesQueryActivity.class).findViewById(R.id.ib_back).performClick();
		main = next(MainActivity.class);
		openTile(main, "StatisticalAnalysis");
		StatisticalAnalysisActivity stats = next(StatisticalAnalysisActivity.class);
		ViewPager pager = (ViewPager) stats.findViewById(R.id.vPager);
		waitUntil("the pages", () -> pager.getAdapter() != null);
		int[] ids = { R.id.tv_statistical_history_yesterday_newlyincreased, R.id.tv_statistical_history_allusers,
				R.id.tv_statistical_history_alldownloads, R.id.tv_statistical_history_successcount,
				R.id.tv_statistical_history_successamount, R.id.tv_statistical_history_failcount,
				R.id.tv_statistical_history_failamount };
		StringBuilder totals = new StringBuilder();
		for (int id : ids) {
			totals.append(((TextView) stats.findViewById(id)).getText()).append(' ');
		}
		// The seven totals are read in the order of ids and joined with a trailing space.
		assertEquals("1 2 1520 10 315.0 2 80.0 ", totals.toString());
		// The radio buttons and pager stay in step both ways: the button moves the pager, and
		// paging checks the matching button.
		stats.radioButton2.performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView clicks = (ListView) stats.findViewById(R.id.lv_statistical_function_lv);
		// The function-click page lists five functions.
		assertEquals(5, clicks.getAdapter().getCount());
		assertShows(clicks.getAdapter().getView(0, null, clicks), "账户信息", "320");
		pager.setCurrentItem(0);
		assertTrue(stats.radioButton1.isChecked());
	}

	@Test
	public void gradesOneTermAPageUntilServerSaysNoMore() {
		GradesQueryActivity grades = signIn(home(), "GradesQueryActivity", GradesQueryActivity.class);
		// Each grades page holds a single term, so the row count grows by one per footer click.
		waitUntil("the first term", () -> grades.gradeRows.size() == 1);
		assertShows(grades.gradeList, "2023-2024", "第二学期", "数据结构", "88");
		grades.footerView.performClick();
		waitUntil("the second term", () -> grades.gradeRows.size() == 2);
		assertShows(grades.gradeList.getAdapter().getView(1, null, grades.gradeList), "第一学期", "高等数学(一)", "93");
		grades.footerView.performClick();
		// A third request gets nothing from the server, and the footer shows its end text and
		// stops taking clicks.
		waitUntil("the end", () -> "没有更多成绩了".equals(grades.footerText.getText().toString()));
		assertFalse(grades.footerView.isClickable());
	}

	@Test
	public void placeholderFunctionShowsTitleAndGoesBack() {
		// AgentPay opens the blank placeholder screen, which shows the function's title, and its
		// back button returns to MainActivity.
		openTile(home(), "AgentPay");
		BlankActivity blank = next(BlankActivity.class);
		assertShows(blank.findViewById(R.id.title_blank), "代缴费");
		blank.findViewById(R.id.ib_back).performClick();
		next(MainActivity.class);
	}
}
