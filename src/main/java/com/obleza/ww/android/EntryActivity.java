/*
 * Launch gate that starts LingGameActivity only once WRITE_EXTERNAL_STORAGE is held or not needed
 * at runtime, then finishes itself. On API 23 and above without the grant it builds a
 * PermissionRequest whose callback routes each outcome to starting the game, asking again, or a
 * dialog offering app settings or quitting. Results reach the request through
 * onRequestPermissionsResult and PermissionRequest's static dispatcher. The bFromSetting flag lets
 * onRestart recheck after the settings screen, and onDestroy unregisters the request.
 */
package com.obleza.ww.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.galratix.games.witchsweapon.google.R;
import com.obleza.ww.android.Util.Utils;

public class EntryActivity extends Activity {

	private PermissionRequest pRequest;
	private boolean bFromSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When no request is needed the game starts at once; otherwise the activity waits for the
		// request's callback.
		if(!NeedRequestStoragePermission()){
            GoGame();
		}

	}

	/**
	 * 启动游戏
	 */
	private void GoGame() {
		// finish() removes this gate, so leaving the game does not return to it.
		Intent i = new Intent(EntryActivity.this,
				LingGameActivity.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * 是否需要请求权限
	 */
	private boolean NeedRequestStoragePermission() {
		boolean bNeed;
		int check = PermissionRequest.CheckPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && check != PackageManager.PERMISSION_GRANTED) { // 6.0才用动态权限 
			   // pRequest is assigned before Request() runs because the callback reads it, and for
			   // USER_ALWAYS_REJECT that callback fires inside Request() itself.
			   pRequest = PermissionRequest.NewRequest(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 
					   "確認\nゲーム内データ保存のため外部ストレージへのアクセス許可をお願いします\n許可しない場合、アプリのアンインストール後にアカウントなどを引き継ぐことができない恐れがあります",
					   new PermissionRequest.PermissionResultCallback() {
						
						@Override
						public void OnPermissionResult(PermissionRequest req,
								PermissionRequest.PermissionResult result) {
							// Granted starts the game; NO on the explanation dialog leads to a
							// dialog that asks again; a denial at the system prompt repeats the
							// request; a permanent denial leads to a dialog that sends the user to
							// app settings.
							if(result == PermissionRequest.PermissionResult.USER_GRANTED){
								GoGame();
							}
							else if(result == PermissionRequest.PermissionResult.USER_REJECT_WHEN_ASK){
                                GoSecondaryRequest(false);
							}
							else if(result == PermissionRequest.PermissionResult.USER_REJECT_WHEN_REQUEST){
								pRequest.Request();
							}
							else if(result == PermissionRequest.PermissionResult.USER_ALWAYS_REJECT){
                                GoSecondaryRequest(true);
							}
						}
					});
			   pRequest.Request();
                bNeed = true;
		} else
			bNeed = false;
		return bNeed;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	private void GoSecondaryRequest(final boolean GoSettingWhenYes) {
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// YES opens settings or repeats the request depending on GoSettingWhenYes; the
				// quit button ends the process with System.exit(0), and since the dialog cannot be
				// cancelled one of them must be chosen.
				if(which == DialogInterface.BUTTON_POSITIVE){
                    if(GoSettingWhenYes)
                         GoSystemSetting();
                    else
                    	pRequest.Request();
				}else if(which == DialogInterface.BUTTON_NEGATIVE){
					System.exit(0);
						
				}
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(this,Utils.getResId("Theme_AppCompat_Light_Dialog_Alert", R.style.class));
		b.setMessage("「Witch's Weapon -魔女兵器- 」は、ゲーム画面スクリーンショットのシェア機能を有するため、ストレージへのアクセス権限が必要です。");
        b.setNegativeButton("ゲームを終了", l).setPositiveButton("許可",l);
		b.setCancelable(false);
	    b.create().show();
	}

    protected void GoSystemSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Set before startActivity so onRestart can tell the user is back from the settings
        // screen.
        bFromSetting = true;
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the app's settings: the game starts if the permission was granted there, else it is asked again.
		if (bFromSetting) {
			bFromSetting = false;
			if (PermissionRequest.CheckPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				GoGame();
			else
				pRequest.Request();
		}
	}

	@Override
	protected void onDestroy() {
		// A recreated activity makes a new request; this one must get no more results.
		PermissionRequest.reqList.remove(pRequest);
		super.onDestroy();
	}

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 // Hands the result to the static dispatcher, which passes it to every registered
		 // PermissionRequest.
		 PermissionRequest.RequestPermissionsResult(requestCode,permissions,grantResults);
	 }
}
