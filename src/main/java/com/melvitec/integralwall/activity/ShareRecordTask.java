/*
 * Reports a completed share to the server and then updates the share screen. doInBackground sends
 * the selected channel's package name and URL together with the product's app id and package name.
 * The reporter is tagged with the platform name passed to execute. onPostExecute then shows a
 * toast, redraws the channel list and closes the dialog.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.TaskStatusReporter;

class ShareRecordTask extends AsyncTask {
	final ShareActivity shareActivity;
	
	ShareRecordTask (final ShareActivity shareActivity)
	{
		this.shareActivity = shareActivity;
	}
	
	protected String submitShareRecord(String... platformNames) {
		 TaskStatusReporter statusReporter = new TaskStatusReporter(shareActivity, platformNames[0]);
		String result = statusReporter.reportTaskStatus(shareActivity.selectedChannel.getPkgName(),
				shareActivity.selectedChannel.getAppUrl(),
				shareActivity.productInfo.getAppId(),
				shareActivity.productInfo.getCatePkgName());
		return result;
	}

	protected void showShareRecordResult(String result) {
		// The server reply is not checked, so the same toast appears whatever it says.
		Toast.makeText(shareActivity, "\u5206\u4eab\u6210\u529f\uff0c\u7a0d\u540e\u8bf7\u67e5\u770b\u5230\u8d26\u6d88\u606f\uff01", Toast.LENGTH_SHORT).show();
		// Redrawing the list makes the channel removed in ShareCallback disappear.
		shareActivity.channelAdapter.notifyDataSetChanged();
		shareActivity.shareDialog.cancel();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitShareRecord((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showShareRecordResult((String)result);
	}
}
