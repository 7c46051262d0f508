// Stand-in for TalkingData's virtual currency events (see TalkingDataGA): records what it is given.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency
{
	public static void onChargeRequest(String orderId, String item, double price, String currency,
			double amount, String paymentType)
	{
		TalkingDataGA.record("onChargeRequest " + orderId + " " + item + " " + price + " " + currency + " "
				+ amount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId)
	{
		TalkingDataGA.record("onChargeSuccess " + orderId);
	}

	public static void onReward(double amount, String reason)
	{
		TalkingDataGA.record("onReward " + amount + " " + reason);
	}
}
