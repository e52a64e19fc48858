package brameza.core.api2;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/** A local HTTP peer on a free port that answers each request with the body the test gives its path. */
final class FixedReplies {

	private final HttpServer http;

	FixedReplies(Function<String, String> bodyForPath) throws IOException {
		// Port 0 takes a free port, and url() reads back the one picked.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] bytes = bodyForPath.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
			// With HttpServer, -1 means no body, while 0 would start a chunked body of unknown
			// length.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		http.start();
	}

	String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	void stop() {
		http.stop(0);
	}
}
