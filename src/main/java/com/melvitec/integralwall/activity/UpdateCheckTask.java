/*
 * Checks for a newer app version in the background and reports the outcome to MainActivity's
 * handler. doInBackground asks VersionFetcher for version info. handleUpdateInfo compares that
 * info's content with the installed version name and fills a fresh activity.extras Bundle. It then
 * sends a Message whose what is 0 when nothing was fetched, 1 when a newer version exists, and 2
 * otherwise.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.integralwall.api.VersionFetcher;
import com.melvitec.integralwall.data.MessageInfo;
import com.melvitec.integralwall.utils.AppUtils;

class UpdateCheckTask extends AsyncTask {
	final MainActivity activity;
	private Context context;
	public UpdateCheckTask(MainActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}


	/** Compares dotted versions part by part, numeric parts as numbers: "1.10" is newer than "1.9". */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// Missing trailing parts count as "0", so "1.2" equals "1.2.0". If either part is not all
		// digits, the pair falls back to string order, so "2b" and "10" are compared as text.
		for (int i = 0; i < x.length || i < y.length; i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int d = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	protected MessageInfo loadUpdateInfo(String... args) {
		VersionFetcher vf = new VersionFetcher(context);
		MessageInfo mi = vf.fetchVersion(0);
		return mi;
	}

	protected void handleUpdateInfo(MessageInfo mi) {
		super.onPostExecute(mi);
		
		Message msg = new Message();
		// A new Bundle replaces extras on every check; MainUpdateButtonListener later reads updateUrl
		// and verIf from it.
		activity.extras = new Bundle();
		
		// A null MessageInfo sends what 0 with the empty Bundle. Only a remote version strictly
		// greater than the installed one yields 1, so an equal version goes to what 2.
		if (mi == null) {
			msg.what = 0;
			msg.setData(activity.extras);
			activity.handler.sendMessage(msg);
		} else if (compareVersions(mi.getContent(), AppUtils.getInstance(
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
