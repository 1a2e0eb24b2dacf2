/*
 * displayImage records the latest URL for each ImageView and shows a memory-cached bitmap at once.
 * Otherwise it starts a LoadTask on the shared thread pool, which reads the FileCache file or
 * downloads into it, then stores the bitmap in the static memory cache. The result is applied only
 * if the view still wants that URL. memoryCache and requests are static, so every ImageLoader
 * shares them.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 异步加载图片：先查内存缓存，再查文件缓存，最后从网络下载
 */
public class ImageLoader {

	private static final BitmapCache memoryCache = new BitmapCache();
	// 每个ImageView最后一次请求的地址，列表复用时只显示最新的
	private static final Map<ImageView, String> requests = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private final FileCache fileCache;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void displayImage(String url, ImageView imageView) {
		if (url == null) {
			return;
		}
		// Recording the URL before the cache lookup means even a memory hit supersedes an older
		// pending load for this view: when that load finishes, its URL no longer matches.
		requests.put(imageView, url);
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// THREAD_POOL_EXECUTOR lets several images load in parallel instead of on AsyncTask's
			// serial default.
			new LoadTask(imageView, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView imageView;
		private final String url;

		LoadTask(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			File file = fileCache.getCacheFile(url);
			// A missing cache file gives null and triggers the download; an undecodable file also
			// gives null and is overwritten by the download.
			Bitmap bitmap = AppUtils.loadBitmap(file.getPath());
			if (bitmap == null) {
				try {
					bitmap = HttpUtil.downloadBitmap(url, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bitmap != null) {
				memoryCache.putBitmap(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Example: a recycled view is asked for URL A, then URL B. When A's task finishes,
			// requests holds B, so A's bitmap is dropped from the view but stays in the memory
			// cache.
			if (bitmap != null && url.equals(requests.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
