/*
 * Loads the exchange list for activity.moreType and shows the account balance. In the background
 * one ActionRequester call returns JSON; the "balance" and "lockp" values are read from it and the
 * same text is parsed into bonus items. On the UI thread the loading view is hidden, the balance
 * is written, and the list is bound.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.ActionRequester;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

import org.json.JSONObject;

class ExchangeListTask extends AsyncTask<String, Void, List> {
	/**
	 * Stays null when the response lacks "balance"; the text then shows "null" through string
	 * concatenation.
	 */
	private String balance;
	private String lockedAmount;
	final ExchMoreActivity activity;
	private Context context;

	public ExchangeListTask(ExchMoreActivity activity, Context context) {
		this.activity=activity;
		this.context = context;
	}

	protected List loadExchange(String... params) {
		ActionRequester actionRequester = new ActionRequester(activity);
		// Network request made on the worker thread; moreType selects which exchange list is
		// returned.
		String jsonStr = actionRequester.requestAction(activity.moreType);
		// "balance" and "lockp" are optional. A missing or null key leaves the field null, and
		// malformed JSON or a failed request is only logged; the list is still parsed from the
		// same text.
		try {
			JSONObject jb = new JSONObject(jsonStr);
			if (!jb.isNull("balance")) {
				balance = jb.getString("balance");
			}
			if (!jb.isNull("lockp")) {
				lockedAmount = jb.getString("lockp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		List exchangeList = JsonParser.parseBonuses("ads", jsonStr);
		return exchangeList;
	}

	protected void showExchange(List result) {
		super.onPostExecute(result);
		activity.loadingLayout.setVisibility(View.GONE);
		// Balance is shown raw, without subtracting the locked amount.
		activity.moneyText.setText("账户余额:" + balance + " " + AppConfig.currencyName);
		// Empty strings are passed for balance and locked amount, unlike the fetched values.
		activity.exchangeList.bind(result, activity, activity.moreType, "", "");
	}

	@Override
	protected List doInBackground(String... params) {
		return loadExchange(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showExchange(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
