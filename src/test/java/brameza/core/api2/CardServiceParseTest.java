/*
 * Tests CardService against a FixedReplies server that answers every path with the current body
 * field; each test sets body before each call. Card info is read from msg, not obj, and one
 * missing key fails the whole result with the network-error message rather than giving a partly
 * filled object. A success false reply keeps the server's msg, and an empty body gives the
 * network-error message. List replies drop incomplete rows, a null obj means success with the
 * empty-data message, and write replies need msg even when success is true.
 */
package brameza.core.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameza.core.domain.CardInfo;
import brameza.core.domain.ComResult;
import brameza.core.domain.EaccInfo;
import brameza.core.domain.TrjnInfo;

/** CardService's and BaseApi's parsing of what the server sends, against a server that answers a fixed body. */
@RunWith(RobolectricTestRunner.class)
public class CardServiceParseTest {

	/**
	 * Balances arrive as strings and are divided by 100: cardbalance "1250" becomes 12.5f.
	 * tmpbalance "" and pretmpbalance "null" each read as 0, frozen "0" is false and state "1" is
	 * true.
	 */
	private static final String CARD = "{\"name\":\"张三\",\"bankno\":\"6222\",\"cardno\":\"100001\",\"sno\":\"2023001\","
			+ "\"bankbalance\":\"500000\",\"cardbalance\":\"1250\",\"tmpbalance\":\"\",\"pretmpbalance\":\"null\","
			+ "\"frozen\":\"0\",\"state\":\"1\",\"showbankbalance\":true,\"showbankno\":false,\"showcardno\":true,"
			+ "\"showusertype\":true,\"deptname\":\"计算机学院\",\"standingname\":\"本科生\"}";

	private FixedReplies server;
	private String body;
	private CardService service;

	@Before
	public void start() throws Exception {
		// The lambda reads body at request time, so a test can change the reply between calls
		// without restarting the server.
		server = new FixedReplies(path -> body);
		service = new CardService(server.url());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void cardInfoComesFromMsgAndFailsWhole() {
		body = "{\"success\":true,\"msg\":" + CARD + ",\"obj\":null}";
		CardInfo info = (CardInfo) service.getCardInfo("t").getObject();
		assertEquals(12.5f, info.getCardBalance(), 0);
		assertEquals(0f, info.getTmpbalance() + info.getPretembalance(), 0);
		assertTrue(info.isState());
		assertFalse(info.isFrozen() || info.isShowBankNo());

		// Renaming the key removes standingname, and the result fails as a whole with the
		// network-error message.
		body = "{\"success\":true,\"msg\":" + CARD.replace("\"standingname\"", "\"other\"") + ",\"obj\":null}";
		assertResult(false, "网络异常，请稍后再试", service.getCardInfo("t"));
		body = "{\"success\":false,\"msg\":\"请先登录\",\"obj\":null}";
		assertResult(false, "请先登录", service.getCardInfo("t"));
		body = "";
		assertResult(false, "网络异常，请稍后再试", service.getCardInfo("t"));
	}

	@Test
	public void eaccountsDropBadRowsAndNullMeansEmpty() {
		body = "{\"success\":true,\"msg\":\"\",\"obj\":[{\"account\":\"E1\",\"accamt\":\"100\",\"acctype\":\"water\",\"name\":\"水\"},"
				+ "{\"account\":\"E2\",\"accamt\":\"5\",\"acctype\":\"net\"}]}";
		List rows = (List) service.getEaccInfo("t").getObject();
		assertEquals(1, rows.size());
		assertEquals("water", ((EaccInfo) rows.get(0)).getAcctype());
		body = "{\"success\":true,\"msg\":\"\",\"obj\":null}";
		assertResult(true, "获取数据为空", service.getEaccInfo("t"));
		body = "";
		assertResult(false, "网络异常，请稍后再试", service.getEaccInfo("t"));
	}

	@Test
	public void writeResultsNeedSuccessAndMsg() {
		body = "{\"success\":true,\"msg\":\"挂失成功\"}";
		assertResult(true, "挂失成功", service.setCardLost("t", "111111"));
		body = "{\"success\":true,\"obj\":null}";
		// success true without msg still fails with the parse-error message.
		assertResult(false, "json数据解析错误", service.setCardLost("t", "111111"));
		body = "";
		assertResult(false, "网络异常，请稍后再试", service.bankTransfer("t", "card", "111111", "1", "", ""));
	}

	@Test
	public void noConsumeTypesIsAnEmptyList() {
		body = "{\"success\":true,\"msg\":\"\",\"obj\":[]}";
		assertTrue(service.getConsumeTypes().isSuccess());
		// An empty array gives an empty list rather than null.
		assertEquals(0, service.getConsumeTypeList().size());
	}

	@Test
	public void baseApiDropsIncompleteRows() throws Exception {
		// A row without acctype parses to null.
		assertNull(BaseApi.parseEacc(new JSONObject("{\"account\":\"E1\",\"accamt\":\"1\",\"name\":\"水\"}")));
		String row = "{\"Account\":\"100001\",\"JnDateTime\":\"2024-03-01 09:00:00\",\"LogicDate\":\"2024-03-01\",\"MercName\":\"食堂\","
				+ "\"SysName\":\"消费\",\"TranAmt\":\"-500\",\"TranName\":\"消费\",\"CardBalance\":\"100\",\"SysCode\":\"1\",\"PosCode\":\"7\"}";
		// The second row renames PosCode to Pos and is dropped; an empty array gives null here,
		// unlike getConsumeTypeList.
		List rows = BaseApi.parseTrjnList(new JSONArray("[" + row + "," + row.replace("\"PosCode\"", "\"Pos\"") + "]"));
		assertEquals(1, rows.size());
		assertEquals("-500", ((TrjnInfo) rows.get(0)).getTranAmt());
		assertNull(BaseApi.parseTrjnList(new JSONArray()));
	}

	/**
	 * success and message are compared as one string, so a failure shows both; the object must be
	 * null on failure or with the empty-data message.
	 */
	private static void assertResult(boolean success, String message, ComResult result) {
		assertEquals(success + " " + message, result.isSuccess() + " " + result.getMessage());
		if (!success || message.equals("获取数据为空")) {
			assertNull(result.getObject());
		}
	}
}
