/*
 * Loads the current bet info in the background and sets MoreLotteryActivity's sign button to
 * match. The button shows a loading text first. Afterwards it is wired to the activity's own click
 * handler only when the info exists and has action type "Y". Otherwise it shows a stopped text and
 * gets no new listener here.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

import com.melvitec.integralwall.api.BetInfoFetcher;
import com.melvitec.integralwall.data.OfferInfo;

class LotteryLoadTask extends AsyncTask {

    final MoreLotteryActivity activity;

    LotteryLoadTask(final MoreLotteryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadLotteryInfo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showLotteryState((OfferInfo) result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.signButton.setText("正在加载...");
    }

    protected OfferInfo loadLotteryInfo(String... params) {
        BetInfoFetcher fetcher = new BetInfoFetcher(activity);
        return fetcher.fetchBetInfo();
    }

    protected void showLotteryState(OfferInfo result) {
        // The result is stored even when it is null, replacing any earlier value.
        activity.betInfo = result;
        if ((result != null) && (result.getActionType().equals("Y"))) {
            activity.signButton.setText("进入抽奖");
            activity.signButton.setOnClickListener(activity);
        } else {
            activity.signButton.setText("停止投注");
        }
    }
}
