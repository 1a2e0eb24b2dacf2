/*
 * Deletes the direct children of FileCache's images directory, which the FileCache constructor
 * creates if it is missing; a null listing is skipped.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除图片缓存（不动已下载的安装包）
 */
public class CacheUtils {

	public static void clearCache(Context context) {
		File[] files = new FileCache(context).cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
