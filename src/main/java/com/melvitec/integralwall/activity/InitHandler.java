/*
 * Routes startup after the init message: an empty "isfrist" preference sends the user to
 * FirstHelpActivity whatever the action; otherwise only "gotoMain" opens MainActivity. Both routes
 * finish InitApp.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class InitHandler extends Handler {
	final InitApp activity;

	public InitHandler(InitApp activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String action = msg.getData().getString("action");
		// An empty default means an absent key counts as a first run.
		String isFrist = activity.prefs.getString("isfrist", "");
		if(isFrist.equals("")){
			Intent intent = new Intent(activity, FirstHelpActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}else{
			// Any other action leaves InitApp open.
			if (action.equals("gotoMain")) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
