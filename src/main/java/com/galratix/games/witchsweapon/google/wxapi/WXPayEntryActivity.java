package com.galratix.games.witchsweapon.google.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.obleza.ww.android.Constansts;
import com.obleza.ww.android.Util.PayHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its answer to a pay request; the answer goes to the order server
 * and to Unity.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The WeChat API reads the launch intent and answers through onResp on this activity.
		WXAPIFactory.createWXAPI(this, Constansts.WX_APP_ID).handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp)
	{
		String errCode = String.valueOf(resp.errCode);
		PayHelper.serverNotify(this, ((PayResp) resp).extData, errCode);
		PayHelper.notifyUnity(errCode);
		// Closes this screen once both the order server and Unity have been told.
		finish();
	}
}
