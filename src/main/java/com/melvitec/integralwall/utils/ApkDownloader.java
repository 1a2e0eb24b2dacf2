/*
 * Runs a single HTTP download off the UI thread and writes the body to a named file in the app's
 * storage directory. Progress is published as integer percentages, which subclasses display in
 * onProgressUpdate; they react to the Boolean result in onPostExecute. The URL and file name come
 * from the subclass constructor, and the execute arguments are never read.
 */
package com.melvitec.integralwall.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.melvitec.integralwall.data.Category;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 三个 APK 下载任务共用的下载过程: 下载到存储目录, 以百分比发布进度, 成功返回 true
 */
public abstract class ApkDownloader extends AsyncTask<Integer, Integer, Boolean> {

	private final String url;
	private final String fileName;

	protected ApkDownloader(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	// 广告 APK 的文件名: <pgmd5>.apk
	static String apkFileName(Category category) {
		// Appends ".apk" to the pgmd5 query parameter of the category's download URL.
		// AppUtils.isApkDownloaded builds the same name to find the finished file.
		return Uri.parse(category.getCateDownUrl()).getQueryParameter("pgmd5") + ".apk";
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		File dir = new File(AppConfig.storageDir + AppConfig.storageDirName);
		dir.mkdirs();
		File target = new File(dir, fileName);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : "http://" + url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// getContentLength is -1 when the length is unknown, and then no progress is
			// published. Example: 4096 of 8192 bytes gives 4096*100/8192 = 50. Keeping done as a
			// long keeps done*100 from overflowing on large files.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					publishProgress((int) (done * 100 / total));
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partial file is deleted, so only completed downloads remain under
			// fileName.
			target.delete();
			return false;
		}
	}
}
