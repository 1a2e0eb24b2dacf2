/*
 * Loads the first page of lottery records for MyLotteryListActivity in the background and hides
 * the list and the refresh button behind a progress view until the page arrives. onPreExecute
 * switches the views on the UI thread, doInBackground fetches and parses the page, and
 * onPostExecute appends the records to the activity's shared items list, notifies the adapter and
 * shows the list again. The activity's pageIndex counter is shared with the refresh and load-more
 * tasks.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import com.melvitec.integralwall.api.MyLotsFetcher;
import com.melvitec.integralwall.data.DetailInfo;
import com.melvitec.integralwall.utils.JsonParser;

class LotteryFirstLoadTask extends AsyncTask {
  final MyLotteryListActivity activity;

	public LotteryFirstLoadTask(MyLotteryListActivity activity,Context context) {
	this.activity = activity;
	}

protected List loadNextPageWithFooter(Integer... params){
		 MyLotsFetcher fetcher  = new MyLotsFetcher(activity);
		  // The post-increment fetches the current page and then advances the shared counter, so
		  // the next load-more asks for the page after it; if pageIndex is 1, page 1 is fetched
		  // and the counter is left at 2.
		  String result = fetcher.fetchPage(activity.pageIndex++);
		  List records = JsonParser.parseLotteryRecords("ads",result);
		  return records;
}
	
protected void appendPageWithFooter(List records){
	  for(int i=0;i<records.size();i++){
		  DetailInfo item = (DetailInfo) records.get(i);
		  activity.items.add(item);
	  }
	  activity.adapter.notifyDataSetChanged();
	  activity.progressBar.setVisibility(View.GONE);
	  activity.progressLayout.setVisibility(View.GONE);
	  activity.refreshButton.setVisibility(View.VISIBLE);
      activity.listView.setVisibility(View.VISIBLE);
}
		
	 @Override
	 protected void onPreExecute() {
		  activity.progressBar.setVisibility(View.VISIBLE);
		  activity.progressLayout.setVisibility(View.VISIBLE);
		  activity.refreshButton.setVisibility(View.GONE);
		  activity.listView.setVisibility(View.GONE);
	 }
	
		@Override
		protected Object doInBackground(Object... params) {
			return loadNextPageWithFooter((Integer[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			appendPageWithFooter((List)result);
		}
		
}
