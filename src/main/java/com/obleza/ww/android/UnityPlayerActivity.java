package com.obleza.ww.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player as the activity's whole content.
 */
public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		// The player view fills the activity and takes focus so it receives key input.
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	/**
	 * Asks whether to quit; confirming finishes the activity. Safe to call from any thread.
	 */
	public void ShowQuitDialog()
	{
		// Dialogs must be built on the UI thread, so calls from other threads are handed over
		// here.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(UnityPlayerActivity.this)
					.setMessage("ゲームを終了しますか？")
					.setPositiveButton("終了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setNegativeButton("キャンセル", null)
					.show();
			}
		});
	}
}
