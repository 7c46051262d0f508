/*
 * Runs an in-app payment in two steps: pay posts an order request to the order server on a
 * background thread, and doPay hands the server's order JSON to the Alipay or WeChat SDK. For
 * Alipay, the SDK's result status then goes back to the server through serverNotify and to Unity
 * through notifyUnity. Both server requests carry a timestamp and a hash of it and show UIHelper's
 * wait dialog until the reply arrives, so UIHelper.Init must already have run.
 */
package com.obleza.ww.android.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.obleza.ww.android.AndroidDirectCall;
import com.obleza.ww.android.Constansts;
import com.obleza.ww.android.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PayHelper 
{
	/**
	 * Only this status counts as success; any other code from the create request ends in a
	 * network-error toast.
	 */
	private static final int HTTP_STATUS_OK = 200;
	/**
	 * Channel IDs pick the branch in both pay and doPay; any other value makes both do nothing.
	 */
	public static final int CHANNEL_ID_ALIPAY = 101;
	public static final int CHANNEL_ID_WEXIN = 102;
	// The order server's address is the pay.server setting; this is its default.
	private static final String PAY_SERVER = "http://10.0.0.3:8080";
	private static final String PAY_ORDER_CREATE = "/bellpay/order/create";
	private static final String PAY_ORDER_UPDATE = "/bellpay/order/update";
	private static final String MSG_TYPEKEY_PAY_RESULT = "pay_result";
	private static final String PAY_RESULT_FAILED = "-1";
	
	/**
	 * Returns before the order request is sent; the outcome reaches the caller only later, through
	 * toasts or Unity messages.
	 */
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
        // The sign is Utils.generateHash with MD5 over the date just stored in the map followed by
        // a fixed suffix; serverNotify signs its request the same way.
        String sign = Utils.generateHash(date + "SIGN_KEY_PLACEHOLDER", "MD5");
        requestParamsMap.put("sign", sign);
		switch (channelID) 
		{
		case CHANNEL_ID_ALIPAY:
	        // paytype 2 marks Alipay here and 1 marks WeChat below; the two branches are otherwise
	        // the same.
	        requestParamsMap.put("paytype", "2");
			new Thread(new Runnable()
        	{
            @Override
            public void run()
            {
            	// Shown before the POST and hidden inside the callback whatever the status code.
            	UIHelper.ShowWaitDialog();
                try 
                {
                    HttpUtil.DoPost(payUrl(PAY_ORDER_CREATE), requestParamsMap, new HttpUtil.HttpCallback()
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
                    HttpUtil.DoPost(payUrl(PAY_ORDER_CREATE), requestParamsMap, new HttpUtil.HttpCallback()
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
		// An unknown channel ID sends no request and gives no feedback.
		default:
			break;
		}
	}
	
	private static String payUrl(String path)
	{
		// If the pay.server system property is unset, the result is PAY_SERVER followed by the
		// path, for example PAY_SERVER plus /bellpay/order/create.
		return System.getProperty("pay.server", PAY_SERVER) + path;
	}

	/**
	 * Pays the order (a JSON object with orderno and the channel's pay fields) through the channel's
	 * SDK; its answer goes to the order server and to Unity.
	 */
	public static void doPay(final Activity ctx, int channelID, String responseContent)
	{
		try
		{
			// getString throws JSONException for a missing key, so an unreadable or incomplete
			// order goes to the catch and Unity gets -1 before any payment is sent.
			JSONObject order = new JSONObject(responseContent);
			final String orderno = order.getString("orderno");
			switch (channelID)
			{
			case CHANNEL_ID_ALIPAY:
				final String orderStr = order.getString("orderstr");
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// payV2 blocks until the Alipay flow ends, so it runs on its own thread;
						// Unity gets Alipay's own resultStatus string.
						String resultStatus = new PayTask(ctx).payV2(orderStr, true).get("resultStatus");
						serverNotify(ctx, orderno, resultStatus);
						notifyUnity(resultStatus);
					}
				}).start();
				break;
			case CHANNEL_ID_WEXIN:
				IWXAPI api = WXAPIFactory.createWXAPI(ctx, Constansts.WX_APP_ID);
				api.registerApp(Constansts.WX_APP_ID);
				PayReq req = new PayReq();
				req.appId = order.getString("appid");
				req.partnerId = order.getString("partnerid");
				req.prepayId = order.getString("prepayid");
				req.packageValue = order.getString("package");
				req.nonceStr = order.getString("noncestr");
				req.timeStamp = order.getString("timestamp");
				req.sign = order.getString("sign");
				// The WeChat SDK reports the result later to its event handler, so this branch
				// calls neither serverNotify nor notifyUnity.
				req.extData = orderno;
				api.sendReq(req);
				break;
			default:
				break;
			}
		}
		catch (JSONException e)
		{
			Log.e("Pay", "unreadable order: " + responseContent, e);
			notifyUnity(PAY_RESULT_FAILED);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private static String GetDataNow() 
	{
        // Yields a 14-digit string: four-digit year, then two digits each for month, day, hour,
        // minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        return sdf.format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * Posts the result on a new thread, even when called from doPay's Alipay thread; the reply
	 * body is ignored and the callback only hides the wait dialog.
	 */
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
                HttpUtil.DoPost(payUrl(PAY_ORDER_UPDATE), requestParamsMap, new HttpUtil.HttpCallback()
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
        // For example, an unreadable order sends event -1 in a pay_result message.
        paramData.put("event", errCode);
        AndroidDirectCall.SendMessageToUnity(MSG_TYPEKEY_PAY_RESULT, paramData);
    }
}
