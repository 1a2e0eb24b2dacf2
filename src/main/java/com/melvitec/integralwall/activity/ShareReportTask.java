/*
 * Reports a completed share to the server through TaskReporter in the background, then shows a
 * toast and refreshes the task list adapter. ShareResultListener starts it with the platform name
 * as its only parameter, and it reads the selected item and the category from NewUserTaskActivity.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.TaskReporter;

class ShareReportTask extends AsyncTask {

  final NewUserTaskActivity activity;

	ShareReportTask(NewUserTaskActivity activity) {
	this.activity = activity;
}

protected String reportShare(String... params){
		// Needs exactly one parameter, the platform name, which ShareResultListener supplies.
		TaskReporter reporter = new TaskReporter(activity,params[0]);
		String result = reporter.reportTask(activity.selectedItem.getPkgName(),activity.selectedItem.getAppUrl(),activity.category.getCateId(),activity.category.getCatePkgName());
		return result;
	}
		
protected void showShareResult(String data){
			Toast.makeText(activity, "分享成功，稍后请查看到账消息！", Toast.LENGTH_SHORT).show();
			// The adapter is notified here, so the list stops showing the item that
			// ShareResultListener has already removed.
			activity.taskAdapter.notifyDataSetChanged();
	}
		
			@Override
			protected Object doInBackground(Object... params) {
				return reportShare((String[])params);
			}

			@Override
			protected void onPostExecute(Object result) {
				showShareResult((String)result);
			}
		}
