/*
 * Runs one runtime permission ask in two stages, an app dialog explaining why and then the system
 * prompt, and reports the outcome to a callback as a PermissionResult. NewRequest registers each
 * request in the static reqList; the hosting activity forwards its permission results to
 * RequestPermissionsResult, which passes them to every registered request, and each one filters by
 * request code and permission. A SharedPreferences file records which permissions have reached the
 * system prompt, so a later ask can tell a first request from a permanent refusal.
 */
package com.obleza.ww.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.galratix.games.witchsweapon.google.R;
import com.obleza.ww.android.Util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
	/**
	 * Request code passed to requestPermissions; results with any other code are ignored.
	 */
	public static final int MY_PERMISSIONS_REQUEST_CODE = 1140;

	/**
	 * Each permission that reached the system prompt is stored here as a key; its presence, not
	 * its value, tells checkIfUserAlwaysReject it was asked before.
	 */
	private static final String SHARED_PREFERENCE_NAME =  "PERMISSIONS";
	/**
	 * Every request in the list receives each result; an activity removes its own when it is destroyed.
	 */
	public static List<PermissionRequest> reqList = new ArrayList<PermissionRequest>();
	
	private Activity mActivity ;
	private String description;
	private PermissionResultCallback callback;
	private String permissionStr;
	
	/**
	 * REJECT_WHEN_ASK is NO in the explanation dialog, REJECT_WHEN_REQUEST a denial or
	 * cancellation at the system prompt, ALWAYS_REJECT a permission asked before for which the
	 * system no longer shows a rationale.
	 */
	public enum PermissionResult{
		USER_REJECT_WHEN_ASK,
		USER_REJECT_WHEN_REQUEST,
		USER_ALWAYS_REJECT,
		
		USER_GRANTED,
		
	}
	
	public interface PermissionResultCallback{
		public void OnPermissionResult(PermissionRequest req,PermissionResult result);
	}
	
	public static int CheckPermission(Context ctx,String permissionStr){
		return ContextCompat.checkSelfPermission(ctx,permissionStr);
	}
	
	public static PermissionRequest NewRequest(Activity act,String permissionStr,String des,PermissionResultCallback callback){
		PermissionRequest req = new PermissionRequest(act, permissionStr, des,callback);
		reqList.add(req);
		return req;
	}
	
	public static void RequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
		if(reqList!=null){
		    for(PermissionRequest req : reqList){
		    	req.onRequestPermissionsResult(requestCode, permissions, grantResults);
		    }
		}
	}
	
	
	private PermissionRequest(Activity act, String permissionStr,String des,PermissionResultCallback resultCallback) {
		mActivity = act;
		this.permissionStr = permissionStr;
		description = des;
		callback = resultCallback;
	}

	public void Request(){
		// When checkIfUserAlwaysReject returns true it has already fired USER_ALWAYS_REJECT, and
		// no dialog is shown.
		if (!checkIfUserAlwaysReject())
			showMessageOKCancel(description,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								DoRequestPermission();
							} else if (callback != null) {
								callback.OnPermissionResult(
										PermissionRequest.this,
										PermissionResult.USER_REJECT_WHEN_ASK);
							}
						}
					});
	}
	/**
	 * 检查用户是否总是拒绝请求权限
	 */
	private boolean checkIfUserAlwaysReject() {
		SharedPreferences sp = mActivity.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// On the first ask there is no key, so the dialog shows; after one denial the key exists
		// but the rationale flag is true, so it shows again; after "don't ask again" both are
		// false and the result is USER_ALWAYS_REJECT.
		boolean isFirstRequest = !sp.contains(permissionStr);
		boolean shouldShowRequestPermissionRationale = ActivityCompat
				.shouldShowRequestPermissionRationale(mActivity, permissionStr);
		/*******************************************************************************************
		 * 首次询问为true，被拒绝一次后,shouldShowRequestPermissionRationale为true
		 * 被拒绝超过一次后，shouldShowRequestPermissionRationale为false
		 * 如果第一次就选择"不再提示"，shouldShowRequestPermissionRationale还是为false，所以要加首次询问进行过滤 
		 * 
		 */
		if (!isFirstRequest && !shouldShowRequestPermissionRationale) {
			if(callback!=null)
				callback.OnPermissionResult(this, PermissionResult.USER_ALWAYS_REJECT);
			return true;
		}
		return false;
	}

	private void showMessageOKCancel(String message, DialogInterface.OnClickListener listener){
		// One listener serves both buttons and tells them apart by which; the dialog cannot be
		// cancelled, so the back key cannot close it without a result.
		AlertDialog.Builder b = new AlertDialog.Builder(mActivity,Utils.getResId("Theme_AppCompat_Light_Dialog_Alert", R.style.class));
		b.setCancelable(false);
		b.setMessage(message).setPositiveButton("YES",listener).setNegativeButton("NO", listener).create().show();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case PermissionRequest.MY_PERMISSIONS_REQUEST_CODE:
			// If request is cancelled, the result arrays are empty.
			if (permissions.length <= 0) {//用户拒绝的时候跳过
				if(callback!=null)
					callback.OnPermissionResult(this,PermissionResult.USER_REJECT_WHEN_REQUEST);
			} else if (permissions[0].equals(this.permissionStr))
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(mActivity, "PERMISSION GRANTED", Toast.LENGTH_LONG).show();
					SetPermission(permissionStr,true);
					if(callback!=null)
						callback.OnPermissionResult(this,PermissionResult.USER_GRANTED);
				} else {
					SetPermission(permissionStr,false);
					if(callback!=null)
						callback.OnPermissionResult(this,PermissionResult.USER_REJECT_WHEN_REQUEST);
				} 
			return;
		}
	}

	private void SetPermission(String permissionStr,boolean granted) {
		SharedPreferences sp = mActivity.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(permissionStr, granted);
		edit.commit();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void DoRequestPermission() {
		// Activity.requestPermissions exists only from API 23, and EntryActivity creates requests
		// only when SDK_INT is at least M; the answer arrives through the activity's
		// onRequestPermissionsResult.
		mActivity.requestPermissions(
				new String[] { permissionStr }, MY_PERMISSIONS_REQUEST_CODE);
	}
}
