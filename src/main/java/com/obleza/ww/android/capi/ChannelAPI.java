package com.obleza.ww.android.capi;

import android.app.Activity;

/**
 * Base for a payment channel. GoogleAPI needs InitAPI called first, because its login, pay and
 * logout calls use what InitAPI creates.
 */
public abstract class ChannelAPI
{
	/*
		function: initialzie the API object 
	*/
    public abstract boolean InitAPI(Activity bindedActivity);	
	/*
		function: start a payment on the channel payment platform with the given parameters
	*/
    public abstract void DoPay(String[] extra);
	/*
		function: do account login
	*/
    public abstract void DoLogin();
	/*
		function: do account logout
	*/
    public abstract void DoLogout();
}
