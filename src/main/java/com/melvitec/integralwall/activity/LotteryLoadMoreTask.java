/*
 * Fetches the next lottery page in the background and appends its records to
 * MyLotteryListActivity's item list. It then tells the pull-to-refresh view that the footer
 * refresh has finished, which closes its loading indicator.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

import java.util.List;

import com.melvitec.integralwall.api.MyLotsFetcher;
import com.melvitec.integralwall.data.DetailInfo;
import com.melvitec.integralwall.utils.JsonParser;

class LotteryLoadMoreTask extends AsyncTask {

  final MyLotteryListActivity activity;

	LotteryLoadMoreTask(MyLotteryListActivity activity) {
	this.activity = activity;
}

protected List loadNextPage(Integer... params){
		  MyLotsFetcher fetcher  = new MyLotsFetcher(activity);
		  // Uses the shared pageIndex and then advances it before the result is known; after
		  // LotteryRefreshTask resets it to 2, the first load-more fetches page 2 and leaves the
		  // counter at 3.
		  String result = fetcher.fetchPage(activity.pageIndex++);
		  List records = JsonParser.parseLotteryRecords("ads",result);
		  return records;
}
	
protected void appendPage(List records){
	  for(int i=0;i<records.size();i++){
		  DetailInfo item = (DetailInfo) records.get(i);
		  activity.items.add(item);
	  }
	  activity.adapter.notifyDataSetChanged();  
      activity.refreshView.onFooterRefreshComplete();
}

		@Override
		protected Object doInBackground(Object... params) {
			return loadNextPage((Integer[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			appendPage((List)result);
		}
		
}
