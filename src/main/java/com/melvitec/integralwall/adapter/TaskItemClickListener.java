/*
 * Routes a tap on a whole task row by the item's pageContent. task, invite, sign, draw and ebuy
 * open their own activities with the Category as the "cate" extra. web opens the pageIcon value as
 * a link in a viewer. app opens the detail screen and passes along the button's current label. The
 * web and app cases also build a click log line and send it from a background thread. The row tag
 * must be the TaskViewHolder set by TaskListAdapter.
 */
package com.melvitec.integralwall.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvitec.integralwall.activity.MoreLotteryActivity;
import com.melvitec.integralwall.activity.MoreSignActivity;
import com.melvitec.integralwall.activity.NewUserTaskActivity;
import com.melvitec.integralwall.activity.RecommendActivity;
import com.melvitec.integralwall.activity.ShoppingActivity;
import com.melvitec.integralwall.activity.YyitemActivity;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.LinkedHashMap;

class TaskItemClickListener implements View.OnClickListener {

	final TaskListAdapter adapter;

	TaskItemClickListener(TaskListAdapter taskListAdapter) {
		this.adapter = taskListAdapter;
	}

	@Override
	public void onClick(View v) {
		// The holder's position is the one getView last bound, so a recycled row resolves to the
		// item it currently shows.
		Button btn = ((TaskViewHolder) v.getTag()).actionButton;
		Category item = (Category) adapter.items
				.get(((TaskViewHolder) v.getTag()).position);
		// A pageContent matching none of these cases leaves the tap without effect. A null
		// pageContent throws NullPointerException here.
		if (item.getPageContent().equals("task")) {
			Intent intent = new Intent(adapter.context,
					NewUserTaskActivity.class);
			intent.putExtra("cate", item);
			adapter.context.startActivity(intent);
		} else if (item.getPageContent().equals("invite")) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, RecommendActivity.class);
			intent.putExtra("cate", item);
			adapter.context.startActivity(intent);
		} else if (item.getPageContent().equals("sign")) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, MoreSignActivity.class);
			intent.putExtra("cate", item);
			adapter.context.startActivity(intent);
		} else if (item.getPageContent().equals("draw")) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, MoreLotteryActivity.class);
			intent.putExtra("cate", item);
			adapter.context.startActivity(intent);
		} else if (item.getPageContent().equals("ebuy")) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, ShoppingActivity.class);
			intent.putExtra("cate", item);
			adapter.context.startActivity(intent);
		} else if (item.getPageContent().equals("web")) {
			// For web rows the link is taken from the pageIcon field, not from the download URL.
			Uri uri = Uri.parse(item.getPageIcon());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(it);
			LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
			// Web clicks log runType, action and appName; app clicks below log adid, action and
			// pkgName instead.
			properties.put("runType", item.getCateType());
			properties.put("action", "click");
			properties.put("appName", item.getCateName());
			// Each log line is built with an empty first argument and terminated with CRLF before
			// it is handed to the upload thread.
			String logmsg = AppUtils.getInstance(adapter.context)
					.buildLogLine("", properties) + "\r\n";
			new WebClickReportThread(adapter, logmsg).start();
		} else if (item.getPageContent().equals("app")) {
			Intent intent = new Intent(adapter.context, YyitemActivity.class);
			intent.putExtra("cate", (Category) adapter.items
					.get(((TaskViewHolder) v.getTag()).position));
			// The label this row currently shows travels with the intent as btn_text.
			intent.putExtra("btn_text", btn.getText());
			adapter.context.startActivity(intent);
			LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
			properties.put("adid", item.getAppId());
			properties.put("action", "click");
			properties.put("pkgName", item.getCatePkgName());
			String logmsg = AppUtils.getInstance(adapter.context)
					.buildLogLine("", properties) + "\r\n";
			new AppClickReportThread(adapter, logmsg).start();
		}
	}
}
