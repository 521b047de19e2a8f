/*
 * Drives Performance.trace, endTrace and report, and checks their effect through the lines logged
 * under the FirebasePerformance tag. Trace.stop writes one such line per stopped trace. Each test
 * uses its own trace name, so the filter keeps their lines apart.
 */
package com.lorderio.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
	/** The stand-in's report lines for this trace name. */
	private static List<String> reports(String name) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebasePerformance")) {
			// The colon keeps a name from matching longer names, so "Trace plain:" misses a line
			// for "plainer".
			if (item.msg.startsWith("Trace " + name + ":")) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	private static List<String> awaitReports(String name) throws InterruptedException {
		// Polls every 20 ms for at most 100 tries, about 2 seconds, for reports logged after the
		// call returns.
		for (int i = 0; i < 100 && reports(name).isEmpty(); i++) {
			Thread.sleep(20);
		}
		return reports(name);
	}

	@Test
	public void traceThenEndTraceReports() {
		Performance.trace("plain", 0);
		Performance.endTrace("plain", 0);
		assertEquals(1, reports("plain").size());
	}

	@Test
	public void additionalTimeDelaysTheStop() throws InterruptedException {
		Performance.trace("delayed", 300);
		Performance.endTrace("delayed", 0);
		// With 300 ms of additional time, the stop is deferred, so nothing is logged right after
		// endTrace.
		assertTrue(reports("delayed").isEmpty());
		List<String> lines = awaitReports("delayed");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).contains("additionalTime=300"));
	}

	@Test
	public void endTraceWithAdditionalTimeDropsTheTrace() throws InterruptedException {
		Performance.trace("dropped", 0);
		// A nonzero additional time makes endTrace return 0, and the later checks show nothing is
		// left for the second endTrace to stop.
		assertEquals(0, Performance.endTrace("dropped", 5));
		Performance.endTrace("dropped", 0);
		Thread.sleep(100);
		assertTrue(reports("dropped").isEmpty());
	}

	@Test
	public void reportSendsTheTimeMetric() throws InterruptedException {
		Performance.report("reported", 100);
		List<String> lines = awaitReports("reported");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).contains("time=100"));
	}
}
