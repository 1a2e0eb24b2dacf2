package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.integralwall.api.VersionFetcher;
import com.melvitec.integralwall.data.MessageInfo;
import com.melvitec.integralwall.utils.AppUtils;

/**
 * Reports to activity.handler: what 0 when nothing was fetched, 1 when a newer version exists, 2
 * otherwise.
 */
class UpdateCheckTask extends AsyncTask {
	final MainActivity activity;
	private Context context;
	public UpdateCheckTask(MainActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}


	protected MessageInfo loadUpdateInfo(String... args) {
		VersionFetcher vf = new VersionFetcher(context);
		MessageInfo mi = vf.fetchVersion(0);
		return mi;
	}

	protected void handleUpdateInfo(MessageInfo mi) {
		super.onPostExecute(mi);
		
		Message msg = new Message();
		// A new Bundle replaces extras on every check; UpdateButtonListener2 later reads updateUrl
		// and verIf from it.
		activity.extras = new Bundle();
		
		if (mi == null) {
			msg.what = 0;
			msg.setData(activity.extras);
			activity.handler.sendMessage(msg);
		} else if (mi.getContent().compareTo(AppUtils.getInstance(
				context).getVersionName()) > 0) {
			activity.extras.putString("result", "ok");
			activity.extras.putString("updateNo", "发现新版本(V"
					+ mi.getContent() + ")");
			activity.extras.putString("updateDate", "发布日期："
					+ mi.getDate());
			activity.extras.putString("updateUrl", mi.getUrl());
			activity.extras.putString("verIf", mi.getExtra());
			activity.extras.putString("updateIntro", mi.getTitle());
			activity.extras.putString("updateTitle", "马上升级");
			msg.what = 1;
			msg.setData(activity.extras);
			activity.handler.sendMessage(msg);
		} else {
			msg.what = 2;
			msg.setData(activity.extras);
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return this.loadUpdateInfo((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleUpdateInfo((MessageInfo) result);
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
