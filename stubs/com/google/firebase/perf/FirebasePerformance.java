// Stand-in for Firebase Performance: makes traces that report through android.util.Log instead of
// sending them to Google's service.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
	private static final FirebasePerformance INSTANCE = new FirebasePerformance();

	/**
	 * Needs no initialized FirebaseApp here, while the real getInstance throws without one.
	 */
	public static FirebasePerformance getInstance() {
		return INSTANCE;
	}

	public Trace newTrace(String name) {
		return new Trace(name);
	}
}
