/*
 * Drives the update dialog's buttons: a click either installs an already downloaded zqb.apk or
 * starts an UpdateDownloadTask that fills the progress bar. It reads confirmButton, cancelButton,
 * progressBar and extras straight from MainActivity, so these must be set before the dialog can be
 * clicked.
 */
package com.melvitec.integralwall.activity;

import android.view.View;
import android.widget.Button;

import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.UpdateDownloadTask;

class MainUpdateButtonListener implements View.OnClickListener {
	final MainActivity activity;
	MainUpdateButtonListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		// The button's label selects the action: the install label installs zqb.apk and removes
		// dialog 10; any other label starts the download.
		if (b.getText().equals("现在安装")) {
			new AppUtils(activity).installApk("zqb.apk");
			activity.removeDialog(10);
		} else {
			// Both buttons are hidden during the download and handed to the task.
			activity.confirmButton.setVisibility(View.GONE);	
			activity.cancelButton.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			
			UpdateDownloadTask task = new UpdateDownloadTask(activity,
	                activity.progressBar, activity.extras.getString("updateUrl"), 
					activity.confirmButton, activity.cancelButton, activity.extras.getString("verIf"));
	        // The task gets no execute parameters; the URL and the verIf value reach it through
	        // the constructor.
	        task.execute(new Integer[0]);
		}
	}
}
