/*
 * Starts LocalService on any received broadcast, whatever its action, so each poll broadcast
 * triggers the service's heartbeat request.
 */
package com.melvitec.integralwall.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 后台服务轮询广播接收类，主要用来开启LocalService服务
 * 
 */
public class PollReceiver extends BroadcastReceiver {
	private String action;
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		action = intent.getAction();

		Intent serviceIntent = new Intent(this.context, LocalService.class);
		this.context.startService(serviceIntent);

	}

}
