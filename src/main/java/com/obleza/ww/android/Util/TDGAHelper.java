package com.obleza.ww.android.Util;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;

/**
 * TalkingDataGA帮助类
 *
 */

public class TDGAHelper 
{
	//------------------------------事件类型----------------------------
	//登录
	public static final int EVENT_TYPE_LOGIN = 0;
	//注册
	public static final int EVENT_TYPE_REGISTER = 1;
	//切换帐号
	public static final int EVENT_TYPE_CHANGE_ACC = 2;
	//等级提升
	public static final int EVENT_TYPE_LEVEL = 3;
	//充值请求
	public static final int EVENT_TYPE_CHARGE_REQUEST = 4;
	//充值成功
	public static final int EVENT_TYPE_CHARGE_SUCCESS = 5;
	//虚拟币奖励
	public static final int EVENT_TYPE_REWARD = 6;
	//购买道具
	public static final int EVENT_TYPE_ITEM_PURCHASE = 7;
	//使用道具
	public static final int EVENT_TYPE_ITEM_USE = 8;
	//任务开始
	public static final int EVENT_TYPE_MISSION_BEGIN = 9;
	//任务完成
	public static final int EVENT_TYPE_MISSION_COMPLETE = 10;
	//任务失败
	public static final int EVENT_TYPE_MISSION_FAILED = 11;
	
	//账号
	private static TDGAAccount acc;
	
	/**
	 * 事件处理函数（根据传来的数据，做对应的处理）
	 * @param eventType 事件类型
	 * @param paramMap 数据（用HashMap的方式存储）
	 * 
	 * 
	 *  			EVENT_TYPE_LOGIN  登录
	 * @userId@// 用户ID
	 * @username@// 登录时传入的名称，可以为真实名称也可以为游戏昵称
	 * @gameserver@ // 服务器
	 * 
	 *				EVENT_TYPE_REGISTER 注册
	 * @userId@// 帐号所分配的ID
	 * @username@// 帐号的名称，可以为真实名称也可以为游戏昵称
	 * 
	 * 				EVENT_TYPE_LEVEL 升级
	 * @level@ // 角色等级
	 * 
	 * 				EVENT_TYPE_CHARGE_REQUEST 充值请求
	 * @orderId@ // 订单ID
	 * @itemname@ // 记录购买物品的名字
	 * @price@ // 真实价格
	 * @amount@ //购买数量
	 * @paymentType@  // 支付方式
	 *               
	 * 			   EVENT_TYPE_CHARGE_SUCCESS 充值成功
	 * @orderId@ // 订单ID
	 * 
	 * 				EVENT_TYPE_REWARD   虚拟币奖励
	 * @amount@ // 数值
	 * @reason@ // 原因
	 * 
	 * 				EVENT_TYPE_ITEM_PURCHASE 购买道具
	 * @itemname@  // 物品名称
	 * @amount@ // 数量
	 * @price@ // 单价
	 * 
	 * 				EVENT_TYPE_ITEM_USE 使用道具
	 * @itemname@ // 物品名称
	 * @amount@ // 数量
	 */
	public static void processEvent(int eventType,HashMap<String,String> paramMap)
	{
		// Event types with no case below, such as EVENT_TYPE_CHANGE_ACC and the mission events,
		// are ignored.
		switch (eventType) 
		{
		case EVENT_TYPE_LOGIN:
			String userId = paramMap.get("userId");
			String username = paramMap.get("username");
			String gameserver = paramMap.get("gameserver");
			doLogin(userId,username,gameserver);
			break;
		case EVENT_TYPE_REGISTER:
			userId = paramMap.get("userId");
			username = paramMap.get("username");
			doRegister(userId,username);
			break;
		case EVENT_TYPE_LEVEL:
			// Only login or register sets acc, so a level event before either throws
			// NullPointerException. A missing or non-numeric level throws NumberFormatException.
			acc.setLevel(Integer.parseInt(paramMap.get("level")));
			break;
		case EVENT_TYPE_CHARGE_REQUEST:
			String orderId = paramMap.get("orderId");
			String itemname = paramMap.get("itemname");
			// A missing or non-numeric price or amount throws here, before anything is recorded.
			double price = Double.parseDouble(paramMap.get("price"));
			int amount = Integer.parseInt(paramMap.get("amount"));
			String paymentType = paramMap.get("paymentType");
			// The currency is always recorded as CNY.
			TDGAVirtualCurrency.onChargeRequest(orderId, itemname, price,"CNY", amount, paymentType);
			break;
		case EVENT_TYPE_CHARGE_SUCCESS:
			TDGAVirtualCurrency.onChargeSuccess(paramMap.get("orderId"));
			break;
		case EVENT_TYPE_REWARD:
			// Reward amounts are parsed as doubles, while item amounts are parsed as ints.
			double gold_amount = Double.parseDouble(paramMap.get("amount"));
			String reason = paramMap.get("reason");
			TDGAVirtualCurrency.onReward(gold_amount,reason);
			break;
		case EVENT_TYPE_ITEM_PURCHASE:
			itemname = paramMap.get("itemname");
			amount = Integer.parseInt(paramMap.get("amount"));
			price = Double.parseDouble(paramMap.get("price"));
			TDGAItem.onPurchase(itemname, amount, price);
			break;
		case EVENT_TYPE_ITEM_USE:
			itemname = paramMap.get("itemname");
			amount = Integer.parseInt(paramMap.get("amount"));
			TDGAItem.onUse(itemname, amount);//使用道具
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册
	 */
	private static void doRegister(String userId,String username)
	{
		// Each register or login replaces acc, so later level events apply to the latest account.
		acc = TDGAAccount.setAccount(userId);// 用户id
		acc.setAccountName(username);// 帐号名称（可以为游戏昵称）
		acc.setAccountType(TDGAAccount.AccountType.REGISTERED); //帐号类别
	}
	
	/**
	 * 登陆
	 */
	private static void doLogin(String userId,String username,String gameserver)
	{
		// Unlike register, login leaves the account type unset.
		acc = TDGAAccount.setAccount(userId);
		acc.setAccountName(username);
		acc.setGameServer(gameserver);
	}
}
