// Stand-in for the WeChat SDK's pay answer (see WXAPIFactory).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp
{
	public String extData;
}
