/*
 * Static bridge methods that pass game requests to Android services and helper classes and report
 * results back to Unity. Init must run first: it stores the Activity in a static field that the
 * Context-dependent methods read, and starts UIHelper, TalkingData analytics and the GoogleAPI
 * singleton. The other methods read manifest meta-data, measure free storage, hand payment,
 * analytics, update checks and Google sign-in or billing to helpers, or launch other apps through
 * intents. Results for Unity travel as a JSON string built by SendMessageToUnity.
 */
package com.obleza.ww.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obleza.ww.android.Util.LebianHelper;
import com.obleza.ww.android.Util.PayHelper;
import com.obleza.ww.android.Util.TDGAHelper;
import com.obleza.ww.android.Util.UIHelper;
import com.obleza.ww.android.Util.Utils;
import com.obleza.ww.android.capi.GoogleAPI;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidDirectCall {
	/**
	 * Values GetClientVersion can return; it only ever returns CLIENT_VERSION_NORMAL.
	 */
	public static final int CLIENT_VERSION_NORMAL = 0;
	public static final int CLIENT_VERSION_YIJIE = 1;
	public static final int CLIENT_VERSION_EFUN = 2;
	/**
	 * Set by Init and used by every method that needs a Context or Activity, so Init must be
	 * called before any of them.
	 */
	private static Activity unity_activity;
	private static final String TAG = "AndroidDirectCall";
    private static final String TAPTAP_PACKAGE_NAME = "com.taptap";
	
	/**
	 * Stores the activity in the shared field and hands the same activity to UIHelper,
	 * TalkingDataGA (with the IDs from Constansts) and the GoogleAPI singleton.
	 */
	public static void Init(Activity act){
		UIHelper.Init(act);
		unity_activity = act;
		TalkingDataGA.init(unity_activity, Constansts.TALKINGDATA_APPID, Constansts.TALKINGDATA_CHANNEL_ID);
		GoogleAPI.GetInstnace().InitAPI(act);
	}
	
	@Deprecated
	public static void TestPay(String paramStr) {
		// An empty or null string is only logged; otherwise the channel comes from the channelId
		// entry and the whole string is parsed into a map for PayHelper.pay.
		if(TextUtils.isEmpty(paramStr)) {
			Log.d(TAG, "PAY FAILED!PARAM IS EMPTY!");
		} else {
			int channelID = Utils.getValueFromParamStr(paramStr, "channelId");
			HashMap<String, String> paramMap = Utils.parseParamStr(paramStr);
			PayHelper.pay(unity_activity, channelID, paramMap);
		}
	}
	
	public static void DoPay(int channelID, String extraStr) {
		PayHelper.doPay(unity_activity, channelID, extraStr);
	}
	
	/**
	 * 获取客户端渠道ID
	 * **/
	
	public static void GetClientChId(){
	   // The value reaches Unity as message type CLIENTCHID, in string form under clientChID;
	   // Bundle.getInt yields 0 when the ClientChId key is missing, and nothing is sent if the
	   // package lookup fails.
	   int value = -1;
	   try {
			ApplicationInfo appInfo = unity_activity.getPackageManager().getApplicationInfo(unity_activity.getPackageName(),PackageManager.GET_META_DATA);
		    value = appInfo.metaData.getInt("ClientChId");
            HashMap<String,String> paramData = new HashMap<String,String>();
            paramData.put("clientChID", String.valueOf(value));
			SendMessageToUnity("CLIENTCHID", paramData);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

    public static int GetClientChId2() {
        // Returns the same meta-data value directly: -1 only when the package lookup fails, 0 when
        // the key is absent.
        int value = -1;
        try {
            ApplicationInfo appInfo = unity_activity.getPackageManager().getApplicationInfo(unity_activity.getPackageName(),PackageManager.GET_META_DATA);
            value = appInfo.metaData.getInt("ClientChId");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;

    }
	
	/***
	 * 返回客户版本 匹配 CLIENT_VERSION_XXX变量
	 * **/
	public static int GetClientVersion(){
		return CLIENT_VERSION_NORMAL;
	}

	
	/****
	 * 是否使用益接
	 */
	public static boolean HasYijie(){
		// Bundle.getBoolean gives false when USE_YIJIE is absent, and false is also kept if the
		// package lookup fails.
		boolean hasYj = false;
		try {
			ApplicationInfo appInfo = unity_activity.getPackageManager().getApplicationInfo(unity_activity.getPackageName(),PackageManager.GET_META_DATA);
		    hasYj = appInfo.metaData.getBoolean("USE_YIJIE");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    
	    return hasYj;
	    
	}
	
	/**
	 * talkingdata事件唤起
	 * @param eventID
	 * @param paramStr
	 */
	public static void TDGA_Event(int eventID, String paramStr) {
		// Empty or null input is only logged; otherwise TDGAHelper gets the event ID with the
		// parsed parameter map.
		if(TextUtils.isEmpty(paramStr)) {
			Log.d(TAG, "TDGA_Event FAILED!PARAM IS EMPTY!");
		} else {
			HashMap<String, String> paramMap = Utils.parseParamStr(paramStr);
			TDGAHelper.processEvent(eventID, paramMap);
		}
	}
	
	/**
	 * 乐变检查更新
	 */
	public static void LebianCheckUpdate() {
		LebianHelper.queryUpdate(unity_activity);
	}

    /************************************************************************
     * TapTap相关
     ***********************************************************************/
    /**
     * 检查是否有TapTap，有则唤起
     */
    public static void CheckTapTap(){
        // Opens the TapTap app through its deep link when its package is installed, otherwise the
        // web download page.
        if(Utils.isPackageAvilible(unity_activity, TAPTAP_PACKAGE_NAME)){
            Utils.goURL(unity_activity, "taptap://taptap.com/app?app_id=12944&source=outer");
        } else {
            Utils.goURL(unity_activity, "http://d.taptap.com/latest?app_id=12944");
        }
    }
	
	public static void SendMessageToUnity(String msgType, HashMap<String,String> paramData){
		try {
			// Builds one flat JSON object, "type" first and then each map entry, so a map key
			// named type overwrites the message type; e.g. CLIENTCHID with {clientChID=5} gives
			// {"type":"CLIENTCHID","clientChID":"5"}, sent to ReceiveMsg on the AndroidReceiver
			// object.
			JSONObject paramJsonObject = new JSONObject();
			paramJsonObject.put("type", msgType);
			for (Iterator<String> iterator = paramData.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				String value = paramData.get(key);
				paramJsonObject.put(key, value);  
			}
			UnityPlayer.UnitySendMessage("AndroidReceiver", "ReceiveMsg",
					paramJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/****
	 * 获得扩展存储剩余空间
	 */
	public static long GetExternalStorageFreeSpace(){
		// With mounted external storage the app's external files directory is measured, otherwise
		// the internal files directory; the result is bytes free on that volume.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File fl = unity_activity.getExternalFilesDir("");
			return fl.getFreeSpace();
		}
		else
			return unity_activity.getFilesDir().getFreeSpace();
		
		
	}
	
	public static long GetPathFreeSpace(String path){
		// Stays 0 when the path is not an existing directory, or when new File throws (for
		// instance on a null path) and the exception is caught.
		long lLeft = 0;
		try {
			File f = new File(path);
			if(f.isDirectory())
				lLeft = f.getFreeSpace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lLeft;
	}

	/****
	 * Google API相关
	 */
	
	
	public static void DoGoogleLogin(){
		UIHelper.Log(TAG, "DoGoogleLogin Called");
		 GoogleAPI.GetInstnace().DoLogin();
	}
	
	public static void DoGoogleLogout(){
		UIHelper.Log(TAG, "DoGoogleLogout Called");
		GoogleAPI.GetInstnace().DoLogout();
		
	}
	
	public static void DoGooglePay(String productID){
		UIHelper.Log(TAG, "DoGooglePay Called"+productID);
		GoogleAPI.GetInstnace().DoPay(new String[]{productID,});
		
	}
	
	public static void DoGoogleInvQuery(String skuIDs){
		UIHelper.Log(TAG, "DoGoogleInvQuerry:" + skuIDs);
		// Comma-separated IDs become an array, e.g. "gem1,gem2" gives [gem1, gem2]; an empty
		// string gives one empty element.
		String[] skuArray = skuIDs.split(",");
		GoogleAPI.GetInstnace().QueryInventory(skuArray);
		
	}
	
	/**
	 * Needs Init to have received a UnityPlayerActivity; any other Activity makes this cast throw
	 * ClassCastException.
	 */
	public static void ShowExitDialog(){
		((UnityPlayerActivity)unity_activity).ShowQuitDialog();
	}
	
	/**
	 * 跳转到市场评价
	 */
	public static void GoToMarket(){
        String appName = unity_activity.getApplicationContext().getPackageName();
        try{
            // Opens this app's store page through the market scheme; if no app handles it, the
            // exception is only printed.
            Uri uri = Uri.parse("market://details?id=" + appName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            unity_activity.startActivity(goToMarket);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
	}
	
	
	public static void SendMail(String to,String title ,String content) {
		UIHelper.Log(TAG, "SendMail addr=" + to + " title="+title+" body="+content);
		
		    // Builds a mailto: intent to the given address with subject and body extras, shown
		    // through a chooser titled Send Email.
		    Intent intent= new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
		            "mailto",to,null));
		    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		    intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		    unity_activity.startActivity(Intent.createChooser(intent, "Send Email"));
	
	}
}
