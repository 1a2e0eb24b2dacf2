/*
 * On a package-added broadcast, asks the DAO for the URL matching the new package name, with "0"
 * as second argument, and marks that URL completed when a non-empty one comes back.
 */
package com.melvitec.integralwall.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvitec.integralwall.database.IntegralWallDao;

/**
 * 安装广播接收类，主要用来监听用户是否安装了应用
 * 
 */
public class InstallReceiver extends BroadcastReceiver {

	private String action;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		action = intent.getAction();

		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The scheme-specific part of a package:<name> URI is the bare package name.
			String pkg = intent.getData().getSchemeSpecificPart();
			IntegralWallDao dao = new IntegralWallDao(this.context);
			String url = dao.findUrl(pkg, "0");
			if (url != null && url.length() > 0) {
				dao.recordCompleted(url);
			}
		}
	}
}
