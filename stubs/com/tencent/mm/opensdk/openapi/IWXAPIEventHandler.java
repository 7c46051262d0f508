// Stand-in for the WeChat SDK's answer handler (see WXAPIFactory).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler
{
	void onResp(BaseResp resp);
}
