// Stand-in for the Unity engine's UnityPlayer: only the field the plugins read. The host (here the
// example or a test) sets currentActivity to the running activity, as Unity does.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
