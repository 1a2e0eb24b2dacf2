/*
 * Once a second, adds one to every tracked record's count. When a count reaches the record's
 * required times, the record is dropped. If its process or package is running at that moment, a
 * check broadcast reports its URL, category, and start and end times.
 */
package com.melvitec.integralwall.backend;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.util.Log;

import com.melvitec.integralwall.data.SignRecord;
import com.melvitec.integralwall.utils.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 应用使用跟踪类的后台线程，每秒检查一次跟踪任务
 * 
 */
class UsageWatchThread extends Thread {

	final AppUsageTracker manager;

	UsageWatchThread(AppUsageTracker manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Counts are bumped once per pass, so a record needing 60 times reaches its check
				// after roughly 60 seconds.
				Thread.sleep(1000);

				for (int i = 0; i < manager.tasks.size(); i++) {
					SignRecord record = (SignRecord) manager.tasks.get(i);
					record.addSignCount(1);
					if (record.getSignCount() >= record.getSignTimes()) {

						manager.tasks.remove(record);
						// Removing the current element shifts the next one into index i, so
						// stepping i back keeps that element from being skipped.
						i--;
						List<RunningAppProcessInfo> runningAppProcessInfo = manager.am.getRunningAppProcesses();

						for (RunningAppProcessInfo info : runningAppProcessInfo) {
							if (info.processName.equals(record.getProcessName()) || info.processName.equals(record.getPkgName())) {
								Intent intent = new Intent();
								intent.setAction(AppConfig.checkBroadcastAction);
								intent.putExtra("url", record.getUrl());
								intent.putExtra("cate", record.getCategory());
								// The start time comes from the record and the end time is now,
								// both as yyyy-MM-dd HH:mm:ss text.
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								intent.putExtra("starttime", dateFormat.format(record.getSignTime()));
								intent.putExtra("endtime", dateFormat.format(new Date()));
								manager.context.sendBroadcast(intent);
							}
						}

					}

				}

			}
		} catch (InterruptedException e) {
			Log.i("ExpManage", "error");
		}

	}
}
