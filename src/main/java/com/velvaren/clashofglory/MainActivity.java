/*
 * Hosts the Unity player full screen and gives it public hooks for the back key, exit dialog text,
 * restart, clipboard access and channel and country queries. RegisterBackEvent and
 * SetExitGameLocalLanguage fill fields that onBackPressed reads later: once an object and method
 * are registered, a press is sent to Unity through callUnityFunc, and otherwise an exit dialog is
 * shown. onCreate must run before the clipboard methods, because it fetches the ClipboardManager.
 */
package com.velvaren.clashofglory;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
	private static final int RC_SIGN_IN = 1011;
	private static final String TAG = "MainActivity";
	/**
	 * Maps each store channel to an integer code, from 0 for Leme to 6 for CafeBazaar.
	 */
	enum ChannelType{
		Leme(0),Google(1),AppleStore(2),Samsung(3),DntGoogle(4),BluePay(5),CafeBazaar(6);
		private int channel = 0;
		ChannelType(int channel) {
			this.channel = channel;
		}
		public int getChannel() {
			return this.channel;
		}
	}
	ClipboardManager clipboard;
	/**
	 * An empty string means nothing is registered, and onBackPressed needs both this and
	 * unityCBFunc to be non-empty before it forwards.
	 */
	String unityOberver = "";
	String unityCBFunc = "";
	String unityCBArgs = "";
	private String labelStr        = "";
	private String okStr           = "";
	private String cancelStr       = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}
	@Override 
	public void onBackPressed() {
		// 将安卓返回键消息转发给Unity
		if (!unityOberver.isEmpty() && !unityCBFunc.isEmpty()) {
			callUnityFunc(unityCBArgs);
		} else {
			// If SetExitGameLocalLanguage was never called, the message and both buttons use empty
			// strings; OK ends the activity and Cancel only closes the dialog.
			new AlertDialog.Builder(this).setMessage(labelStr)
					.setPositiveButton(okStr, (dialog, which) -> finish())
					.setNegativeButton(cancelStr, null).show();
		}
	}
	public void RegisterBackEvent(String u3dbackOb, String callbackFun, String callbackArgs) {
		// 注册安卓返回键消息
		unityOberver = u3dbackOb;
		unityCBFunc = callbackFun;
		unityCBArgs = callbackArgs;
	}
	
    /**
     * 支付返回消息注册（空实现）.
     *
     * @param u3dbackOb     u3d接收消息的物体名称
     * @param callbackFun   消息回调方法名
     * @param callbackArgs  消息回调参数
     */
    public void RegisterPayBackEvent(String u3dbackOb, String callbackFun, String callbackArgs) {
    }

	public void SetExitGameLocalLanguage(String label, String ok, String cancel)
	{
		labelStr        = label;
		okStr           = ok;
		cancelStr       = cancel;
	}

	public String getCountryId() {
		// Returns the default locale's region code, which can be empty when the locale has no
		// country.
		return java.util.Locale.getDefault().getCountry();
	}
	public int getChannelType() {
		// Always reports Google, so the result is 1.
		return ChannelType.Google.getChannel();
	}

	public void callUnityFunc(String args) {
		// The caller's parameter is sent; back presses send the registered callback arguments.
		UnityPlayer.UnitySendMessage(unityOberver, unityCBFunc, args);
	}

	public void doRestart(int delay) {
		// Enforces a 200 ms minimum, so a delay of 50 is raised to 200.
		if(delay<200) delay = 200;
		Log.d("Unity", "========restart " + delay);
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mStartActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set before the process is killed, so the relaunch fires after it dies; RTC
        // does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+delay, mPendingIntent);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
	
    public void setClipboard(String msg, String tips){
    	ClipData myClip = ClipData.newPlainText("Label", msg);  
    	clipboard.setPrimaryClip(myClip);  
    	// The toast is shown only for a non-empty tip.
    	if(!tips.isEmpty()){
    		Toast.makeText(UnityPlayer.currentActivity, tips, Toast.LENGTH_SHORT).show();
    	}
    }
    
    public String getClipboard(){
    	String result = "";
    	if(clipboard.hasPrimaryClip()){
    		// Reads only the first item, and coerceToText turns non-text clips into a string.
    		result = clipboard.getPrimaryClip().getItemAt(0).coerceToText(UnityPlayer.currentActivity).toString();
    	}
    	return result;
    }
}
