/*
 * Ties an ApkDownloader to a button-like TextView. The category's download URL is saved as
 * <pgmd5>.apk, and the button's text follows the task from start, through percentages, to success
 * or failure, with a toast on failure. The View passed in must be a TextView, or the cast in the
 * constructor fails.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.data.Category;

/**
 * 列表/详情页的下载按钮: 下载中显示百分比(不匹配任何按钮动作), 成功后显示"安装赚钱", 失败恢复"下载"
 */
public class ButtonDownloadTask extends ApkDownloader {
	private final Context context;
	private final TextView button;

	public ButtonDownloadTask(Context context, View button, Category category) {
		super(category.getCateDownUrl(), apkFileName(category));
		this.context = context;
		this.button = (TextView) button;
	}

	@Override
	protected void onPreExecute() {
		button.setText("下载中");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the percentage published by doInBackground, shown as for example "37%".
		button.setText(values[0] + "%");
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) {
			button.setText("安装赚钱");
		} else {
			button.setText("下载");
			Toast.makeText(context, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
