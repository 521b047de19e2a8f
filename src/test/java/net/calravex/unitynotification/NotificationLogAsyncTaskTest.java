/*
 * Checks that NotificationLogAsyncTask posts its data to the URL plus suffix. Each test gets a
 * fresh TrackingServer that queues every request it receives and is stopped afterwards.
 */
package net.calravex.unitynotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracking.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationLogAsyncTaskTest {
	private TrackingServer server;

	@Before
	public void startServer() throws Exception {
		server = new TrackingServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void postsTheFormEncodedPayload() throws Exception {
		// The server URL has no trailing slash, so the suffix supplies the whole path.
		new NotificationLogAsyncTask(server.url(), "/track/open", "a=1&b=2").execute();
		TrackingServer.Request request = server.next(5000);
		assertEquals("POST", request.method);
		assertEquals("/track/open", request.path);
		assertEquals("application/x-www-form-urlencoded", request.contentType);
		assertEquals("a=1&b=2", request.body);
	}

	@Test
	public void sendsNothingWithoutData() throws Exception {
		new NotificationLogAsyncTask(server.url(), "/track/open", "").execute();
		// Empty data must produce no request within half a second.
		assertNull(server.next(500));
	}
}
