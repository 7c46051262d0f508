// Stand-in for the WeChat SDK, a payment service that can't be had here. As WeChat does, it answers
// a pay request by starting the app's <package>.wxapi.WXPayEntryActivity; the answer is always
// errCode -2, not paid, with the request's extData.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory
{
	private static final String EXTRA_ERR_CODE = "wx.errCode";
	private static final String EXTRA_EXT_DATA = "wx.extData";

	public static IWXAPI createWXAPI(final Context context, String appId)
	{
		return new IWXAPI()
		{
			@Override
			public boolean registerApp(String appId)
			{
				return true;
			}

			@Override
			public boolean sendReq(PayReq req)
			{
				String pkg = context.getPackageName();
				Intent answer = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
						.putExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL).putExtra(EXTRA_EXT_DATA, req.extData)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(answer);
				// Always true: unlike the SDK, this stub checks no fields and needs no WeChat app.
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
			{
				if (!intent.hasExtra(EXTRA_ERR_CODE))
					return false;
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
