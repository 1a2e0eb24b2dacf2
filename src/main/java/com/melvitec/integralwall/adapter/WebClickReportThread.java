/*
 * Uploads one prepared web-click log line on a background thread through WebClickLogUploader,
 * using the task adapter's context.
 */
package com.melvitec.integralwall.adapter;

import com.melvitec.integralwall.api.WebClickLogUploader;

class WebClickReportThread extends Thread {
	private String report;
	final TaskListAdapter adapter;

	public WebClickReportThread(TaskListAdapter taskListAdapter,
			String report) {
		this.adapter = taskListAdapter;
		this.report = report;
	}

	public void run() {
		new WebClickLogUploader(adapter.context).uploadLog(this.report);
	}
}
