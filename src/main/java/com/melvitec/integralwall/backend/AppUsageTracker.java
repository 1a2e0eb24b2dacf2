/*
 * Holds one shared tracker whose list of usage records, each built from a URL and a category, is
 * polled once a second by a watch thread; the thread starts when the first task is added.
 */
package com.melvitec.integralwall.backend;

import android.app.ActivityManager;
import android.content.Context;

import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.SignRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用使用跟踪类
 * 
 */
public class AppUsageTracker {
	ActivityManager am;
	List tasks;
	Context context;
	private final int version = 1;
	private Thread watchThread = new UsageWatchThread(this);
	private static AppUsageTracker instance;

	private AppUsageTracker(Context context) {
		this.context = context;
		tasks = new ArrayList();
		am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		watchThread.setPriority(Thread.MAX_PRIORITY);
	}

	/**
	 * The first caller's context is kept for the tracker's whole life; later calls return the same
	 * instance and ignore their argument.
	 */
	public static AppUsageTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AppUsageTracker(context);
		}
		return instance;
	}

	public void addTask(String url, Category c) {
		tasks.add(SignRecord.fromUri(url, c));
		if (!watchThread.isAlive()) {
			watchThread.start();
		}
	}

}
