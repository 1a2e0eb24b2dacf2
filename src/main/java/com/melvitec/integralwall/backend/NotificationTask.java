/*
 * Downloads an image off the main thread, then on the main thread posts a notification built from
 * a push bundle's title and message. Tapping it starts LocalService with the same extras, which
 * routes the push. When present, the bitmap is placed in the icon slot of the notification's
 * standard layout.
 */
package com.melvitec.integralwall.backend;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.integralwall.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

class NotificationTask extends AsyncTask<Object, Void, Bitmap> {
	private String imageUrl;
	private Bundle extras;
	private Context context;

	final PushReceiver receiver;

	public NotificationTask(PushReceiver receiver, Context context, Bundle extras, String url) {
		this.receiver = receiver;
		this.imageUrl = url;
		this.extras = extras;
		this.context = context;
	}

	protected Bitmap doInBackground(Object... params) {
		Bitmap bitmap = null;
		// Any failure, including an empty or malformed URL, is caught and yields a null bitmap, so
		// the notification is still shown without the image.
		try (InputStream in = new URL(imageUrl).openStream()) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected void showNotification(Bitmap image) {

		if (image != null) {
			Log.i("getWidth", image.getWidth() + "");
			Log.i("getHeight", image.getHeight() + "");
		}
		String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
		String title = extras.getString(JPushInterface.EXTRA_TITLE);
		String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
		Intent i = new Intent(context, LocalService.class);
		i.putExtras(extras);
		// Random id from 99999 to 188887; for example, Math.random() of 0.5 gives 144443. The same
		// value serves as the PendingIntent request code and the notification id, so separate
		// pushes normally neither replace each other nor share one intent.
		int id = (int) Math.round(99999 + Math.random() * 88888);
		PendingIntent pintent = PendingIntent.getService(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.zqb_icon, null, System.currentTimeMillis());

		notification.setLatestEventInfo(context, title, message, pintent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;

		// 用系统通知布局里的图标位置显示下载的图片
		try {
			// Looks up the platform's internal id for the layout's icon view by reflection; if the
			// lookup fails, it is logged and the default icon stays.
			Class<?> idClass = Class.forName("com.android.internal.R$id");
			Field field = idClass.getField("icon");
			field.setAccessible(true);
			int icon = field.getInt(null);

			if (notification.contentView != null) {
				if (image != null) {

					notification.contentView.setImageViewBitmap(icon, image);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 通过通知管理器来发起通知，如果id不同，则每click，在statu那里增加一个提示
		manager.notify(id, notification);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showNotification(result);
	}

}
