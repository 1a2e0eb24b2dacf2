/*
 * Reloads the lottery list from page 1 after a header pull. The background step fetches and parses
 * page 1, and the UI step replaces the activity's items with the result and closes the header
 * refresh indicator.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

import java.util.List;

import com.melvitec.integralwall.api.MyLotsFetcher;
import com.melvitec.integralwall.data.DetailInfo;
import com.melvitec.integralwall.utils.JsonParser;

class LotteryRefreshTask extends AsyncTask {

  final MyLotteryListActivity activity;

	LotteryRefreshTask(MyLotteryListActivity activity) {
	this.activity = activity;
}

protected List loadAdsPage(Integer... params){
		MyLotsFetcher fetcher = new MyLotsFetcher(activity);
		String result = fetcher.fetchPage(1);
		List records = JsonParser.parseLotteryRecords("ads",result);
		return records;
	}
	
protected void refreshAds(List records){
	    activity.items.clear();
		// Page 1 is now in the list, so resetting the counter to 2 makes the next
		// LotteryLoadMoreTask fetch page 2 instead of continuing from the old position.
		activity.pageIndex = 2;
		for(int i=0;i<records.size();i++){
			 DetailInfo item = (DetailInfo) records.get(i);
	         activity.items.add(item); 
	       }
        activity.adapter.notifyDataSetChanged(); 
        activity.refreshView.onHeaderRefreshComplete();
}
		
		@Override
		protected Object doInBackground(Object... params) {
			return loadAdsPage((Integer[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			refreshAds((List)result);
		}
		
}
