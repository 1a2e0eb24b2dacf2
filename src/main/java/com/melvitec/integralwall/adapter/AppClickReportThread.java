/*
 * Uploads one prepared app-click log line on a background thread, using the owning task adapter's
 * context to build the uploader.
 */
package com.melvitec.integralwall.adapter;

import com.melvitec.integralwall.api.AppClickLogUploader;

class AppClickReportThread extends Thread {
	private String report;
	final TaskListAdapter adapter;

	public AppClickReportThread(TaskListAdapter taskListAdapter,
			String report) {
		this.adapter = taskListAdapter;
		this.report = report;
	}

	public void run() {
		new AppClickLogUploader(adapter.context).uploadLog(this.report);
	}
}
