/*
 * Loads the account balance in the background for an ExchangeListView and writes it back to that
 * view. onPreExecute puts a progress dialog on the list, and doInBackground asks BalanceFetcher
 * for the balance using the exchangeLog given to the constructor. onPostExecute then dismisses
 * that dialog, shows the balance and locked amount in a text view found higher in the view tree,
 * and stores both strings on the list for ExchangeClickListener's balance check.
 */
package com.melvitec.integralwall.bitmap.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.api.BalanceFetcher;
import com.melvitec.integralwall.utils.AppConfig;

import java.util.HashMap;

class BalanceTask extends AsyncTask
{
	final ExchangeListView exchangeList;
	private Context context;
	private String exchangeLog;

	public BalanceTask (ExchangeListView exchangeList, Context context, String exchangeLog) {
		super();
		this.exchangeList = exchangeList;
		this.context = context;
		this.exchangeLog = exchangeLog;
	}
	
	/**
	 * The p array is not read; the request depends only on exchangeLog.
	 */
	protected HashMap fetchBalance(String[] p) {
		BalanceFetcher fecher = new BalanceFetcher(context);
		return fecher.fetchBalance(exchangeLog);
	}

	// 显示账户余额
	protected void showBalance(HashMap balance) {
		// The dialog was stored on the list by onPreExecute, which runs first on the UI thread.
		exchangeList.progressDialog.dismiss();
		// This needs the list to sit three parent levels below a view that contains
		// zqb_tv_more_money.
		View tvMoney = (View)exchangeList.getParent().getParent().getParent();
		TextView exchangeUserMoney = (TextView)tvMoney.findViewById(R.id.zqb_tv_more_money);
		// If either key is absent, the text and the stored balance strings stay unchanged, but the
		// dialog is still dismissed.
		if(balance.containsKey("balance") && balance.containsKey("lockp")) {
			exchangeUserMoney.setText("账户余额:" +balance.get("balance") + " " + AppConfig.currencyName + "(" + balance.get("lockp") + AppConfig.currencyName + "锁定)");	
			exchangeList.balance = (String) balance.get("balance");
			exchangeList.lockedAmount = (String) balance.get("lockp");
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return fetchBalance((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showBalance((HashMap)result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is indeterminate and cannot be cancelled by the user.
		exchangeList.progressDialog = ProgressDialog.show(context, null,
				"正在发送...", true, false);
	}

}
