/*
 * Dispatches JPush broadcasts by action. A registration id is reported through RegistrationTask,
 * and a custom message becomes a locally built notification through NotificationTask. A received
 * notification is saved with the DAO, while an opened one is reported back to JPush and routed
 * into MainActivity.
 */
package com.melvitec.integralwall.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送广播接收类
 * 
 */
public class PushReceiver extends BroadcastReceiver {
	private Bitmap bitmap = null;

	@Override
	public void onReceive(final Context context, Intent intent) {
		/* App 注册到 jpush后，得到的广播 发送注册ID给服务器 */
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			
			new RegistrationTask(this, context, regId).execute();
		}
		/* 收到普通msg */
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

			// Stays empty unless the payload's type is ads, in which case it becomes the icon base
			// URL plus the icon field; with an empty URL the notification appears without an
			// image.
			String url = "";
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			try {
				JSONObject j = new JSONObject(extras);
				// An empty JSON object means no notification is posted at all, whereas a malformed
				// payload falls through to the catch and still posts one.
				if (j.length() == 0) {
					return;
				} else {
					if (!(j.isNull("type"))) {
						String type = j.getString("type");

						if (type.equals("ads")) {
							url = AppConfig.iconBaseUrl + j.getString("icon");
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			new NotificationTask(this, context, bundle, url).execute();

		}
		/* 收到notification，保存消息 */
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String messageId = bundle.getString(JPushInterface.EXTRA_PUSH_ID);
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			IntegralWallDao dao = new IntegralWallDao(context);
			dao.insertMessage(messageId, title, alert);

		}
		/* 收到notification，并且用户点击了， */
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			Log.d("JPush", "[PushReceiver] 用户点击打开了通知");

			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// bo tells listeners of the open-push action which push was opened, and i opens
			// MainActivity with the same extras. An empty payload sets msg=push, type ads sets ads
			// to the id, and any other type sets neither.
			Intent bo = new Intent();
			Intent i = new Intent(context, MainActivity.class);

			try {
				JSONObject j = new JSONObject(extras);
				if (j.length() == 0) {
					bo.putExtra("msg", "push");
					i.putExtra("msg", "push");
				} else {
					if (!(j.isNull("type"))) {
						String type = j.getString("type");

						if (type.equals("ads")) {
							 bo.putExtra("ads", j.getString("id"));
							 i.putExtra("ads", j.getString("id"));
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			bo.setAction(AppConfig.openPushMsgBroadcastAction);
			context.sendBroadcast(bo);
			// A receiver's context is not an activity, so launching one needs a new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}

		else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		}

	}

}
