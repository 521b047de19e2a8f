// Stand-in for the tracking server that NotificationLogAsyncTask posts to: listens on 127.0.0.1 on
// a free port, keeps each request's method, path, Content-Type and body, and answers 200.
package tracking;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TrackingServer {
	public static class Request {
		public final String method;
		public final String path;
		public final String contentType;
		public final String body;

		Request(String method, String path, String contentType, String body) {
			this.method = method;
			this.path = path;
			this.contentType = contentType;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + path + " [" + contentType + "] " + body;
		}
	}

	private final HttpServer server;
	private final BlockingQueue<Request> requests = new LinkedBlockingQueue<Request>();

	public TrackingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
					exchange.getRequestHeaders().getFirst("Content-Type"), body));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	/** The address to hand the plugin as urlData, without a trailing slash. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The next request received, or null when none arrives within timeoutMs. */
	public Request next(long timeoutMs) throws InterruptedException {
		return requests.poll(timeoutMs, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		server.stop(0);
	}
}
