// Stand-in for TalkingData's item events (see TalkingDataGA): records what it is given.
package com.tendcloud.tenddata;

public class TDGAItem
{
	public static void onPurchase(String item, int amount, double price)
	{
		TalkingDataGA.record("onPurchase " + item + " " + amount + " " + price);
	}

	public static void onUse(String item, int amount)
	{
		TalkingDataGA.record("onUse " + item + " " + amount);
	}
}
