// Stand-in for the WeChat SDK's answer (see WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp
{
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
}
