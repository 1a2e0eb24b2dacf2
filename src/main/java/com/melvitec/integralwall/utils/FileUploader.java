/*
 * Uploads one file per call as a multipart POST on its own thread, reporting messages, the HTTP
 * code and the response body to one shared StatusCallback. upload checks that the file exists,
 * records the caller's passCode against the File and starts a FileUploadTask. uploadFile takes
 * that passCode back out of the map so that every callback carries it. setCallback must be called
 * first, since both paths call callback directly. The duration of the most recently finished
 * request is kept statically for getElapsedSeconds.
 */
package com.melvitec.integralwall.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传文件，结果通过 StatusCallback 回报
 */
public class FileUploader {

	private static final FileUploader instance = new FileUploader();
	/**
	 * Overwritten by each upload as it finishes, whichever thread ran it.
	 */
	private static long elapsedMillis;

	private StatusCallback callback;
	// 每个文件对应的上传编号
	private final Map<File, Integer> passCodes = new HashMap<File, Integer>();

	public static FileUploader getInstance() {
		return instance;
	}

	public void setCallback(StatusCallback callback) {
		this.callback = callback;
	}

	// 上一次请求的耗时（秒）
	public static long getElapsedSeconds() {
		// Integer division truncates: 2999 ms gives 2.
		return elapsedMillis / 1000;
	}

	public void upload(String filePath, String fileKey, String url, Map params, int passCode) {
		File file = new File(filePath);
		if (!file.exists()) {
			// A missing file is reported as 404 with the passCode on the caller's thread, and no
			// upload thread is started.
			callback.notifyResult(404, "文件不存在", passCode);
			return;
		}
		// The map is written on the caller's thread and read on the upload thread, hence the lock.
		// File equality compares paths, so the entry is keyed by path.
		synchronized (passCodes) {
			passCodes.put(file, passCode);
		}
		new Thread(new FileUploadTask(this, file, fileKey, url, params)).start();
	}

	void uploadFile(File file, String fileKey, String url, Map params) {
		int passCode;
		synchronized (passCodes) {
			// remove both fetches and clears the entry, so the map does not grow with finished
			// uploads.
			passCode = passCodes.remove(file);
		}
		callback.notifyMessage("上传中...", passCode);
		// A random UUID boundary is very unlikely to occur inside the data it separates.
		String boundary = UUID.randomUUID().toString();
		long start = System.currentTimeMillis();
		int code = 0;
		String body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			Iterator it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// Each parameter becomes one text part named by its key, with the value's string
				// form as its body. Example: key "uid", value 7 gives "--B", CRLF, the
				// Content-Disposition header with name="uid", a blank line, "7", CRLF.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// The leading CRLF ends the file bytes, and "--boundary--" closes the multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			// Status 400 and above is read from the error stream, since getInputStream throws
			// there. A null error stream leaves the body empty.
			InputStream response = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while (response != null && (n = response.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			body = bytes.toString("UTF-8");
			conn.disconnect();
		} catch (Exception e) {
			// code keeps whatever value was set before the failure (0 if no response code was
			// read), and the body becomes the exception's text.
			body = e.toString();
		}
		elapsedMillis = System.currentTimeMillis() - start;
		// Only exactly 200 gives the success message. notifyResult always follows notifyMessage
		// with the same passCode.
		callback.notifyMessage(code == HttpURLConnection.HTTP_OK ? "上传成功" : "上传失败", passCode);
		callback.notifyResult(code, body, passCode);
	}
}
