/*
 * Names the task types as public static String fields whose values are lower-case keys such as
 * "install" or "webinstall". Type strings that come from elsewhere must be matched against these
 * with equals, not ==.
 */
package com.melvitec.integralwall.data;

/**
 * 
 * 任务类型定义
 *
 */
public class TaskType {
	public static String newTask = "newtask";
	public static String invite = "invite";
	public static String sina = "sina";
	public static String text = "text";
	public static String appShoot = "appshoot";
	public static String install = "install";
	public static String freeFlow = "freeflow";
	public static String web = "web";
	public static String group = "group";
	public static String sign = "sign";
	public static String url = "url";
	public static String webInstall = "webinstall";
}
