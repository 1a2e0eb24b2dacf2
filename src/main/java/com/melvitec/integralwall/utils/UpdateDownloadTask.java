/*
 * Drives a 0–100 ProgressBar from ApkDownloader's percentages. When the download ends it hides the
 * bar and reveals the confirm button, relabelled only on success, with a toast on failure. The
 * public constructor fixes the file name to zqb.apk; the package-level one lets
 * SignDialogDownloadTask choose its own name. After success or failure alike, the cancel button is
 * revealed only when verIf is not "1".
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * 下载新版本到 zqb.apk; 完成后确认按钮显示"现在安装", verIf 为 "1"(强制升级)时不显示取消按钮
 */
public class UpdateDownloadTask extends ApkDownloader {
	private final Context context;
	private final ProgressBar progressBar;
	private final Button confirmButton;
	private final Button cancelButton;
	private final String verIf;

	public UpdateDownloadTask(Context context, ProgressBar progressBar, String url,
			Button confirmButton, Button cancelButton, String verIf) {
		this(context, progressBar, url, "zqb.apk", confirmButton, cancelButton, verIf);
	}

	UpdateDownloadTask(Context context, ProgressBar progressBar, String url, String fileName,
			Button confirmButton, Button cancelButton, String verIf) {
		super(url, fileName);
		this.context = context;
		this.progressBar = progressBar;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.verIf = verIf;
	}

	@Override
	protected void onPreExecute() {
		// Max 100 matches the percentage scale that doInBackground publishes.
		progressBar.setMax(100);
		progressBar.setProgress(0);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		progressBar.setVisibility(View.GONE);
		if (ok) {
			confirmButton.setText("现在安装");
		} else {
			// 失败时按钮保留原文字, 再点一次重新下载
			Toast.makeText(context, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// The confirm button is shown in both outcomes, so a failed download can be started again.
		confirmButton.setVisibility(View.VISIBLE);
		if (!"1".equals(verIf)) {
			cancelButton.setVisibility(View.VISIBLE);
		}
	}
}
