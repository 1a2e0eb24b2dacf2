/*
 * Logs the data URI of two download broadcasts, a notification click and an open action; any other
 * action is ignored and nothing else is done.
 */
package com.melvitec.integralwall.backend;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 下载广播接收类，记录下载通知的点击和打开
 * 
 */
public class DownloadReceiver extends BroadcastReceiver {
	private String action;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The comparisons below assume the broadcast carries an action, since equals is called on
		// it directly.
		action = intent.getAction();

		if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
			Log.i("IntegralWall", "DOWNLOAD_NOTIFICATION_CLICKED" + intent.getData());

		}

		if (action.equals("android.intent.action.DOWNLOAD_OPEN")) {
			Log.i("IntegralWall", "DownloadManager Receiver open for " + intent.getData());

		}

	}
}
