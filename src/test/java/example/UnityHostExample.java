/*
 * Runs each plugin once from one Robolectric activity launched by a deep link. It prints their
 * results, the logged performance lines, and what a local tracking server receives. The activity
 * and Android ID are set before the AndroidFingerprint calls. The sleeps give deferred work time
 * to finish before its output is read.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorderio.androidfingerprintlibrary.AndroidFingerprint;
import com.lorderio.performance.Performance;
import com.unity3d.player.UnityPlayer;

import net.calravex.unitynotification.NotificationLogAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tracking.TrackingServer;

/**
 * Does Unity's part: starts an activity from a deep link, makes it UnityPlayer.currentActivity and
 * calls each plugin as the game's scripts do. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("royalpuzzle://level/7"));
		Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "1f2e3d4c5b6a7988");
		UnityPlayer.currentActivity = activity;

		System.out.println("getUID: " + AndroidFingerprint.getUID());
		System.out.println("getLaunchURL: " + AndroidFingerprint.getLaunchURL());
		System.out.println("canOpenUrl(https://example.com): " + AndroidFingerprint.canOpenUrl("https://example.com"));
		System.out.println("isMediaMuted: " + AndroidFingerprint.isMediaMuted());

		Performance.trace("level_load", 0);
		// The pause gives the trace a measurable duration before it is stopped.
		Thread.sleep(50);
		Performance.endTrace("level_load", 0);
		Performance.report("ad_shown", 100);
		// Gives the report and any deferred stop time to be logged before the log is read.
		Thread.sleep(300);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebasePerformance")) {
			System.out.println("FirebasePerformance: " + item.msg);
		}

		TrackingServer server = new TrackingServer();
		try {
			new NotificationLogAsyncTask(server.url(), "/suffix", "a=1&b=2").execute();
			new NotificationLogAsyncTask(server.url(), "/suffix", "event=open&id=42").execute();
			for (int i = 0; i < 2; i++) {
				// Each next waits up to 5 seconds and prints null when no request arrives.
				System.out.println("tracking server got: " + server.next(5000));
			}
		} finally {
			// Stopping in finally frees the port even when a wait throws.
			server.stop();
		}
	}
}
