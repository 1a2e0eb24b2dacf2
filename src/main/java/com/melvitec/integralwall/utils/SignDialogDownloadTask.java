/*
 * Reuses UpdateDownloadTask's progress-bar handling with the category's URL and its <pgmd5>.apk
 * name instead of zqb.apk. Because verIf "0" is not "1", the cancel button is shown when the
 * download ends.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melvitec.integralwall.data.Category;

/**
 * 签到列表对话框中下载广告 APK 到 <pgmd5>.apk; 完成后确认按钮显示"现在安装"
 */
public class SignDialogDownloadTask extends UpdateDownloadTask {

	public SignDialogDownloadTask(Context context, ProgressBar progressBar, Category category,
			Button confirmButton, Button cancelButton) {
		super(context, progressBar, category.getCateDownUrl(), apkFileName(category), confirmButton, cancelButton, "0");
	}
}
