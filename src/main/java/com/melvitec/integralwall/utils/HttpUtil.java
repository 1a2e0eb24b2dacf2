package com.melvitec.integralwall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求与图片下载
 */
public class HttpUtil {

	private static byte[] get(String url) throws IOException {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// getInputStream throws for error statuses, so HTTP errors surface as IOException:
			// fetchResponse then returns "", and downloadBitmap passes the exception on.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	// 返回响应内容，失败时返回""
	public static String fetchResponse(String url) {
		try {
			return new String(get(url), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 下载图片到缓存文件并解码
	public static Bitmap downloadBitmap(String url, File cacheFile) throws IOException {
		byte[] data = get(url);
		FileOutputStream out = new FileOutputStream(cacheFile);
		out.write(data);
		out.close();
		// Bytes that are not an image are still written to the file, and decoding them returns
		// null.
		return BitmapFactory.decodeFile(cacheFile.getPath());
	}
}
