/*
 * Compile-time string IDs; AndroidDirectCall.Init passes the two TalkingData values to
 * TalkingDataGA.init.
 */
package com.obleza.ww.android;

public class Constansts {

	/**
	 * talkingdata
	 * */
	public static final String TALKINGDATA_APPID = "YOUR_TALKINGDATA_APP_ID";
	public static final String TALKINGDATA_CHANNEL_ID = "1";
	
	/**
	 * 微信
	 * */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
