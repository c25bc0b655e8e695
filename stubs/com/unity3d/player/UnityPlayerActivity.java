// Stand-in for Unity's player activity (not Unity itself): only what MainActivity uses.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike Unity's activity, this creates no player view.
		UnityPlayer.currentActivity = this;
	}
}
