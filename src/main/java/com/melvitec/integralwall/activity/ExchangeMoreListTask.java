package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.ActionRequester;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads the exchange options for activity.moreType and shows the available amount, i.e. the
 * balance minus the locked part.
 */
class ExchangeMoreListTask extends AsyncTask<String, Void, List> {
	private String balance = "0";
	private String lockedAmount = "0";
	final ExchMoreListActivity activity;
	private Context context;

	public ExchangeMoreListTask(ExchMoreListActivity activity,
			Context context) {
		this.activity=activity;
		this.context = context;
	}

	protected List loadExchangeList(String... params) {
		ActionRequester actionRequester = new ActionRequester(activity);
		String jsonStr = actionRequester
				.requestAction(activity.moreType);
		// A missing or null "balance" or "lockp" leaves that field at "0". A JSON error or a failed
		// request is only logged before the list is parsed.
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
		List exchangeList = JsonParser
				.parseBonuses("ads", jsonStr);
		return exchangeList;
	}

	protected void showExchangeList(List result) {
		super.onPostExecute(result);
		activity.loadingLayout.setVisibility(View.GONE);
		// Available amount is balance minus locked, e.g. "120.5" and "20" give 100.5. Both must be
		// numeric, or parseFloat throws.
		Float currentAmount = Float.parseFloat(balance)
				- Float.parseFloat(lockedAmount);
		activity.amountView.setText("可用余额:" + currentAmount + " "
				+ AppConfig.currencyName + "(" + lockedAmount
				+ AppConfig.currencyName + "锁定)");
		// balance and lockedAmount are passed on as the raw strings.
		activity.exchangeList.bind(result, activity,
				activity.moreType, balance, lockedAmount);
	}

	@Override
	protected List doInBackground(String... params) {
		return loadExchangeList(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showExchangeList(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
