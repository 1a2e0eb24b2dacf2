/*
 * Loads the share channels for the activity's product and appends them to the activity's channel
 * list. Before the request, the list view is hidden behind a progress bar. The list is shown again
 * once the parsed items have been added and the adapter notified.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.ShareListFetcher;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

class ShareAdsTask extends AsyncTask {
	final ShareActivity shareActivity;
	
	ShareAdsTask (final ShareActivity shareActivity)
	{
		this.shareActivity = shareActivity;
	}
	
	protected String fetchShareAds(String... inputs) {
		// The task's inputs are not used; the app id and package name come from the activity's
		// productInfo.
		String result = new ShareListFetcher(shareActivity).fetchShareList(shareActivity.productInfo.getAppId(),shareActivity.productInfo.getCatePkgName());
		return result;
	}

	protected void showShareAds(String result) {
		// parseRuns receives an empty first argument and the "ads" key.
		List channelList = JsonParser.parseRuns("","ads", result);
		for (int i = 0; i < channelList.size(); i++) { 
			AppInfo channelItem = (AppInfo) channelList.get(i);
			// Items are appended, so running the task twice also keeps the channels from the
			// earlier run.
			shareActivity.channels.add(channelItem);
		}
		shareActivity.channelAdapter.notifyDataSetChanged();
		shareActivity.listView.setVisibility(View.VISIBLE);
		shareActivity.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchShareAds((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showShareAds((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		shareActivity.listView.setVisibility(View.GONE);
		shareActivity.progressBar.setVisibility(View.VISIBLE);
	}
}
