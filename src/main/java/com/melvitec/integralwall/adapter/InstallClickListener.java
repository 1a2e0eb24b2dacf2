/*
 * Handles taps on the confirm button of the download prompt that SignClickListener builds in the
 * sign adapter's shared dialog fields. The Category is read back from the confirm button's tag.
 * When the label reads "现在安装", it installs the saved APK. Otherwise it hides both buttons, shows
 * the progress bar and starts a download task that receives the same views.
 */
package com.melvitec.integralwall.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.SignDialogDownloadTask;
import com.melvitec.integralwall.utils.AppUtils;

class InstallClickListener implements View.OnClickListener {
	final SignClickListener parent;

	InstallClickListener(SignClickListener signClickListener) {
		this.parent = signClickListener;
	}

	public void onClick(View v) {
		if (((Button) v).getText().equals("现在安装")) {
			Button confirmButton = parent.adapter.confirmButton;
			String url = ((Category) confirmButton.getTag()).getCateDownUrl();
			String shortfileName = Uri
					.parse(url).getQueryParameter("pgmd5");
			// The file name is the URL's pgmd5 value plus ".apk", so pgmd5=abc gives abc.apk. A
			// missing parameter yields null, which String.valueOf turns into "null.apk".
			String fileName = new StringBuilder(String.valueOf(shortfileName))
					.append(".apk").toString();
			AppUtils appUtils = new AppUtils(parent.adapter.context);
			appUtils.installApk(fileName);
		} else {
			Button confirmButton = parent.adapter.confirmButton;
			parent.adapter.confirmButton.setVisibility(View.GONE);
			parent.adapter.cancelButton.setVisibility(View.GONE);
			parent.adapter.progressBar.setVisibility(View.VISIBLE);
			new SignDialogDownloadTask(parent.adapter.context,
					parent.adapter.progressBar, (Category) confirmButton.getTag(),
					parent.adapter.confirmButton, parent.adapter.cancelButton)
					.execute(new Integer[0]);
		}
	}
}
