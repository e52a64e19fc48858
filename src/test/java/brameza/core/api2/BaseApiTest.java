/*
 * Tests BaseApi.parseResult directly, without a server. Null, empty, blank and the text "null" all
 * give the network-error message. A body that is not JSON, or that lacks a boolean success or a
 * msg, gives the parse-error message. With success false, msg is kept and the object is null. With
 * success true, obj is passed through as parsed.
 */
package brameza.core.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import brameza.core.domain.ComResult;

public class BaseApiTest {

	@Test
	public void parseResultBranches() {
		for (String empty : new String[] { null, "", "  ", "null" }) {
			assertResult(BaseApi.parseResult(empty), false, "网络异常，请稍后再试");
		}
		// The second and third bodies show that success and msg are both required; the fourth
		// shows that a string such as "yes" is rejected for success.
		for (String broken : new String[] { "<html>", "{\"success\":true}", "{\"msg\":\"x\"}",
				"{\"success\":\"yes\",\"msg\":\"x\"}" }) {
			assertResult(BaseApi.parseResult(broken), false, "json数据解析错误");
		}
		ComResult refused = BaseApi.parseResult("{\"success\":false,\"msg\":\"密码错误\"}");
		assertResult(refused, false, "密码错误");
		assertNull(refused.getObject());

		assertEquals("t", BaseApi.parseResult("{\"success\":true,\"msg\":\"\",\"obj\":\"t\"}").getObject());
		assertEquals(5, BaseApi.parseResult("{\"success\":true,\"msg\":\"\",\"obj\":5}").getObject());
		// An explicit null obj comes back as JSONObject.NULL, not as Java null.
		assertEquals(JSONObject.NULL, BaseApi.parseResult("{\"success\":true,\"msg\":\"ok\",\"obj\":null}").getObject());
		assertTrue(BaseApi.parseResult("{\"success\":true,\"msg\":\"\",\"obj\":{\"a\":1}}").getObject() instanceof JSONObject);
		ComResult list = BaseApi.parseResult("{\"success\":true,\"msg\":\"ok\",\"obj\":[1,2]}");
		assertResult(list, true, "ok");
		assertEquals(2, ((JSONArray) list.getObject()).length());
	}

	private static void assertResult(ComResult result, boolean success, String message) {
		assertEquals(success, result.isSuccess());
		assertEquals(message, result.getMessage());
	}
}
