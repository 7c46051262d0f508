// Stand-in for TalkingData's account (see TalkingDataGA): records what it is given.
package com.tendcloud.tenddata;

public class TDGAAccount
{
	/**
	 * Only REGISTERED here; TalkingData's enum also has other types, such as ANONYMOUS.
	 */
	public enum AccountType
	{
		REGISTERED
	}

	private final String accountId;

	private TDGAAccount(String accountId)
	{
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId)
	{
		TalkingDataGA.record("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String name)
	{
		TalkingDataGA.record(accountId + " setAccountName " + name);
	}

	public void setAccountType(AccountType type)
	{
		TalkingDataGA.record(accountId + " setAccountType " + type);
	}

	public void setGameServer(String server)
	{
		TalkingDataGA.record(accountId + " setGameServer " + server);
	}

	public void setLevel(int level)
	{
		TalkingDataGA.record(accountId + " setLevel " + level);
	}
}
