/*
 * Wraps Firebase Performance custom traces keyed by name in two static maps. One map holds started
 * traces and the other an optional stop delay in milliseconds. trace starts a trace; endTrace
 * stops it at once or after that delay on a Timer thread. report creates a standalone trace that
 * stops itself after the given time. Starting the same name again replaces its stored entries.
 */
package com.lorderio.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class Performance {
	private static Hashtable<String, Trace> _traces = new Hashtable<String, Trace>();
	private static HashMap<String, Long> _addedTime = new HashMap<String, Long>();

	/**
	 * additionalTime is always recorded as a metric. Only a positive value is remembered as the
	 * delay endTrace applies before stopping.
	 */
	public static void trace(String name, long additionalTime) {
		final Trace trace = FirebasePerformance.getInstance().newTrace(name);
		trace.incrementMetric("additionalTime", additionalTime);
		_traces.put(name, trace);
		if (additionalTime > 0) {
			_addedTime.put(name, additionalTime);
		}
		trace.start();
	}

	public static long endTrace(String name, long additionalTime) {
		// A positive value here drops both entries without calling stop, so a stop requires zero
		// or less.
		if (additionalTime > 0) {
			_traces.remove(name);
			_addedTime.remove(name);

			return 0;
		}

		// Both maps must hold the name. A trace started with no positive delay falls to the
		// immediate stop below.
		if (_addedTime.containsKey(name) && _traces.containsKey(name)) {
			long time = _addedTime.get(name);
			final Trace trace = _traces.get(name);
			_traces.remove(name);
			_addedTime.remove(name);

			// A trace started with 500 stops 500 ms after endTrace, on a new Timer thread that
			// cancel ends once it has run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					trace.stop();
					timer.cancel();
				}
			}, time);

		}
		else if (_traces.containsKey(name)) {
			_traces.get(name).stop();
			_traces.remove(name);
		}

		return 0;
	}

	/**
	 * time is both the metric and the delay before stopping, so the trace lasts about time
	 * milliseconds.
	 */
	public static void report(String name, long time) {
		final Trace myTrace = FirebasePerformance.getInstance().newTrace(name);
		myTrace.incrementMetric("time", time);
		myTrace.start();

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				myTrace.stop();
				timer.cancel();
			}
		}, time);
	}
}
