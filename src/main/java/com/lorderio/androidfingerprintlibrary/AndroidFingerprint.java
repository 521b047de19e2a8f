/*
 * Static helpers that work against the current Unity activity: a persisted device identifier, the
 * launch intent's data string, whether a URL resolves to any installed activity, and whether music
 * playback is muted. getUID derives a UUID once from the Android ID and a hash of build fields. It
 * caches that UUID in private shared preferences and returns the cached value on later calls. Each
 * helper except isMediaMuted catches exceptions and logs them or falls back instead of throwing.
 */
package com.lorderio.androidfingerprintlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.math.BigInteger;
import java.util.List;
import java.util.UUID;

public class AndroidFingerprint {
	private static final String LOG_TAG = "AndroidFingerprint";
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

	/**
	 * Returns null when no Android ID is available and nothing is cached. Once an ID is stored,
	 * that value is returned even if the Android ID or build fields change later.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getUID() {

		final Activity mainActivity = UnityPlayer.currentActivity;
		String androidId = null;
		try {
			// Any failure here, including a missing activity, leaves androidId null, so generation
			// is skipped below.
			androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Exception e) {
		}

		// The String.hashCode of this concatenation becomes the UUID's low half, as an int
		// sign-extended to long.
		String addUidPart = getSecondUIDPart();
		if (addUidPart == null)
			addUidPart = "";

		try {
			SharedPreferences sharedPrefs = mainActivity.getBaseContext().getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
			String id = sharedPrefs.getString(PREF_UNIQUE_ID, null);
			if (id == null) {
				if (androidId != null && !androidId.equals("9774d56d682e549c")) { // Skip a known non-unique Android ID
					// The high half is the hex Android ID parsed as a BigInteger and cut to its
					// low 64 bits. A longer ID keeps only its last 16 hex digits. A hash of -1
					// gives a low half of all one bits.
					UUID deviceUuid = new UUID(new BigInteger(androidId, 16).longValue(), addUidPart.hashCode());
					id = deviceUuid.toString();
				}

				if (id != null) {
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString(PREF_UNIQUE_ID, id);
					// apply writes asynchronously, so returning the ID does not wait for the write
					// to finish.
					editor.apply();
				}
			}
			if (id != null)
				return id;
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "Can't get UID: " + e);
		}

		return null;
	}

	/**
	 * Each Build field is read in its own try, so one failure empties only that part and the
	 * others still contribute.
	 */
	private static String getSecondUIDPart() {
		String board = "";
		try {
			board = Build.BOARD;
		}
		catch (Exception e) {
		}

		String brand = "";
		try {
			brand = Build.BRAND;
		}
		catch (Exception e) {
		}

		String device = "";
		try {
			device = Build.DEVICE;
		}
		catch (Exception e) {
		}

		String manufacturer = "";
		try {
			manufacturer = Build.MANUFACTURER;
		}
		catch (Exception e) {
		}

		String model = "";
		try {
			model = Build.MODEL;
		}
		catch (Exception e) {
		}

		String product = "";
		try {
			product = Build.PRODUCT;
		}
		catch (Exception e) {
		}

		return board + brand + device + manufacturer + model + product;
	}

	public static String getLaunchURL() {
		try {
			// Gives the URI the activity was started with, or null when the intent carries no
			// data.
			return UnityPlayer.currentActivity.getIntent().getDataString();
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "Can't launch URL: " + e);
			return null;
		}
	}

	/**
	 * True when at least one installed activity handles an ACTION_VIEW intent for the URL. Any
	 * exception, such as a null URL or no activity, yields false.
	 */
	public static boolean canOpenUrl(String url) {
		try {
			Activity context = UnityPlayer.currentActivity;
			Uri uri=Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			final PackageManager packageManager = context.getPackageManager();
			final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
			if (list.size() > 0) {
				return true;
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "CanOpenURL exception: " + e);
		}

		return false;
	}

	/**
	 * Unlike the other helpers, this one lets exceptions reach the caller.
	 */
	public static boolean isMediaMuted() {
		AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getBaseContext().getSystemService(Context.AUDIO_SERVICE);

		// isStreamMute exists only from API 23. On older versions, only a zero music volume counts
		// as muted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
				return true;
			}
		}

		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
	}
}
