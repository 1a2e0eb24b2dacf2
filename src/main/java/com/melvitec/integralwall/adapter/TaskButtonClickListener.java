/*
 * Acts on a task row's button according to the label TaskListAdapter set on it, taking the
 * Category from the button tag. "下载" records the download URL and starts a download task. "体验赚钱"
 * launches the app, registers the task with AppUsageTracker and shows a tip. "安装赚钱" installs the
 * APK named after the URL's pgmd5 parameter.
 */
package com.melvitec.integralwall.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvitec.integralwall.backend.AppUsageTracker;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.ButtonDownloadTask;
import com.melvitec.integralwall.utils.AppUtils;

class TaskButtonClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;

	TaskButtonClickListener(TaskListAdapter taskListAdapter) {
		this.adapter = taskListAdapter;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		if (button.getText().equals("下载")) {
			// The download is recorded before the task starts, so the record exists even if the
			// download later fails.
			new IntegralWallDao(adapter.context).recordDownload(((Category) v
					.getTag()).getCateDownUrl());
			new ButtonDownloadTask(adapter.context, v, (Category) v.getTag())
					.execute(new Integer[0]);
		}
		if (button.getText().equals("体验赚钱")) {
			Category category = ((Category) v.getTag());
			String url = category.getCateDownUrl();
			String pkgName = Uri.parse(url).getQueryParameter("pgname");
			// signtimes appears in the tip as a number of seconds. If the parameter is missing,
			// the tip shows "null".
			String showTime = Uri.parse(url).getQueryParameter("signtimes");
			AppUtils appUtils = new AppUtils(adapter.context);
			appUtils.launchApp(pkgName);
			// The tracker receives the full download URL together with the category, which carries
			// the parameters read above.
			AppUsageTracker.getInstance(adapter.context).addTask(url, category);
			adapter.showTipToast(adapter.context, "["
					+ category.getCateName() + "]体验" + showTime + "秒后获得奖励");
		}
		if (button.getText().equals("安装赚钱")) {
			String url = ((Category) v.getTag()).getCateDownUrl();
			String shortfileName = Uri.parse(url)
					.getQueryParameter("pgmd5");
			String fileName = new StringBuilder(String.valueOf(shortfileName))
					.append(".apk").toString();
			AppUtils appUtils = new AppUtils(adapter.context);
			appUtils.installApk(fileName);
		}
	}
}
