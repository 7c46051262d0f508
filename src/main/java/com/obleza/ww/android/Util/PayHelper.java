package com.obleza.ww.android.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.obleza.ww.android.AndroidDirectCall;
import com.obleza.ww.android.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PayHelper 
{
	private static final int HTTP_STATUS_OK = 200;
	public static final int CHANNEL_ID_ALIPAY = 101;
	public static final int CHANNEL_ID_WEXIN = 102;
	private static final String PAY_ORDER_CREATE = "http://10.0.0.3:8080/bellpay/order/create";
	private static final String PAY_ORDER_UPDATE = "http://10.0.0.3:8080/bellpay/order/update";
	private static final String MSG_TYPEKEY_PAY_RESULT = "pay_result";
	
	public static void pay(final Activity ctx, final int channelID, final HashMap<String,String> params)
	{
        final String date = GetDataNow();
        final Map<String, Object> requestParamsMap = new Hashtable<String, Object>();
        requestParamsMap.put("itemid", "106");
        requestParamsMap.put("cid", "1");
        requestParamsMap.put("uid", "2");
        requestParamsMap.put("zid", "3");
        requestParamsMap.put("rid", "4");
        requestParamsMap.put("date", date);
        String sign = Utils.generateHash(date + "SIGN_KEY_PLACEHOLDER", "MD5");
        requestParamsMap.put("sign", sign);
		switch (channelID) 
		{
		case CHANNEL_ID_ALIPAY:
	        requestParamsMap.put("paytype", "2");
			new Thread(new Runnable()
        	{
            @Override
            public void run()
            {
            	UIHelper.ShowWaitDialog();
                try 
                {
                    HttpUtil.DoPost(PAY_ORDER_CREATE, requestParamsMap, new HttpUtil.HttpCallback()
                    {
						@Override
						public void OnHttpResponse(int statusCode, String responseContent) 
						{
	                    	UIHelper.HideWaitDialog();
							if(statusCode == HTTP_STATUS_OK)
							{  
								doPay(ctx, channelID, responseContent);
							}
							else
							{
								//提示网络异常
								UIHelper.ShowToast(ctx.getResources().getString(R.string.network_exception));
							}
						}
                    	
                    });
                } 
                catch (IOException e) 
                {
					e.printStackTrace();
				}
            }
        	}).start();
			
			break;
		case CHANNEL_ID_WEXIN:
	        requestParamsMap.put("paytype", "1");
			new Thread(new Runnable()
        	{
            @Override
            public void run()
            {
            	UIHelper.ShowWaitDialog();
                try 
                {
                    HttpUtil.DoPost(PAY_ORDER_CREATE, requestParamsMap, new HttpUtil.HttpCallback()
                    {
						@Override
						public void OnHttpResponse(int statusCode, String responseContent) 
						{
	                    	UIHelper.HideWaitDialog();
							if(statusCode == HTTP_STATUS_OK)
							{  
								doPay(ctx, channelID, responseContent);
							}
							else
							{
								//提示网络异常
								UIHelper.ShowToast(ctx.getResources().getString(R.string.network_exception));
							}
						}
                    	
                    });
                } 
                catch (IOException e) 
                {
					e.printStackTrace();
				}
            }
        	}).start();
			
			break;
		default:
			break;
		}
	}
	
	public static void doPay(Activity ctx, int channelID, String responseContent)
	{
	}
	
	@SuppressLint("SimpleDateFormat")
	private static String GetDataNow() 
	{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return date;
	}
	
	public static void serverNotify(final Activity ctx, final String outTradeNo, String resultStatus)
	{
        final String date = GetDataNow();
        final Map<String, Object> requestParamsMap = new Hashtable<String, Object>();
        requestParamsMap.put("orderno", outTradeNo);
        requestParamsMap.put("returncode", resultStatus);
        requestParamsMap.put("date", date);
        String sign = Utils.generateHash(date + "SIGN_KEY_PLACEHOLDER", "MD5");
        requestParamsMap.put("sign", sign);
		new Thread(new Runnable()
    	{
        @Override
        public void run()
        {
        	UIHelper.ShowWaitDialog();
            try 
            {
                HttpUtil.DoPost(PAY_ORDER_UPDATE, requestParamsMap, new HttpUtil.HttpCallback()
                {
					@Override
					public void OnHttpResponse(int statusCode, String responseContent) 
					{
						UIHelper.HideWaitDialog();
					}
                	
                });
            } 
            catch (IOException e) 
            {
				e.printStackTrace();
			}
        }
    	}).start();
	}
	
	/**
	 * 把支付的结果发送给unity端
	 * @param errCode 支付结果代码
	 */
	public static void notifyUnity(String errCode)
    {
        Log.w("Pay", "notifyUnity");

        HashMap<String,String> paramData = new HashMap<String,String>();
        paramData.put("event", errCode);
        AndroidDirectCall.SendMessageToUnity(MSG_TYPEKEY_PAY_RESULT, paramData);
    }
}
