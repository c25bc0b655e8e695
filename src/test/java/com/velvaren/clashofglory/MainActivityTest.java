/*
 * Robolectric tests of MainActivity's bridge methods: back-key routing, the exit dialog, restart
 * alarms, the clipboard and the country code. Messages sent to Unity are checked through ShadowLog
 * entries under the tag "Unity", which the UnityPlayer stub writes.
 */
package com.velvaren.clashofglory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new test instance for every test method, so each test gets a fresh activity
	 * that setup() has taken through create, start and resume.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private int unityMessages() {
		return ShadowLog.getLogsForTag("Unity").size();
	}

	private String lastUnityMessage() {
		// Reads the newest entry, and throws if nothing has been logged yet.
		return ShadowLog.getLogsForTag("Unity").get(unityMessages() - 1).msg;
	}

	@Test
	public void launch() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(1, activity.getChannelType());
	}

	@Test
	public void backKey() {
		activity.onBackPressed();
		// With no back event registered, a back press sends no message to Unity.
		assertEquals(0, unityMessages());
		activity.RegisterBackEvent("Obj", "OnBack", "args");
		activity.onBackPressed();
		assertEquals("Obj.OnBack(args)", lastUnityMessage());
		// The callback keeps the registered object and method; only the argument changes.
		activity.callUnityFunc("x");
		assertEquals("Obj.OnBack(x)", lastUnityMessage());
	}

	@Test
	public void exitPrompt() {
		activity.SetExitGameLocalLanguage("Quit the game?", "Quit", "Stay");
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit the game?", shadowOf(dialog).getMessage().toString());
		assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog hands button clicks to the main looper, so the looper must be idled before
		// isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	private void assertRestart(int delay, long expectedMs) {
		// doRestart computes the trigger time from the clock, so the two clock reads around the
		// call bound the allowed trigger time.
		long before = System.currentTimeMillis();
		activity.doRestart(delay);
		long after = System.currentTimeMillis();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= before + expectedMs && alarm.getTriggerAtMs() <= after + expectedMs);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restart() {
		// A delay of 0 is expected to fire 200 ms later, while 5000 is used as given.
		assertRestart(0, 200);
		assertRestart(5000, 5000);
	}

	@Test
	public void clipboard() {
		assertEquals("", activity.getClipboard());
		activity.setClipboard("hello", "copied");
		assertEquals("hello", activity.getClipboard());
		assertEquals("copied", ShadowToast.getTextOfLatestToast());
		activity.setClipboard("bye", "");
		assertEquals("bye", activity.getClipboard());
		// An empty toast text shows no toast, so the count stays at 1.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void countryId() {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		// The default locale is shared by the whole JVM, so the finally block restores it for
		// later tests.
		try {
			assertEquals("FR", activity.getCountryId());
		} finally {
			Locale.setDefault(saved);
		}
	}
}
