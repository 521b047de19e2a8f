// Stand-in for Firebase Performance's Trace: adds up its metrics, measures from start() to stop()
// and reports the result as one line under the log tag "FirebasePerformance".
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Trace {
	private static final String LOG_TAG = "FirebasePerformance";

	private final String name;
	private final Map<String, Long> metrics = new TreeMap<String, Long>();
	private Long startTime;

	public Trace(String name) {
		this.name = name;
	}

	public synchronized void incrementMetric(String metricName, long incrementBy) {
		Long current = metrics.get(metricName);
		metrics.put(metricName, (current == null ? 0 : current) + incrementBy);
	}

	public synchronized void start() {
		startTime = System.nanoTime();
	}

	/**
	 * Logs a line on every call, while real Firebase ignores stopping a stopped trace.
	 */
	public synchronized void stop() {
		if (startTime == null) {
			Log.e(LOG_TAG, "Trace has not been started, so it can't be stopped");
			return;
		}
		StringBuilder line = new StringBuilder("Trace ").append(name).append(": ")
				.append((System.nanoTime() - startTime) / 1000000).append(" ms");
		for (Map.Entry<String, Long> metric : metrics.entrySet()) {
			line.append(", ").append(metric.getKey()).append('=').append(metric.getValue());
		}
		Log.i(LOG_TAG, line.toString());
	}
}
