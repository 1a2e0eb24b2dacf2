package com.melvitec.integralwall.adapter;

import com.melvitec.integralwall.api.WebClickLogUploader;

class WebClickReportThread extends Thread {
	private String report;
	final TaskListAdapter adapter;

	public WebClickReportThread(TaskListAdapter taskListAdapter,
			String paramString) {
		this.adapter = taskListAdapter;
		this.report = paramString;
	}

	public void run() {
		new WebClickLogUploader(adapter.context).uploadLog(this.report);
	}
}
