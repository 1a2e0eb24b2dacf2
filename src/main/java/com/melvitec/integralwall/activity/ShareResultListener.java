/*
 * Receives share outcomes for NewUserTaskActivity. Cancel and error are only logged; completion
 * removes the selected task from the list and starts ShareReportTask with the platform's name.
 */
package com.melvitec.integralwall.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {

  final NewUserTaskActivity activity;

	ShareResultListener(NewUserTaskActivity activity) {
	this.activity = activity;
}

		@Override
		public void onCancel(Platform platform, int action) {
	      Log.i("Callback", "分享取消。。。");	
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap data) {
	      Log.i("Callback", "分享成功。。。");
	      // The item is removed from the backing list here, but the adapter is notified only
	      // later, in ShareReportTask's UI step.
	      activity.taskList.remove(activity.selectedItem);
	      ShareReportTask reportTask = new ShareReportTask(activity);
	      reportTask.execute(new String[]{platform.getName()});
		}

		@Override
		public void onError(Platform platform, int action, Throwable error) {
	      Log.i("Callback", "分享错误" + error);
		}
	}
