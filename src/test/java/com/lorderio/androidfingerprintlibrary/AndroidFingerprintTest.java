/*
 * Checks AndroidFingerprint's static calls against a Robolectric activity. Each test starts an
 * activity with a chosen intent and publishes it through UnityPlayer.currentActivity. It then sets
 * device state such as the Android ID, packages or volume, and asserts what the plugin returns.
 */
package com.lorderio.androidfingerprintlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AndroidFingerprintTest {
	/**
	 * Builds and fully sets up an activity for the intent, then makes it the one the plugin reads,
	 * so each later start switches the plugin to a new launch intent.
	 */
	private Activity start(Intent intent) {
		Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
		UnityPlayer.currentActivity = activity;
		return activity;
	}

	private void setAndroidId(String id) {
		Settings.Secure.putString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	@Test
	public void getUidBuildsStoresAndKeepsTheId() {
		start(new Intent());
		setAndroidId("8000000000000001");
		String builds = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
		// The ID string is read as hex, so 8000000000000001 becomes 0x8000000000000001L (sign bit
		// set) as the UUID's high 64 bits. The low bits are the int hash of the six Build fields
		// joined in this order, sign-extended to a long.
		String expected = new UUID(0x8000000000000001L, builds.hashCode()).toString();

		assertEquals(expected, AndroidFingerprint.getUID());
		// The result must not change after the ID changes, so getUID keeps the value it built
		// first.
		setAndroidId("1234");
		assertEquals(expected, AndroidFingerprint.getUID());
	}

	@Test
	public void getUidIsNullForTheKnownNonUniqueId() {
		start(new Intent());
		// For this ID, getUID must give null instead of building a UUID.
		setAndroidId("9774d56d682e549c");
		assertNull(AndroidFingerprint.getUID());
	}

	@Test
	public void getLaunchUrlGivesTheLaunchData() {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("royalpuzzle://level/3")));
		assertEquals("royalpuzzle://level/3", AndroidFingerprint.getLaunchURL());
		start(new Intent());
		// A plain intent carries no data, so the call gives null once this activity is current.
		assertNull(AndroidFingerprint.getLaunchURL());
	}

	@Test
	public void canOpenUrlNeedsAHandler() {
		Activity activity = start(new Intent());
		assertFalse(AndroidFingerprint.canOpenUrl("royalpuzzle://level/3"));

		ComponentName handler = new ComponentName("com.example.viewer", "com.example.viewer.View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("royalpuzzle");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
		// Registering an activity with a VIEW filter for the scheme and the default category is
		// what makes the same URL count as openable.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
		assertTrue(AndroidFingerprint.canOpenUrl("royalpuzzle://level/3"));
	}

	@Test
	public void isMediaMutedFollowsMusicVolume() {
		Activity activity = start(new Intent());
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Only the music stream is changed: volume 0 counts as muted and 5 as not.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		assertTrue(AndroidFingerprint.isMediaMuted());
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertFalse(AndroidFingerprint.isMediaMuted());
	}
}
