/*
 * Loads the winners of one draw in the background and binds them into LotteryLuckActivity. It
 * fetches JSON for activity.bet through DrawResultFetcher, parses it with JsonParser.parseWinners
 * under the "ads" key, and hands the list to activity.luckList.bind. The loading layout stays
 * visible and the scroll view hidden until that result arrives, when the two swap.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.DrawResultFetcher;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

class LotteryLuckLoadTask extends AsyncTask {
	final LotteryLuckActivity activity;
	public LotteryLuckLoadTask(LotteryLuckActivity activity, Context context) {
		super();
		this.activity = activity;
	}

	protected List loadLuck(String... args) {

		DrawResultFetcher fetcher = new DrawResultFetcher(activity);
		String json = fetcher.fetchDrawResult(activity.bet);
		List luck = JsonParser.parseWinners("ads", json);
		return luck;
	}

	protected void showLuck(List luck) {
		activity.luckList.bind(luck, activity);
		activity.loadLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return this.loadLuck((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showLuck((List) result);
	}

	@Override
    protected void onPreExecute() {
		activity.loadLayout.setVisibility(View.VISIBLE);
		activity.scrollView.setVisibility(View.GONE);
    }
}
