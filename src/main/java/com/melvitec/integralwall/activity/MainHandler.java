/*
 * Turns a posted message into a dialog call on the held MainActivity. The no-argument Handler
 * constructor binds it to the looper of the thread that created it.
 */
package com.melvitec.integralwall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 启动时的版本检查结果: 1 有新版本时弹出升级对话框, 0 和 2 不提示
 */
class MainHandler extends Handler {
	final MainActivity activity;

	public MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.showDialog(10);
		}
	}
}
