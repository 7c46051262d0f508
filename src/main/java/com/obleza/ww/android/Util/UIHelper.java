/*
 * Shared UI helpers for the activity passed to Init: one reusable wait dialog, debug logging and
 * toasts filtered by level. Init must run first, since every method that shows something uses that
 * stored activity; the dialog calls and filtered toasts post their work to its UI thread, so
 * background threads can call them.
 */
package com.obleza.ww.android.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

public class UIHelper 
{
	/**
	 * Created by the first ShowWaitDialog and then kept; HideWaitDialog only hides it, so later
	 * calls show the same dialog again.
	 */
	public static ProgressDialog m_pDialog ;
	private static boolean enableLog = true;
	
	//当前的Toast显示的级别
	private static int currentToastLevel = 1;
	private static Activity act;
	
	public static void Init(Activity activity)
	{
		act = activity;
	}
	
	/**
	 * UI线程显示请等待
	 */
	public static void ShowWaitDialog()
	{
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        if(m_pDialog == null)
		        {
		        	m_pDialog = new ProgressDialog(act);
			        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        m_pDialog.setMessage("请稍等。。。");
			        m_pDialog.setIndeterminate(false);
			        m_pDialog.setCancelable(false);
		        }
		        m_pDialog.show();
			}
		});
	}
	
	/**
	 * UI线程隐藏请等待
	 */
	public static void HideWaitDialog()
	{
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        if(m_pDialog != null)
		        {
		        	m_pDialog.hide();
		        }
			}
		});
	}
	
	public static void Log(String tag,String content)
	{
		Log(tag,content,false);
	}
	
	public static void Log(String tag,String content,boolean toToast)
	{
		if(enableLog)
		{
			
			Log.d(tag, content);
			if(toToast)
			{
				Toast.makeText(act,tag + ":"+content, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public static void ShowToast(String msg)
	{
		ShowToast(msg,0);
	}
	/**
	 * Toast，当前的级别需比传进来的级别小或相等才有用
	 * @param msg 消息
	 * @param level 等级
	 */
	public static void ShowToast(final String msg,final int level)
	{
		// With currentToastLevel at 1, level 0 calls, including ShowToast(msg), are dropped, and
		// only level 1 or higher is shown.
		if(level >= currentToastLevel)
		{
			act.runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
					Toast.makeText(act,msg, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
