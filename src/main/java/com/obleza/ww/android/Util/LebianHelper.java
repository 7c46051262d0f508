/*
 * Asks the Lebian SDK for an update and, when the SDK answers through the callback, logs the
 * result code, offers it as a toast and sends it to Unity as a string.
 */
package com.obleza.ww.android.Util;

import android.content.Context;
import android.util.Log;

import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.obleza.ww.android.AndroidDirectCall;

import java.util.HashMap;

/**
 * 乐变SDK的help类（用于静默升级）
 */
public class LebianHelper 
{
	/**
	 * 升级函数，检查并升级
	 */
	public static void queryUpdate(Context ctx)
	{
        Log.d("MainActivity", "queryUpdate");  
        IQueryUpdateCallback callBack = new IQueryUpdateCallback() {  

            @Override  
            public void onUpdateResult(int errorCode) {  
            	Log.d("MainActivity", "onResume result="+errorCode);
            	// Level 0 is below UIHelper's toast level of 1, so this toast is not shown.
            	UIHelper.ShowToast("更新新返回码"+errorCode, 0);
            	//通知unity更新结果
            	HashMap<String,String> param = new HashMap<String,String>();
            	param.put("result", String.valueOf(errorCode));
            	AndroidDirectCall.SendMessageToUnity("LEBIAN_UPDATE_RESULT", param);
            }  
  
        };  
        LebianSdk.queryUpdate(ctx, callBack, null);
	}
}
