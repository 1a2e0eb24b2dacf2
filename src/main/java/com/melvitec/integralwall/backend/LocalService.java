/*
 * Fires a heartbeat request thread on create and on each start; when started with a JPush extras
 * payload, it turns that payload into a broadcast plus a MainActivity launch. An empty JSON
 * payload yields the extra msg=push, while a type of ads yields the ad id under ads. START_STICKY
 * lets the system restart the service after killing it.
 */
package com.melvitec.integralwall.backend;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台服务，每次启动时请求服务器，并处理从推送通知进入的跳转
 * 
 */
public class LocalService extends Service {

	private IBinder binder = new LocalBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		Log.i("LocalService", "onCreate");
		// A cold start runs onCreate and then onStartCommand, and each one starts its own
		// heartbeat thread with an empty tag.
		new ServiceRequestThread(this, "").start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i("LocalService", "onDestroy");
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("LocalService", "onStart");
		new ServiceRequestThread(this, "").start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
		}
		Log.i("LocalService", "onStartCommand");
		new ServiceRequestThread(this, "").start();
		/* 从push进来的 */
		if (bundle != null && bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
			// The extras string must be JSON; a malformed value is only logged, and the broadcast
			// and activity launch below still happen without msg or ads extras.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent bo = new Intent();
			Intent intent2 = new Intent(this, MainActivity.class);

			try {
				JSONObject j = new JSONObject(extras);
				if (j.length() == 0) {
					bo.putExtra("msg", "push");
					intent2.putExtra("msg", "push");
				} else {
					if (!(j.isNull("type"))) {
						String type = j.getString("type");

						if (type.equals("ads")) {
							bo.putExtra("ads", j.getString("id"));
							intent2.putExtra("ads", j.getString("id"));
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			bo.setAction(AppConfig.openPushMsgBroadcastAction);
			sendBroadcast(bo);
			// Starting an activity from a service context needs a new task.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent2);

		}

		return Service.START_STICKY;
	}

}
