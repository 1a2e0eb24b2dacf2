/*
 * Gathers static helpers for connectivity, device identifiers, time formatting, bitmap loading and
 * URL query building. Instance methods need a Context: they read package information, install an
 * APK from the storage directory and launch apps. getInstance keeps one instance bound to the
 * application context. buildQueryString, buildParams and buildLogLine all delegate unchanged to
 * buildEncodedQuery, and isAppInstalled delegates to isPackageInstalled. isApkDownloaded and
 * installApk use the same directory that ApkDownloader writes to.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用相关的工具：网络、设备、版本、安装包与请求参数拼接
 */
public class AppUtils {

	private static AppUtils instance;

	private Context context;

	public AppUtils(Context context) {
		this.context = context;
	}

	public static synchronized AppUtils getInstance(Context context) {
		// The check compares references, so the singleton is rebuilt only when a different
		// application context arrives. Storing the application context rather than the caller's
		// context keeps an Activity from being held by the static field.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AppUtils(context.getApplicationContext());
		}
		return instance;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// IMEI，取不到时用ANDROID_ID
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// getDeviceId throws SecurityException without the phone-state permission. The
			// exception is logged and ANDROID_ID is used instead; the result is never null, and ""
			// at worst.
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	// IMSI
	public static String getSubscriberId(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return id == null ? "" : id;
	}

	// 下载地址对应的安装包文件：存储目录下的 <pgmd5>.apk
	public static boolean isApkDownloaded(String downUrl) {
		// Must match ApkDownloader.apkFileName and installApk's path, or a finished download is
		// not found.
		String pgmd5 = Uri.parse(downUrl).getQueryParameter("pgmd5");
		return new File(AppConfig.storageDir + AppConfig.storageDirName + "/" + pgmd5 + ".apk").exists();
	}

	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		try {
			// Keeps month, day, hour and minute, dropping the year and seconds. Input that does
			// not parse in the first pattern is returned unchanged, and null gives "".
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		} catch (Exception e) {
			return time;
		}
	}

	public static Bitmap loadBitmap(String path) {
		// A missing file gives null without trying to decode it; an existing file that
		// BitmapFactory cannot decode also ends as null.
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	// prefix + k1=v1&k2=v2…，按插入顺序，值做UTF-8编码
	public static String buildEncodedQuery(String prefix, Map params) {
		// Example: prefix "a?" with entries k="x y" and n=null gives "a?k=x+y&n=". Keys are
		// appended as they are; values are form-encoded, so a space becomes "+". The "&" goes only
		// between entries, and an empty map returns just the prefix.
		StringBuilder sb = new StringBuilder(prefix);
		Iterator it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			Object value = entry.getValue();
			try {
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (it.hasNext()) {
				sb.append('&');
			}
		}
		return sb.toString();
	}

	public String buildUrl(String url, Map params) {
		String query = buildEncodedQuery("", params);
		return "http://" + url + (query.length() > 0 ? "?" + query : "");
	}

	public String buildQueryString(String prefix, Map params) {
		return buildEncodedQuery(prefix, params);
	}

	public String buildParams(String prefix, Map params) {
		return buildEncodedQuery(prefix, params);
	}

	public String buildLogLine(String prefix, Map params) {
		return buildEncodedQuery(prefix, params);
	}

	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found, an empty PackageInfo is used, so
			// getVersionName gives "" and getVersionCode gives "0".
			return new PackageInfo();
		}
	}

	public String getVersionName() {
		String name = getPackageInfo().versionName;
		return name == null ? "" : name;
	}

	public String getVersionCode() {
		return String.valueOf(getPackageInfo().versionCode);
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	// 已安装应用的包名，逗号分隔
	public String getInstalledApps() {
		StringBuilder sb = new StringBuilder();
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			// A comma is added only before the second and later names, so there is no leading or
			// trailing separator.
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(info.packageName);
		}
		return sb.toString();
	}

	public boolean isPackageInstalled(String pkg) {
		// A null or empty package name returns false without asking the PackageManager.
		if (pkg == null || pkg.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isAppInstalled(String pkg) {
		return isPackageInstalled(pkg);
	}

	// 安装存储目录下的安装包
	public void installApk(String fileName) {
		File file = new File(AppConfig.storageDir + AppConfig.storageDirName + "/" + fileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// ACTION_VIEW with the package-archive MIME type opens the installer. NEW_TASK is required
		// when starting from a non-Activity context, such as the application context that
		// getInstance stores.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void launchApp(String pkg) {
		// A null package or a package with no launch intent does nothing.
		Intent intent = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
