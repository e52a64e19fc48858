/*
 * These Robolectric tests drive the net-fee, power-fee and fee-query screens against the seeded
 * server state. They check both the alert each screen shows and the rows it changes in
 * server.data. Each test gets MainActivity from home(), and signIn opens a tile, submits the login
 * and returns the target screen. Steps follow a fixed order: wait for loading to end, fill fields
 * with type(), click the check button, read and dismiss the alert with awaitAlert(), then inspect
 * rows. Server amounts are whole cents, so 12.5 yuan is stored as 1250 and a debit as "-1250".
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends PaymentTestBase {

	@Test
	public void netFeePaidFromCardAndListedInPaymentRecords() throws Exception {
		MainActivity main = home();
		NetFareActivity net = signIn(main, "NetFee", NetFareActivity.class);
		// The type layout and button are only used once the progress bar is gone, which marks the
		// end of the fee-type load.
		waitUntil("the fee types", () -> net.progressBar.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, net.typesLayout.getVisibility());
		net.typeButton.performClick();
		// Row 1 of the popup is the second fee type, and the button takes its label.
		pick(popupList(), 1);
		assertEquals("宿舍宽带", net.typeButton.getText().toString());
		type(net, R.id.et_netfare_account, "dorm2023001");
		type(net, R.id.et_netfare_paysum, "12.5");
		type(net, R.id.et_netfare_tradepwd, "111111");
		net.findViewById(R.id.bt_netfare_check).performClick();
		// The card starts at 12550 cents (125.50, as the failing test confirms). 12550 - 1250
		// gives 11300, shown as 113.00.
		assertEquals("交费成功，金额12.50元，卡余额113.00元", awaitAlert());
		assertEquals(11300, row("cards", "sno", SNO).getLong("cardBalance"));
		assertEquals(1250, row("netAccounts", "account", "dorm2023001").getLong("balance"));
		// The transaction amount is the negative cent value as a string.
		assertEquals("-1250", lastRow("transactions").getString("TranAmt"));
		// After a successful payment the amount field is cleared, while the account and password
		// stay.
		assertEquals("", net.paySumInput.getText().toString());

		// No second login is submitted here: the sign-in done for NetFee still holds when the
		// query tile opens.
		openTile(main, "FeeQuery");
		FeeQueryActivity fees = next(FeeQueryActivity.class);
		waitUntil("the records", () -> fees.listAdapter != null);
		// The 11 seeded records (see the paging test) plus this payment make 12.
		assertEquals("12", fees.countText.getText().toString());
		// Row 0 is the payment just made, so the newest record is listed first.
		assertShows(fees.listAdapter.getView(0, null, fees.contentList), "网费", "￥12.5", "成功", "网费 宿舍宽带 dorm2023001");
	}

	@Test
	public void netFeeChecksInputAccountPasswordAndBalance() throws Exception {
		MainActivity main = home();
		NetFareActivity net = signIn(main, "NetFee", NetFareActivity.class);
		waitUntil("the fee types", () -> net.progressBar.getVisibility() == View.GONE);
		// The checks fire one at a time in a fixed order: account, amount, password, then the
		// server-side account, password and balance checks.
		View check = net.findViewById(R.id.bt_netfare_check);
		check.performClick();
		assertEquals("网费充值账号不能为空.", awaitAlert());
		type(net, R.id.et_netfare_account, "zs2023001");
		// Both zero and a lone decimal point are refused with the same message as an empty or
		// negative amount.
		for (String amount : new String[] { "0", "." }) {
			type(net, R.id.et_netfare_paysum, amount);
			check.performClick();
			assertEquals("交费金额位数不能大于15位，交费金额不能为空或者负值.", awaitAlert());
		}
		type(net, R.id.et_netfare_paysum, "10");
		check.performClick();
		assertEquals("密码不能为空.", awaitAlert());

		// "nobody" is not a seeded account, so the server rejects it once every field passes the
		// local checks.
		type(net, R.id.et_netfare_account, "nobody");
		type(net, R.id.et_netfare_tradepwd, "111111");
		check.performClick();
		assertEquals("账号不存在.", awaitAlert());
		// After a server rejection the password field can still take focus for a retry.
		assertTrue(net.pwdInput.isFocusable());
		type(net, R.id.et_netfare_account, "zs2023001");
		type(net, R.id.et_netfare_tradepwd, "000000");
		check.performClick();
		assertEquals("交易密码错误", awaitAlert());
		assertTrue(net.pwdInput.isFocusable());
		type(net, R.id.et_netfare_tradepwd, "111111");
		// 500 yuan exceeds the 125.50 balance.
		type(net, R.id.et_netfare_paysum, "500");
		check.performClick();
		assertEquals("卡余额不足", awaitAlert());
		// A refused payment leaves the card balance as seeded but still records an order, marked
		// with PayState "false".
		assertEquals(12550, row("cards", "sno", SNO).getLong("cardBalance"));
		assertEquals("false", lastRow("orders").getString("PayState"));

		// With the fee-type list emptied on the server, reopening the screen fails its load and
		// shows the exit alert.
		server.data.put("netFeeTypes", new JSONArray());
		net.findViewById(R.id.ib_back).performClick();
		openTile(main, "NetFee");
		next(NetFareActivity.class);
		assertEquals("未知异常,点击确定退出", awaitAlert());
	}

	@Test
	public void powerFeePaidForRoomPickedFromTypeCampusAndBuilding() throws Exception {
		PowerFareActivity power = signIn(home(), "PowerFee", PowerFareActivity.class);
		// The type, campus and building lists all load behind one progress bar.
		waitUntil("the lists", () -> power.progressBar.getVisibility() == View.GONE);
		// Each button starts on the first entry of its list.
		assertEquals("学生宿舍", power.typesButton.getText().toString());
		assertEquals("东校区", power.campusButton.getText().toString());
		assertEquals("东1栋", power.buildingButton.getText().toString());
		// picking the type or campus already chosen keeps the building picked under it
		power.buildingButton.performClick();
		// Row 1 picks the second building, E2, whose code is kept in the static
		// selectedBuildingCode.
		pick(popupList(), 1);
		for (Button same : new Button[] { power.typesButton, power.campusButton }) {
			same.performClick();
			pick(popupList(), 0);
			assertEquals("东2栋|E2", power.buildingButton.getText() + "|" + PowerFareActivity.selectedBuildingCode);
		}
		// Choosing a different campus resets the building to that campus's first entry.
		power.campusButton.performClick();
		pick(popupList(), 1);
		assertEquals("西1栋", power.buildingButton.getText().toString());
		type(power, R.id.et_powerfare_roomnum, "202");
		type(power, R.id.et_powerfare_paysum, "20");
		type(power, R.id.et_powerfare_tradepwd, "111111");
		power.findViewById(R.id.bt_powerfare_check).performClick();
		// 125.50 - 20.00 = 105.50. Each test starts from the same seeded balance.
		assertEquals("交费成功，金额20.00元，卡余额105.50元", awaitAlert());
		assertEquals(10550, row("cards", "sno", SNO).getLong("cardBalance"));
		// Room 202 ends at 2000 cents, exactly the amount paid.
		assertEquals(2000, row("powerRooms", "room", "202").getLong("balance"));
		// The order memo joins the fee kind, campus, building and room.
		assertEquals("电费 西校区西1栋 202", lastRow("orders").getString("NameMemo"));
		assertEquals("-2000", lastRow("transactions").getString("TranAmt"));
	}

	@Test
	public void powerFeeChecksRoomPasswordAndTypedBuilding() throws Exception {
		PowerFareActivity power = signIn(home(), "PowerFee", PowerFareActivity.class);
		waitUntil("the lists", () -> power.progressBar.getVisibility() == View.GONE);
		View check = power.findViewById(R.id.bt_powerfare_check);
		type(power, R.id.et_powerfare_paysum, "30");
		// The room number is checked before the amount, and the amount before the password.
		check.performClick();
		assertEquals("请输入房间号.", awaitAlert());
		type(power, R.id.et_powerfare_roomnum, "601");
		type(power, R.id.et_powerfare_paysum, ".");
		check.performClick();
		assertEquals("交费金额位数不能大于15位，交费金额不能为空或者负值.", awaitAlert());
		type(power, R.id.et_powerfare_paysum, "30");
		check.performClick();
		assertEquals("请输入密码.", awaitAlert());

		// The second building type swaps the building picker for a typed building number field.
		power.typesButton.performClick();
		pick(popupList(), 1);
		assertEquals(View.VISIBLE, power.findViewById(R.id.et_powerfare_buildingnum).getVisibility());
		type(power, R.id.et_powerfare_tradepwd, "111111");
		check.performClick();
		assertEquals("请输入楼栋号.", awaitAlert());
		// No room 601 exists under building 9. Building 8 has one, and the next payment succeeds.
		type(power, R.id.et_powerfare_buildingnum, "9");
		check.performClick();
		assertEquals("房间不存在", awaitAlert());
		assertTrue(power.tradePwdEdit.isFocusable());
		type(power, R.id.et_powerfare_buildingnum, "8");
		check.performClick();
		// 125.50 - 30.00 = 95.50.
		assertEquals("交费成功，金额30.00元，卡余额95.50元", awaitAlert());
		assertEquals(6000, row("powerRooms", "room", "601").getLong("balance"));
	}

	@Test
	public void paymentRecordsPageByDatesAndType() throws Exception {
		FeeQueryActivity fees = signIn(home(), "FeeQuery", FeeQueryActivity.class);
		waitUntil("the records", () -> fees.listAdapter != null);
		// The seeded state has 11 payment records for this student.
		assertEquals("11", fees.countText.getText().toString());
		ListView list = fees.contentList;
		// The ListView's adapter also counts the footer view, so one is subtracted. The first page
		// holds 10 records.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertShows(list.getAdapter().getView(0, null, list), "电费", "￥50.0", "电费 东校区东1栋 101");
		// The footer loads the next page. Its text changes once the server has no more records.
		fees.footerView.performClick();
		waitUntil("the second page", () -> "没有更多信息了.".equals(fees.footerText.getText().toString()));
		// The second page adds only the 11th record.
		assertEquals(11, list.getAdapter().getCount() - 1);
		fees.footerView.performClick();
		// Clicking the footer after the end queries nothing and only repeats the message as a
		// toast.
		assertEquals("没有更多信息了.", ShadowToast.getTextOfLatestToast());

		fees.findViewById(R.id.bt_feequerylist_type).performClick();
		// Row 2 of the type popup is the electricity type, which has 6 records.
		pick(popupList(), 2);
		waitUntil("the electricity records", () -> "6".equals(fees.countText.getText().toString()));
		assertEquals("电费", fees.tipText.getText().toString());
		// a type picked while the new dates load is refused, not queried beside them
		fees.endDateText.setText("2000-1-1");
		fees.findViewById(R.id.bt_feequerylist_type).performClick();
		pick(popupList(), 1);
		assertEquals("正在加载.", ShadowToast.getTextOfLatestToast());
		// The end date 2000-1-1 precedes every record, so the reload shows the empty layout. The
		// refused type leaves the tip text unchanged.
		waitUntil("the empty view", () -> fees.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("电费", fees.tipText.getText().toString());
	}
}
