/*
 * Fetches the account's earnings records and shows them in the transaction list. onPreExecute
 * hides the list and the refresh button and shows three progress views. doInBackground fetches the
 * raw reply for the account id and parses it with parseLogs. onPostExecute installs a new
 * EarningsAdapter and reverses the visibility changes.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.ActionResultFetcher;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

class TransactionLoadTask extends AsyncTask {
	final TransactionList transactionList;
	
	private Context context;
	private String accountId;
	
	public TransactionLoadTask (final TransactionList transactionList, Context context, String accountId) {
		this.transactionList = transactionList;
		
		this.context = context;
		this.accountId = accountId;
	}

	protected List loadTransactions(Integer... args) {
		String result = new ActionResultFetcher(context).fetchActionResult(accountId);
		// The parser receives the account id and the "ads" key along with the reply.
		return JsonParser.parseLogs(accountId,"ads", result);
	}

	protected void showTransactions(List data) {
		// Each load replaces the old adapter with a new one, and the activity serves as both the
		// TransactionList and the Context.
		EarningsAdapter adapter = new EarningsAdapter(transactionList, transactionList, data);
		transactionList.earnList.setAdapter(adapter);
		transactionList.listProgress.setVisibility(View.GONE);
		transactionList.progressLayout.setVisibility(View.GONE);
		transactionList.topProgress.setVisibility(View.GONE);
		transactionList.refreshButton.setVisibility(View.VISIBLE);
		transactionList.earnList.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadTransactions((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showTransactions((List)result);
	}

	@Override
	protected void onPreExecute() {
		transactionList.listProgress.setVisibility(View.VISIBLE);
		transactionList.topProgress.setVisibility(View.VISIBLE);
		transactionList.progressLayout.setVisibility(View.VISIBLE);
		transactionList.refreshButton.setVisibility(View.GONE);
		transactionList.earnList.setVisibility(View.GONE);
	}
}
