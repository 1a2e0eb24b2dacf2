/*
 * Decides what a tap on a sign-in row or its button does, based on the button label and on whether
 * the app is installed and its APK is saved. An installed app labelled "签到" is launched, and a
 * SignCheckThread confirms the sign-in after the delay. A saved but uninstalled APK is installed.
 * Otherwise a download prompt is built into the adapter's shared dialog fields.
 * InstallClickListener and DownloadPromptCancelListener later read those fields back through this
 * listener's adapter field.
 */
package com.melvitec.integralwall.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppUtils;

class SignClickListener implements View.OnClickListener {

	final SignListAdapter adapter;

	private Category item;

	/**
	 * Used both in the toast text and as SignCheckThread's wait in seconds. SignListAdapter fills
	 * it from the item's page URL field.
	 */
	private String delaySeconds;

	private SignViewHolder holder;

	public SignClickListener(SignListAdapter adapter, Category item,
			String delaySeconds, SignViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.delaySeconds = delaySeconds;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.actionButton.getText() == "签到"
				&& AppUtils.getInstance(adapter.context).isAppInstalled(
						item.getCatePkgName())) {
			Toast.makeText(adapter.context, "签到" + delaySeconds + "秒后获得奖励",
					Toast.LENGTH_SHORT).show();
			AppUtils.getInstance(adapter.context).launchApp(
					item.getCatePkgName());
			// The check thread gets the shared context and the adapter, so its result returns
			// through the adapter's handler.
			new SignCheckThread(adapter, adapter.context, delaySeconds, item,
					holder.position).start();
			// Marks the row as in progress until getView next rebinds it and restores the "签到"
			// label.
			holder.actionButton.setText("签到中");
		} else if (AppUtils.isApkDownloaded(item.getCateDownUrl())
				&& !AppUtils.getInstance(adapter.context).isAppInstalled(
						item.getCatePkgName())) {
			String url = item.getCateDownUrl();
			String shortfileName = Uri.parse(url).getQueryParameter("pgmd5");
			String fileName = shortfileName + ".apk";
			AppUtils appUtils = new AppUtils(adapter.context);
			appUtils.installApk(fileName);
		} else if (!AppUtils.isApkDownloaded(item.getCateDownUrl())
				&& !AppUtils.getInstance(adapter.context).isAppInstalled(
						item.getCatePkgName())) {
			// The context is cast to Activity here, so an adapter built with any other Context
			// throws ClassCastException on this path.
			adapter.inflater = ((Activity) adapter.context).getLayoutInflater();
			adapter.dialogView = adapter.inflater.inflate(
					R.layout.zqb_dialog_001, null);
			adapter.dialogView.getBackground().setAlpha(255);
			adapter.dialog = new AlertDialog.Builder(adapter.context).create();
			adapter.dialog.show();
			adapter.dialog.getWindow().setContentView(adapter.dialogView);
			adapter.dialogContent = (TextView) adapter.dialogView
					.findViewById(R.id.zqb_dl_content);
			adapter.progressBar = (ProgressBar) adapter.dialogView
					.findViewById(R.id.zqb_progressBar);
			adapter.confirmButton = (Button) adapter.dialogView
					.findViewById(R.id.zqb_confirm);
			// The confirm button's tag is how InstallClickListener learns which item to install or
			// download.
			adapter.confirmButton.setTag(item);
			adapter.cancelButton = (Button) adapter.dialogView
					.findViewById(R.id.zqb_cancel);
			adapter.dialogContent.setText("下载提示");
			adapter.confirmButton.setText(adapter.context.getResources()
					.getString(R.string.btn_down_now));

			// The prompt's listeners receive this listener rather than the adapter; they reach the
			// dialog views through its adapter field.
			adapter.confirmButton.setOnClickListener(new InstallClickListener(
					this));
			adapter.cancelButton.setOnClickListener(new DownloadPromptCancelListener(
					this));
		}
	}
}
