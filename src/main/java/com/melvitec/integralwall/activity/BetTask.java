/*
 * Places a bet off the main thread and applies the server's reply to LotteryActivity. onPreExecute
 * shows a progress dialog and stores it in activity.progressDialog. doInBackground passes the
 * constructor's values to BetApi.placeBet. onPostExecute dismisses that dialog, updates
 * activity.bet and activity.freeBets from the reply, and shows a success or failure toast.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.BetApi;

import java.util.HashMap;

class BetTask extends AsyncTask {
	final LotteryActivity activity;
	
	private String numbers, type, issue;
	private int amount, multiple;
	
	public BetTask(LotteryActivity activity, String numbers, String issue, 
			int multiple, int amount, String type) {
		super();
		this.activity = activity;
		this.numbers = numbers;
		this.issue = issue;
		this.multiple = multiple;
		this.amount = amount;
		this.type = type;
	}
	
	protected HashMap fetchResult(String... args) {
		BetApi api = new BetApi(activity);
		HashMap result = api.placeBet(numbers, issue, 
				multiple, amount, type);
		return result;
	}
	/**
	 * Only a "status" of "200" counts as success; a missing status or any other value shows the
	 * same failure toast. The "balance" and "free" values are cast to String and parsed, so a
	 * non-numeric value throws NumberFormatException.
	 */
	protected void showResult(HashMap result) {
		activity.progressDialog.dismiss();
		if (result.containsKey("status")) {
			if (result.get("status").equals("200")) {
				if (result.containsKey("balance")) {
					activity.bet.setReward(Double.parseDouble((String)result.get("balance")));
				}
				if (result.containsKey("free")) {
					activity.bet.setProgress(Integer.parseInt((String)result.get("free")));
				}
				
				// freeBets becomes 1 only when the progress is 0 after the update.
				// SubmitBetListener subtracts freeBets from the bet count when it computes the
				// amount.
				if (activity.bet.getProgress() == 0) {
					activity.freeBets = 1;
				} else {
					activity.freeBets = 0;
				}
				
				Toast.makeText(activity, "投注成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "投注失败，请检查网络!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "投注失败，请检查网络!", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected Object doInBackground(Object... args) {
		return this.fetchResult((String[])args);
	}
	@Override
	protected void onPostExecute(Object result) {
		this.showResult((HashMap) result);
	}
	@Override
    protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, null, 
				"正在投注...", true, false);
    }
}
