package com.melvitec.integralwall.utils;

import android.os.Environment;

import java.io.File;

/**
 * Every member is static and non-final, so any class can read or overwrite these values at
 * runtime.
 */
public class AppConfig {
	
	// 当前平台货币名称
	public static String currencyName = "钱宝币";
	// 用户信息存储名
	public static String userInfoTable = "integralwall_userinfo";
	// 用户ID
	public static String userPid;
	
	//文件存储相关
	public static File storageDir = Environment.getExternalStorageDirectory();
	/**
	 * Begins with a slash, so appending it to storageDir's path string yields a subdirectory such
	 * as "<external root>/.integralwall"; storageDir itself is read from Environment only once, at
	 * class initialization.
	 */
	public static String storageDirName = "/.integralwall";
	public static String dbName = "integralwall.db";
	public static int dbVersion = 1;
	//各种广播action
	public static String pushServerConfigAction = "cn.jpush.serverconfig";
	public static String checkBroadcastAction = "com.melvitec.checkboradcast";
	public static String openPushMsgBroadcastAction = "com.melvitec.openpushmsgboradcast";
	public static String exitBroadcastAction = "com.melvitec.exitboradcast";
	public static String installBroadcastAction = "com.melvitec.installboradcast";
	/********************《接口》 ********************/
	//服务器接口
	public static String serverBaseUrl = "api.server.example:7070/yygl";
	/**
	 * Repeats the host and port of serverBaseUrl without the "/yygl" path, so when the server
	 * moves both fields must be changed together.
	 */
	public static String serverHost = "api.server.example:7070";
	//竞彩投注步骤
	public static String betStepUrl = serverBaseUrl + "/drawAction!GetBetStep.action";
	//保留已开过的活动接口
	public static String keepActUrl = serverBaseUrl + "/actAction!keepAct.action";
	//应用库接口
	public static String appLibUrl = serverBaseUrl + "/zqAction!getLib.action";
	//开奖结果查询接口
	public static String drawResultUrl = serverBaseUrl + "/drawAction!GetDrawResult.action";
	//我的彩票接口
	public static String myLotsUrl = serverBaseUrl + "/drawAction!GetMylots.action";
	//投注查询接口
	public static String getBetUrl = serverBaseUrl + "/drawAction!getBet.action";
	//投注接口
	public static String saveLotsUrl = serverBaseUrl + "/drawAction!saveLots.action";
	//下单接口
	public static String shopAddOrderUrl = serverBaseUrl + "/shopAction!addOrder.action";
	//设置pwd接口
	public static String setPwdUrl = serverBaseUrl + "/userAction!setPwd.action";
	//设置Pid接口
	public static String setPidUrl = serverBaseUrl + "/userAction!setPid.action";
	//意见反馈接口
	public static String addFeedUrl = serverBaseUrl + "/userAction!addFeed.action";
	//应用列表接口
	public static String appListUrl = serverBaseUrl + "/zqAction!appList.action";
	//积分列表接口
	public static String bonusListUrl = serverBaseUrl + "/zqAction!bonusList.action";
	//签到列表接口
	public static String signListUrl = serverBaseUrl + "/zqAction!signList.action";
	//分享列表接口
	public static String shareListUrl = serverBaseUrl + "/zqAction!shareList.action";
	//任务信息列表接口
	public static String taskListUrl = serverBaseUrl + "/runAction!getTaskList.action";
	//晒幸运接口
	public static String suListUrl = serverBaseUrl + "/zqAction!suList.action";
	//晒幸运下单接口
	public static String surunAddOrderUrl = serverBaseUrl + "/surunAction!addOrder.action";
	//后台应用信息接口
	public static String surlibUrl = serverBaseUrl + "/clientAction!getSurlib.action";
	//注册接口
	public static String regUrl = serverBaseUrl + "/userAction!reg.action";
	//更新用户基本信息接口
	public static String updateUrl = serverBaseUrl + "/userAction!update.action";
	//赚钱游戏赚积分接口
	public static String insZqUrl = serverBaseUrl + "/runAction!insZq.action";
	//检查app活动接口
	public static String appActUrl = serverBaseUrl + "/actAction!appAct.action";
	//检查app活动接口
	public static String runActUrl = serverBaseUrl + "/actAction!runAct.action";
	//意见反馈接口（覆盖上面的地址）
	static {
		// Static blocks and field initializers run in textual order, so this block runs after
		// addFeedUrl's initializer and replaces the userAction path with
		// "/fedAction!addFeed.action"; if the block were moved above that declaration, the field
		// initializer would run last and its value would stand instead.
		addFeedUrl = serverBaseUrl + "/fedAction!addFeed.action";
	}
	//签到任务完成接口
	public static String signUrl = serverBaseUrl + "/runAction!sign.action";
	//体验赚钱游戏签到接口
	public static String signZqUrl = serverBaseUrl + "/runAction!signZq.action";
	//app签到接口
	public static String signAppUrl = serverBaseUrl + "/runAction!signApp.action";
	//分享任务完成接口
	public static String shareUrl = serverBaseUrl + "/runAction!share.action";
	//分享应用接口
	public static String shareAppUrl = serverBaseUrl + "/runAction!shareApp.action";
	//分享赚钱游戏接口
	public static String shareZqbUrl = serverBaseUrl + "/runAction!shareZqb.action";
	//登录接口
	public static String loginUrl = serverBaseUrl + "/userAction!login.action";
	//积分管理接口
	public static String accListUrl = serverBaseUrl + "/userAction!accList.action";
	//查询积分明细接口
	public static String detaUrl = serverBaseUrl + "/userAction!getDeta.action";
	//兑换钱宝币接口
	public static String askExchUrl = serverBaseUrl + "/exchAction!askExch.action";
	//公告接口
	public static String annUrl = serverBaseUrl + "/annAction!getAnn.action";
	//版本信息接口
	public static String verUrl = serverBaseUrl + "/verAction!getVer.action";
	/********************《接口》 ********************/
	public static String surunUploadUrl = serverBaseUrl + "/surunAction!upload.action";
	
	public static String iconBaseUrl = "http://" + serverBaseUrl +"/Upload/icon/";
	public static String hostUrl = "http://" + serverHost;
	public static String pictureBaseUrl = "http://" + serverBaseUrl +"/Upload/picture/";

}
