package com.melvitec.integralwall.adapter;

import com.melvitec.integralwall.api.LogUploader;

class WebClickReportThread extends Thread {
	private String report;
	final TaskListAdapter adapter;

	public WebClickReportThread(TaskListAdapter taskListAdapter,
			String report) {
		this.adapter = taskListAdapter;
		this.report = report;
	}

	public void run() {
		new LogUploader(adapter.context).uploadLog(this.report);
	}
}
