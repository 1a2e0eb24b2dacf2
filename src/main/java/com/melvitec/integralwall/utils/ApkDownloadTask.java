package com.melvitec.integralwall.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvitec.integralwall.data.Category;

/**
 * 签到列表对话框中下载广告 APK 到 <pgmd5>.apk; 完成后确认按钮显示"现在安装"
 */
public class ApkDownloadTask extends ApkDownloader {
	private final Context context;
	private final ProgressBar progressBar;
	private final Button confirmButton;
	private final Button cancelButton;

	public ApkDownloadTask(Context context, ProgressBar progressBar, Category category,
			Button confirmButton, Button cancelButton) {
		super(category.getCateDownUrl(), apkFileName(category));
		this.context = context;
		this.progressBar = progressBar;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
	}

	@Override
	protected void onPreExecute() {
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
			Toast.makeText(context, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		confirmButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
	}
}
