/*
 * Exercises the card-account screens behind login-gated home tiles: basic info and the photo, the
 * electronic accounts list, bank transfers to the card or to an electronic account, paged
 * subsidies, report loss, unblock and the query-password change. Most tests sign in through
 * openSignedIn, work the screen's fields, and then check the dialog that follows along with the
 * cards and transactions held in the server's data. Money on the server is counted in cents, as
 * the transfer checks show. submit waits for the next message dialog that is not a progress
 * dialog, so each request is read once its reply is shown.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import brameza.schoolcard.util.MyApplication;

public class CardAccountTest extends AppTestBase {

	@Test
	public void basicInfoShowsTheCardAndSavesThePhoto() throws Exception {
		BasicInfoActivity info = openSignedIn("BasicInfo", BasicInfoActivity.class);
		// loadingBar goes GONE once the card info has been shown.
		waitUntil("card info", () -> info.loadingBar.getVisibility() == View.GONE);
		String shown = texts(info.getWindow().getDecorView());
		// texts joins the visible texts with '|', so wrapping each value in '|' matches only whole
		// fields.
		for (String text : new String[] { "张三", "2023001", "100001", "本科生", "计算机学院", "125.5", "3.0", "0.0", "正常", "5000.0" }) {
			assertTrue(text + " in " + shown, shown.contains("|" + text + "|"));
		}
		assertEquals(View.GONE, info.bankNoRow.getVisibility());
		// The photo is written to the app's files dir, named by student number with a .png suffix.
		assertTrue(new File(info.getFilesDir(), "2023001.png").length() > 0);
		assertNotNull(info.photoView.getBackground());

		// The card is frozen on the server and the screen is launched again; the session token
		// kept by the app is enough, with no new sign-in.
		card(SNO).put("frozen", true);
		// Clearing the log first limits the token check to what this second load writes.
		ShadowLog.clear();
		BasicInfoActivity again = launch(BasicInfoActivity.class, new Intent(context(), BasicInfoActivity.class));
		waitUntil("card info", () -> again.loadingBar.getVisibility() == View.GONE);
		assertEquals("已冻结", again.freezeStateText.getText().toString());
		// loading the card info writes no session token to the log
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse(log.tag + " logs the session token", log.msg.contains(again.getSessionToken()));
		}
	}

	@Test
	public void eaccInfoListsTheAccountsOrShowsTheEmptyLayout() throws Exception {
		// The built-in first-run menu has no EaccInfo tile; the next launch takes the server's menu.
		startApp();
		// startApp runs twice: the second launch's grid comes from the server's menu, which holds
		// EaccInfo.
		openTile(startApp(), "EaccInfo");
		submitLogin(SNO, PASSWORD);
		EaccInfoActivity eacc = next(EaccInfoActivity.class);
		waitUntil("accounts", () -> eacc.infoList.getAdapter() != null);
		assertEquals(2, eacc.infoList.getAdapter().getCount());
		assertEquals("账户类型：|water|账户名称：|水控账户|余额(元)：|23.5|", texts(eacc.infoList.getAdapter().getView(0, null, eacc.infoList)));

		// An empty eaccounts array makes the screen hide the list, show emptyLayout and raise the
		// 获取数据为空 dialog.
		card(SNO).put("eaccounts", new JSONArray());
		EaccInfoActivity empty = launch(EaccInfoActivity.class, new Intent(context(), EaccInfoActivity.class));
		waitUntil("the empty layout", () -> empty.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.infoList.getVisibility());
		assertEquals("获取数据为空", dialogMessage());
	}

	@Test
	public void transferMovesBankMoneyToTheCardThenToAnEaccount() throws Exception {
		TransferRechargeActivity transfer = openSignedIn("Transfer", TransferRechargeActivity.class);
		// transferInfo holds the limits read from the server; the form is used only after it is
		// set and the progress bar is done.
		waitUntil("the transfer info", () -> transfer.transferInfo != null && transfer.progressBar.getVisibility() == View.GONE);
		assertEquals("单笔转账上限(元)：500", transfer.promptText.getText().toString());
		assertFalse(transfer.needBankNo);
		assertTrue(transfer.needBankPwd);

		// 10.5 becomes TranAmt 1050 in cents: the card goes from 12550 to 13600 and the bank from
		// 500000 to 498950, and all three fields are cleared.
		assertEquals("转账成功，已转入校园卡10.50元", transferOnce(transfer, "10.5", "111111", "654321"));
		assertEquals("", transfer.amountEdit.getText().toString() + transfer.queryPwdEdit.getText() + transfer.bankPwdEdit.getText());
		assertEquals(13600, card(SNO).getLong("cardBalance"));
		assertEquals(498950, card(SNO).getLong("bankBalance"));
		JSONArray records = server.data.getJSONArray("transactions");
		JSONObject record = records.getJSONObject(records.length() - 1);
		assertEquals("02|1050|13600", record.getString("TranCode") + "|" + record.getString("TranAmt") + "|" + record.getString("CardBalance"));

		transfer.bindCardButton.performClick();
		ListView choices = (ListView) transfer.popupWindow.getContentView().findViewById(R.id.lv_popwindow_layout);
		assertEquals(3, choices.getAdapter().getCount());
		// drawing the preselected row checked does not redraw the list again and again
		int[] redraws = { 0 };
		choices.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		// Idling a second of looper time gives any repeated data-set notification a chance to
		// fire; zero onChanged calls means drawing the checked row notifies nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, redraws[0]);
		// Row 1 is the 水控账户 account; the button takes its name and the next transfer goes there,
		// with 2000 cents raising it from 2350 to 4350 and lowering the bank from 498950 to
		// 496950.
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		assertEquals("水控账户", transfer.bindCardButton.getText().toString());
		assertEquals("转账成功，已转入水控账户20.00元", transferOnce(transfer, "20", "111111", "654321"));
		assertEquals(4350, card(SNO).getJSONArray("eaccounts").getJSONObject(0).getLong("balance"));
		assertEquals(496950, card(SNO).getLong("bankBalance"));
		record = records.getJSONObject(records.length() - 1);
		assertEquals("02|2000|水控账户", record.getString("TranCode") + "|" + record.getString("TranAmt") + "|" + record.getString("MercName"));
	}

	@Test
	public void transferChecksItsFieldsAndShowsServerRefusals() throws Exception {
		// The record count is taken first so the end can show that no refused attempt added a
		// transaction.
		int records = server.data.getJSONArray("transactions").length();
		TransferRechargeActivity transfer = openSignedIn("Transfer", TransferRechargeActivity.class);
		waitUntil("the transfer info", () -> transfer.transferInfo != null && transfer.progressBar.getVisibility() == View.GONE);
		View submit = transfer.findViewById(R.id.bt_transrech_trans);
		// Each client check is tried alone and answers with a dialog before anything reaches the
		// server.
		fill(transfer.amountEdit, "10", transfer.queryPwdEdit, "111111", transfer.bankPwdEdit, "");
		submit.performClick();
		assertEquals("银行卡密码不能为空", dialogMessage());
		fill(transfer.amountEdit, "", transfer.queryPwdEdit, "111111", transfer.bankPwdEdit, "654321");
		submit.performClick();
		assertEquals("转账金额、密码不能为空", dialogMessage());
		// Sixteen digits exceed the 15-digit cap.
		fill(transfer.amountEdit, "1234567890123456", transfer.queryPwdEdit, "111111", transfer.bankPwdEdit, "654321");
		submit.performClick();
		assertEquals("输入金额最多15位.", dialogMessage());
		// 0.001 is below 0.01, 500.01 is above the 500 limit, and a lone point is no amount, so
		// all three give the range message.
		for (String amount : new String[] { "0.001", "500.01", "." }) {
			fill(transfer.amountEdit, amount, transfer.queryPwdEdit, "111111", transfer.bankPwdEdit, "654321");
			submit.performClick();
			assertEquals("输入金额有误，单笔转账限额最小为0.01元，最大为500元", dialogMessage());
		}
		// loading is still false, so none of these attempts started a request.
		assertFalse(transfer.loading);

		// Both wrong passwords are refused by the server; the amount stays in its field and the
		// bank balance remains 500000.
		assertEquals("查询密码错误", transferOnce(transfer, "10", "000000", "654321"));
		assertEquals("10", transfer.amountEdit.getText().toString());
		assertEquals("银行卡密码错误", transferOnce(transfer, "10", "111111", "000000"));
		assertEquals(500000, card(SNO).getLong("bankBalance"));
		assertEquals(records, server.data.getJSONArray("transactions").length());
	}

	@Test
	public void transferTappedBeforeItsLimitLoadsWaitsForIt() throws Exception {
		openTile(startApp(), "Transfer");
		submitLogin(SNO, PASSWORD);
		List<Runnable> held = new ArrayList<Runnable>();
		// Holding AsyncTask runnables in a list keeps the screen's limit load from running, so the
		// button is pressed before the limit is known.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		TransferRechargeActivity transfer = next(TransferRechargeActivity.class);
		fill(transfer.amountEdit, "10", transfer.queryPwdEdit, "111111", transfer.bankPwdEdit, "654321");
		transfer.findViewById(R.id.bt_transrech_trans).performClick();
		// That tap only shows the 正在加载. toast and starts no transfer.
		assertEquals("正在加载.", ShadowToast.getTextOfLatestToast());
		assertFalse(transfer.loading);

		// Restoring the executor and running the held tasks lets the load finish, after which the
		// same form transfers normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		waitUntil("the transfer info", () -> transfer.progressBar.getVisibility() == View.GONE);
		assertEquals("转账成功，已转入校园卡10.00元", transferOnce(transfer, "10", "111111", "654321"));
	}

	@Test
	public void transferScreenLoadsWhenItsLimitCannotBeRead() throws Exception {
		// With no transferInfo on the server, the load still ends: transferInfo stays null and the
		// account chooser still lists three entries.
		server.data.remove("transferInfo");
		TransferRechargeActivity transfer = openSignedIn("Transfer", TransferRechargeActivity.class);
		waitUntil("the load", () -> transfer.progressBar.getVisibility() == View.GONE);
		assertNull(transfer.transferInfo);
		transfer.bindCardButton.performClick();
		ListView choices = (ListView) transfer.popupWindow.getContentView().findViewById(R.id.lv_popwindow_layout);
		assertEquals(3, choices.getAdapter().getCount());
	}

	@Test
	public void subsidiesArePagedByTenUntilNoMore() throws Exception {
		AllSubsidyTrjn_ContentActivity subsidy = openSignedIn("Subsidy", AllSubsidyTrjn_ContentActivity.class);
		waitUntil("the first page", () -> subsidy.listView.getAdapter() != null);
		assertEquals(10, subsidy.adapter.getCount());
		assertEquals("点击加载更多", subsidy.footerText.getText().toString());
		View first = subsidy.adapter.getView(0, null, subsidy.listView);
		assertTrue(texts(first).startsWith("2024|03-01|"));
		assertTrue(texts(first).contains("|150|.00|"));
		// Rows 0 and 1 carry different status drawables, compared by the resource each was created
		// from.
		assertEquals(R.drawable.bz_wl2x, resId(first.findViewById(R.id.subjnstatus_pic).getBackground()));
		assertEquals(R.drawable.bz_yl2x, resId(subsidy.adapter.getView(1, null, subsidy.listView)
				.findViewById(R.id.subjnstatus_pic).getBackground()));
		assertEquals("100001", subsidy.accountText.getText().toString());

		// The user scrolls down to the footer, and the list comes to rest at its end.
		subsidy.listView.setSelection(subsidy.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll listener is a private field of AbsListView, so it is fetched by reflection
		// and told that scrolling has come to rest.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(subsidy.listView, "mOnScrollListener");
		scroll.onScrollStateChanged(subsidy.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Tapping the footer loads the second page: two more rows make 12, the last dated
		// 2023-06-01, and the list still has exactly one footer.
		subsidy.footerView.performClick();
		waitUntil("the second page", () -> subsidy.adapter.getCount() == 12 && subsidy.loadingBar.getVisibility() == View.GONE);
		assertTrue(texts(subsidy.adapter.getView(11, null, subsidy.listView)).startsWith("2023|06-01|"));
		assertEquals(1, subsidy.listView.getFooterViewsCount());
		// A third tap finds no more rows: the count stays 12, the footer text changes and a 没有更多数据
		// toast appears.
		subsidy.footerView.performClick();
		waitUntil("the end", () -> subsidy.footerText.getText().toString().equals("加载完毕！没有更多数据"));
		assertEquals(12, subsidy.adapter.getCount());
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportLossMarksTheCardLost() throws Exception {
		ReportLossActivity loss = openSignedIn("SetCardLost", ReportLossActivity.class);
		assertFalse(MyApplication.schoolCode.isEmpty());
		loss.pwdEdit.setText("111111");
		assertEquals("挂失成功", submit(loss.findViewById(R.id.bt_reportloss_loss)));
		assertTrue(card(SNO).getBoolean("lost"));
		// A successful report loss sets schoolCode, filled at sign-in, to an empty string.
		assertEquals("", MyApplication.schoolCode);

		// Confirming returns to MainActivity, and basic info then reads the lost flag from the
		// server as 已挂失.
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		openTile(next(MainActivity.class), "BasicInfo");
		BasicInfoActivity info = next(BasicInfoActivity.class);
		waitUntil("card info", () -> info.loadingBar.getVisibility() == View.GONE);
		assertEquals("已挂失", info.freezeStateText.getText().toString());
	}

	@Test
	public void reportLossNeedsTheRightPassword() throws Exception {
		ReportLossActivity loss = openSignedIn("SetCardLost", ReportLossActivity.class);
		// An empty password is caught before any request is made.
		loss.findViewById(R.id.bt_reportloss_loss).performClick();
		assertEquals("密码不能为空", dialogMessage());
		loss.pwdEdit.setText("000000");
		assertEquals("密码错误，挂失失败", submit(loss.findViewById(R.id.bt_reportloss_loss)));
		// A wrong password leaves the server's lost flag false; the correct one then succeeds.
		assertFalse(card(SNO).getBoolean("lost"));
		loss.pwdEdit.setText("111111");
		assertEquals("挂失成功", submit(loss.findViewById(R.id.bt_reportloss_loss)));
	}

	@Test
	public void unblockClearsTheLostFlag() throws Exception {
		// The card starts out lost; BasicInfo is opened only to sign in, and its back button
		// returns to the grid, where SetCardUnLost is granted.
		card(SNO).put("lost", true);
		BasicInfoActivity info = openSignedIn("BasicInfo", BasicInfoActivity.class);
		info.findViewById(R.id.ib_back).performClick();
		openTile(next(MainActivity.class), "SetCardUnLost");
		HangingSolutionsActivity unblock = next(HangingSolutionsActivity.class);
		EditText cardNo = (EditText) unblock.findViewById(R.id.et_hangingsolution_cardnum);
		// The card number field is prefilled with the signed-in user's card number.
		assertEquals("100001", cardNo.getText().toString());
		View submit = unblock.findViewById(R.id.bt_hangingsolution_hs);
		submit.performClick();
		assertEquals("账号密码不能为空", dialogMessage());

		unblock.cardPasswordEdit.setText("000000");
		assertEquals("卡号或密码错误", submit(submit));
		unblock.cardPasswordEdit.setText("111111");
		assertEquals("解挂成功", submit(submit));
		assertFalse(card(SNO).getBoolean("lost"));
	}

	@Test
	public void changeQueryPasswordStoresTheNewOneForTheNextTransfer() throws Exception {
		ModifyPwdActiviy modify = openSignedIn("ChangeQueryPwd", ModifyPwdActiviy.class);
		View check = modify.findViewById(R.id.bt_modifypassword_check);
		fill(modify.oldPwdEdit, "111111", modify.newPwdEdit, "222333", modify.confirmPwdEdit, "222333");
		assertEquals("修改成功", submit(check));
		// The server now holds 222333, and the next transfer must use it as the query password.
		assertEquals("222333", card(SNO).getString("queryPassword"));

		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		openTile(next(MainActivity.class), "Transfer");
		TransferRechargeActivity transfer = next(TransferRechargeActivity.class);
		waitUntil("the transfer info", () -> transfer.transferInfo != null && transfer.progressBar.getVisibility() == View.GONE);
		assertEquals("转账成功，已转入校园卡1.00元", transferOnce(transfer, "1", "222333", "654321"));
	}

	@Test
	public void changeQueryPasswordShowsItsChecks() throws Exception {
		ModifyPwdActiviy modify = openSignedIn("ChangeQueryPwd", ModifyPwdActiviy.class);
		View check = modify.findViewById(R.id.bt_modifypassword_check);
		// Each row gives the old, new and confirm values and the expected message; they run in
		// order on one screen, and the stored query password stays 111111 afterwards.
		String[][] cases = {
				{ "", "222333", "222333", "原密码不能空" },
				{ "111111", "", "222333", "新密码不能空" },
				{ "111111", "222333", "222334", "两次输入密码不一致" },
				{ "000000", "222333", "222333", "原密码错误" },
				{ "111111", "2223", "2223", "新密码必须为六位数字" } };
		for (String[] c : cases) {
			fill(modify.oldPwdEdit, c[0], modify.newPwdEdit, c[1], modify.confirmPwdEdit, c[2]);
			assertEquals(c[3], submit(check));
		}
		assertEquals("111111", card(SNO).getString("queryPassword"));
	}

	/** Fills the transfer form and submits it; returns the message of the dialog that follows. */
	private static String transferOnce(TransferRechargeActivity transfer, String amount, String pwd, String bankPwd) {
		fill(transfer.amountEdit, amount, transfer.queryPwdEdit, pwd, transfer.bankPwdEdit, bankPwd);
		return submit(transfer.findViewById(R.id.bt_transrech_trans));
	}

	/** Clicks and waits for the next message dialog (not a progress dialog); returns its message. */
	private static String submit(View button) {
		// Remembering the previous dialog makes the wait skip one that was already shown;
		// ProgressDialog is excluded because one appears while the request runs.
		Dialog before = ShadowAlertDialog.getLatestDialog();
		button.performClick();
		waitUntil("a dialog", () -> {
			Dialog dialog = ShadowAlertDialog.getLatestDialog();
			return dialog != before && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		return dialogMessage();
	}

	private static void fill(EditText a, String aText, EditText b, String bText, EditText c, String cText) {
		a.setText(aText);
		b.setText(bText);
		c.setText(cText);
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Returns the server's live card object, so the test can both change it and read what the app
	 * changed; null when no card has that student number.
	 */
	private JSONObject card(String sno) throws Exception {
		JSONArray cards = server.data.getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).getString("sno").equals(sno)) {
				return cards.getJSONObject(i);
			}
		}
		return null;
	}
}
