/*
 * Maps each image URL to a fixed file in an "images" folder under the app's cache directory, so
 * ImageLoader and CacheUtils both work on the same place.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;

import java.io.File;

/**
 * 图片文件缓存，存放在应用缓存目录下的 images 中
 */
public class FileCache {

	File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getCacheFile(String url) {
		// The file name is the decimal hashCode of the URL, which can carry a minus sign.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
