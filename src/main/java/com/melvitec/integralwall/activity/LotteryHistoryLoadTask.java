/*
 * Loads the draw history in the background and appends it to LotteryHistoryActivity's list.
 * onPreExecute shows the progress views and hides the refresh button and the list. doInBackground
 * fetches JSON through DrawHistoryFetcher and parses it with JsonParser.parseBets under the "ads"
 * key. showHistory adds each OfferInfo to activity.records, notifies the adapter and swaps the
 * visibility back.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.DrawHistoryFetcher;
import com.melvitec.integralwall.data.OfferInfo;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

class LotteryHistoryLoadTask extends AsyncTask {
	final LotteryHistoryActivity activity;

	public LotteryHistoryLoadTask(LotteryHistoryActivity activity, Context context) {
		super();
		this.activity = activity;
	}

	protected List loadHistory(Integer... args) {
		DrawHistoryFetcher fetcher = new DrawHistoryFetcher(activity);
		String json = fetcher.fetchDrawHistory();
		List records = JsonParser.parseBets("ads", json);
		return records;
	}

	/**
	 * Records are appended to activity.records, never replaced, so a second run adds to what is
	 * already shown unless records is cleared before it.
	 */
	protected void showHistory(List records) {
		for (int i = 0; i < records.size(); i++) {
			OfferInfo r = (OfferInfo) records.get(i);
			activity.records.add(r);
		}
		activity.historyAdapter.notifyDataSetChanged();
		activity.progressBar.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		activity.historyList.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return this.loadHistory((Integer[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showHistory((List) result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.refreshButton.setVisibility(View.GONE);
		activity.historyList.setVisibility(View.GONE);
	}
}
