/*
 * Runs HttpClient against an in-process HttpServer on a free loopback port. The server records the
 * last request's body, Content-Type and Content-Length in fields and answers {"success":true} with
 * the status held in the status field. The test checks form encoding of added params, what a bare
 * post sends, and that a non-200 status yields an empty string or null.
 */
package brameza.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpClient against a peer that records what it gets and answers with a set status. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	private HttpServer peer;
	private String url;
	private String body;
	private String type;
	private String length;
	private int status = 200;

	@Before
	public void startPeer() throws Exception {
		// Port 0 lets the system choose a free port; url reads the chosen one back.
		peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		peer.createContext("/", exchange -> {
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			type = exchange.getRequestHeaders().getFirst("Content-Type");
			length = exchange.getRequestHeaders().getFirst("Content-Length");
			byte[] reply = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
			// A body is sent even for status 500, so the empty result at the end comes from the
			// client ignoring it.
			exchange.sendResponseHeaders(status, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		peer.start();
		url = "http://127.0.0.1:" + peer.getAddress().getPort() + "/Api/x";
	}

	@After
	public void stopPeer() {
		peer.stop(0);
	}

	@Test
	public void sendsEncodedPairsOrNothingAndReadsOnly200() throws Exception {
		HttpClient http = new HttpClient();
		http.addParam("account", "a b+c%20&d");
		http.addParam("pageIndex", 3);
		http.addParam("phone", null);
		assertEquals("{\"success\":true}", http.request(url, "POST", "application/x-www-form-urlencoded"));
		// Encoding turns a space into +, + into %2B, % into %25 and & into %26; the int becomes
		// "3" and the null value is sent as the text "null". The pairs are compared as a set, so
		// their order does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("account=a+b%2Bc%2520%26d", "pageIndex=3", "phone=null")),
				new HashSet<String>(Arrays.asList(body.split("&"))));
		assertEquals("application/x-www-form-urlencoded", type);

		// A fresh client with no params sends an empty body with Content-Length 0 and a content
		// type that ends in a semicolon.
		assertEquals("{\"success\":true}", new HttpClient().post(url));
		assertEquals("", body);
		assertEquals("0", length);
		assertEquals("application/x-www-form-urlencoded;", type);

		status = 500;
		// Under status 500, post returns "" and postForStream returns null.
		assertEquals("", http.post(url));
		assertNull(http.postForStream(url));
	}
}
