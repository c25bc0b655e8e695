// Stand-in for Unity's player (not Unity itself): only what MainActivity uses.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		// Only logs under the tag Unity, whereas real Unity delivers the message to a scene
		// GameObject.
		Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
	}
}
