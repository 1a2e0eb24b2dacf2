/*
 * Fetches one Category by key through AdFetcher in the background, then opens YyitemActivity with
 * it as "cate" and the button text "下载". It is started both by AdsBroadcastReceiver and after type
 * "0" list loads.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.melvitec.integralwall.api.AdFetcher;
import com.melvitec.integralwall.data.Category;

class YyitemLoadTask extends AsyncTask<String, Void, Category> {
	final ViewPagerActivity activity;
	private String key;

	public YyitemLoadTask(ViewPagerActivity activity, String key) {
		this.activity=activity;
		this.key = key;
	}

	protected Category loadItem(String... params) {
		AdFetcher fetcher = new AdFetcher(activity);
		// A failed lookup is not checked here; whatever fetchAd returns, null included, is passed
		// on.
		Category item = fetcher.fetchAd(key);
		return item;
	}

	protected void showItem(Category cate) {
		Intent intent = new Intent(activity, YyitemActivity.class);
		intent.putExtra("cate", cate);
		intent.putExtra("btn_text", "下载");
		activity.startActivity(intent);
	}
	
	@Override
	protected Category doInBackground(String... params) {
		return loadItem(params);
	}

	@Override
	protected void onPostExecute(Category result) {
		showItem(result);
	}

}
