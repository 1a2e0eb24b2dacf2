/*
 * Fetches a bitmap for a URL off the UI thread and sets it on one ImageView. Lookup order is the
 * activity's memory cache, then the file cache path for that URL, then a download into that file.
 * A null result leaves the view unchanged.
 */
package com.melvitec.integralwall.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.FileCache;
import com.melvitec.integralwall.utils.HttpUtil;

import java.io.File;

final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
	final ViewPagerActivity activity;
	private ImageView imageView;

	public BitmapLoadTask(ViewPagerActivity activity, ImageView imageView) {
		this.activity=activity;
		this.imageView = imageView;
	}

	protected Bitmap loadBitmap(String... params) {
		// The URL is the cache key in both the memory and file caches.
		Bitmap bitmap = activity.bitmapCache.getBitmap(params[0]);
		if(bitmap==null)
		{
			// A new FileCache replaces activity.fileCache on every memory miss.
			activity.fileCache = new FileCache(activity);
			File bitmapFile = activity.fileCache.getCacheFile(params[0]);
			bitmap = AppUtils.loadBitmap(bitmapFile.getPath());
			if (bitmap == null) {
				try{
					bitmap = HttpUtil.downloadBitmap(params[0], bitmapFile);
					// Only downloaded bitmaps enter the memory cache; bitmaps read from disk are
					// not added.
					activity.bitmapCache.putBitmap(params[0], bitmap);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap result) {
		super.onPostExecute(result);
		if (result != null)
			imageView.setImageBitmap(result);
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
