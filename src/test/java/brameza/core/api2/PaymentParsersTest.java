/*
 * Tests the OrderApi, PowerFeeApi, NetFeeApi, MfService and GradeService parsers against a
 * FixedReplies server that answers by request path from the replies map. Most cases send a two-row
 * array where one row lacks a field and expect a one-row list. A null obj is expected to give
 * success with the empty-data message and a null object. The single-object reply from
 * GetMFCountAndSum that lacks fields fails the whole call instead, since there are no rows to
 * drop.
 */
package brameza.core.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameza.core.domain.ComResult;
import brameza.core.domain.FeeType;
import brameza.core.domain.Grades;
import brameza.core.domain.LookUp;
import brameza.core.domain.Order;
import brameza.core.domain.TrjnInfo;

/** The payment and query parsers on a row that lacks a field and on a null obj, against fixed replies. */
@RunWith(RobolectricTestRunner.class)
public class PaymentParsersTest {

	/**
	 * Maps a request path to a full reply body; reply wraps obj in a success envelope with an
	 * empty msg, so each case only varies obj.
	 */
	private final Map<String, String> replies = new HashMap<String, String>();
	private FixedReplies server;
	private String url;

	@Before
	public void serve() throws Exception {
		// replies::get reads the map when each request arrives, so calling reply later still
		// changes what the server sends.
		server = new FixedReplies(replies::get);
		url = server.url();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void reply(String path, String obj) {
		replies.put(path, "{\"success\":true,\"msg\":\"\",\"obj\":" + obj + "}");
	}

	private static void assertEmpty(ComResult result) {
		assertTrue(result.isSuccess());
		assertEquals("获取数据为空", result.getMessage());
		assertNull(result.getObject());
	}

	@Test
	public void orderApi() {
		OrderApi api = new OrderApi(url);
		// The second row has no SN and a shorter StrCreateTime; it is dropped, leaving one order.
		// Amount "12.5" becomes 12.5f, PayState "true" reads as true, and FeeState "1" reads as
		// false.
		reply("/Api/Order/GetOrderList", "[{\"SN\":\"1\",\"Code\":\"NetFee\",\"NameMemo\":\"网费\",\"Amount\":\"12.5\",\"PayState\":\"true\","
				+ "\"FeeState\":\"1\",\"StrCreateTime\":\"2024-03-05 10:00:00\"},{\"Code\":\"PowerFee\",\"NameMemo\":\"电费\",\"Amount\":\"5\","
				+ "\"PayState\":\"true\",\"FeeState\":\"true\",\"StrCreateTime\":\"2024-03-05\"}]");
		List orders = (List) api.getOrderList("1", "", "2024-3-1", "2024-3-9", 1, "t").getObject();
		assertEquals(1, orders.size());
		Order order = (Order) orders.get(0);
		assertEquals(12.5f, order.getAmount(), 0);
		assertTrue(order.isPayState());
		assertFalse(order.isFeeState());
		// The second fee type has no Value and is dropped.
		reply("/Api/Order/GetFeeTypeList", "[{\"Name\":\"网费\",\"Value\":\"NetFee\"},{\"Name\":\"电费\"}]");
		List types = (List) api.getFeeTypeList().getObject();
		assertEquals(1, types.size());
		assertEquals("NetFee", ((FeeType) types.get(0)).getValue());
		// A null obj gives the empty result for all three order endpoints, the count endpoint
		// included.
		reply("/Api/Order/GetOrderList", "null");
		assertEmpty(api.getOrderList("1", "", "2024-3-1", "2024-3-9", 1, "t"));
		reply("/Api/Order/GetFeeTypeList", "null");
		assertEmpty(api.getFeeTypeList());
		reply("/Api/Order/GetOrderCount", "null");
		assertEmpty(api.getOrderCount("1", "", "2024-3-1", "2024-3-9"));
	}

	@Test
	public void powerFeeApi() {
		PowerFeeApi api = new PowerFeeApi(url);
		// The second pay type has no Code and is dropped, so the kept row's code is "dorm".
		reply("/Api/PowerFee/GetPayTypeList", "[{\"ID\":\"1\",\"Code\":\"dorm\",\"Value\":\"1\",\"Name\":\"宿舍\"},{\"ID\":\"2\",\"Value\":\"2\",\"Name\":\"公寓\"}]");
		List types = (List) api.getPayTypeList().getObject();
		assertEquals(1, types.size());
		assertEquals("dorm", ((LookUp) types.get(0)).getCode());
		// The first building has no Value and is dropped, so "E2" is the only one left.
		reply("/Api/PowerFee/GetBuild", "[{\"Name\":\"东1栋\"},{\"Name\":\"东2栋\",\"Value\":\"E2\"}]");
		List buildings = (List) api.getBuild("dorm", "E").getObject();
		assertEquals(1, buildings.size());
		assertEquals("E2", ((LookUp) buildings.get(0)).getValue());
		reply("/Api/PowerFee/GetXiaoQu", "null");
		assertEmpty(api.getXiaoQu("dorm"));
		reply("/Api/PowerFee/GetPayTypeList", "null");
		assertEmpty(api.getPayTypeList());
	}

	@Test
	public void netFeeApi() {
		NetFeeApi api = new NetFeeApi(url);
		// The first row has no Name and a numeric ID; it is dropped, and "宽带" is kept.
		reply("/Api/SynNetFee/GetNetFeeType", "[{\"ID\":1,\"Code\":\"01\",\"Value\":\"01\"},{\"ID\":\"2\",\"Code\":\"02\",\"Value\":\"02\",\"Name\":\"宽带\"}]");
		List types = (List) api.getNetFeeTypes().getObject();
		assertEquals(1, types.size());
		assertEquals("宽带", ((LookUp) types.get(0)).getName());
		reply("/Api/SynNetFee/GetNetFeeType", "null");
		assertEmpty(api.getNetFeeTypes());
	}

	@Test
	public void mfService() {
		MfService api = new MfService(url);
		// An object with only count fails the whole call with the network-error message.
		reply("/Api/Card/GetMFCountAndSum", "{\"count\":3}");
		ComResult summary = api.getMfCountAndSum("t", "112164", "2024-3-1", "2024-3-9");
		assertFalse(summary.isSuccess());
		assertEquals("网络异常，请稍后再试", summary.getMessage());
		reply("/Api/Card/GetMFCountAndSum", "null");
		assertEmpty(api.getMfCountAndSum("t", "112164", "2024-3-1", "2024-3-9"));
		String row = "\"Account\":\"1\",\"JnDateTime\":\"120000\",\"LogicDate\":\"20240305\",\"MercName\":\"一食堂\",\"SysName\":\"米\","
				+ "\"TranAmt\":\"2\",\"TranName\":\"领取\",\"CardBalance\":\"0\",\"SysCode\":\"6\"";
		// The first row has no PosCode and is dropped, while the second, with an empty PosCode, is
		// kept, so an empty string counts as present; LogicDate passes through as the raw string.
		reply("/Api/Card/GetMFTrjns", "[{" + row + "},{" + row + ",\"PosCode\":\"\"}]");
		List records = (List) api.getMfTransactions("t", "112164", "2024-3-1", "2024-3-9", 1).getObject();
		assertEquals(1, records.size());
		assertEquals("20240305", ((TrjnInfo) records.get(0)).getLogicDate());
		reply("/Api/Card/GetMFTrjns", "null");
		assertEmpty(api.getMfTransactions("t", "112164", "2024-3-1", "2024-3-9", 1));
	}

	@Test
	public void gradeService() {
		GradeService api = new GradeService(url);
		// The first grade has no CJ and is dropped, leaving "英语".
		reply("/Api/Score/Query", "[{\"XN\":\"2023-2024\",\"XQ\":\"1\",\"XH\":\"1\",\"KCMC\":\"数学\",\"XF\":\"4\"},"
				+ "{\"XN\":\"2023-2024\",\"XQ\":\"1\",\"XH\":\"1\",\"KCMC\":\"英语\",\"XF\":\"2\",\"CJ\":\"90\"}]");
		List grades = (List) api.queryGrades("", 1, "t").getObject();
		assertEquals(1, grades.size());
		assertEquals("英语", ((Grades) grades.get(0)).getKcmc());
		reply("/Api/Score/Query", "null");
		assertEmpty(api.queryGrades("", 1, "t"));
	}
}
