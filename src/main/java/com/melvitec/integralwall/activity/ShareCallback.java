/*
 * Receives the outcome of a share action. A cancel or an error only logs and closes the share
 * dialog. A completed share removes the selected channel from the list and starts ShareRecordTask
 * with the platform's name, and that task closes the dialog when it finishes.
 */
package com.melvitec.integralwall.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
	final ShareActivity shareActivity;
	
	ShareCallback (final ShareActivity shareActivity)
	{
		this.shareActivity = shareActivity;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		Log.i("Callback", "\u5206\u4eab\u53d6\u6d88\u3002\u3002\u3002");
		shareActivity.shareDialog.cancel();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap map) {
		Log.i("Callback", "\u5206\u4eab\u6210\u529f\u3002\u3002\u3002");
		// The list changes here but is redrawn only later, by ShareRecordTask.
		shareActivity.channels.remove(shareActivity.selectedChannel);
		new ShareRecordTask(shareActivity).execute(new String[]{platform.getName()});
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		Log.i("Callback", "\u5206\u4eab\u9519\u8bef" + error);
		shareActivity.shareDialog.cancel();
	}
}
