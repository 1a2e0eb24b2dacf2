/*
 * Loads account details in the background and shows them on the user info screen. loadUserinfo
 * fetches the account reply, keeps its balance and lockP values in fields, and parses the item
 * list from the same reply. showUserinfo then writes both amounts as colored HTML, binds the list,
 * and replaces the loading views with the content.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import com.melvitec.integralwall.api.AccountFetcher;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

import org.json.JSONObject;

class UserinfoTask extends AsyncTask {
	final UserinfoActivity userinfoActivity;
	
	private Context context;
	private String lockedPoints;
	private String balance;  //账户积分
	
	public UserinfoTask(final UserinfoActivity userinfoActivity, Context context){
		this.userinfoActivity = userinfoActivity;
		
		this.context = context;
	}

	protected List loadUserinfo(Integer... args) {
		// The account is always requested with the argument 1.
		String result = new AccountFetcher(userinfoActivity).fetchAccount(1);
		JSONObject jResult;
		try {
			jResult = new JSONObject(result);
			// A missing or null key leaves its field unset, and string concatenation then renders
			// it on screen as the text null.
			if (!jResult.isNull("balance")) {
				this.balance = jResult.getString("balance");
			}
            if (!jResult.isNull("lockP")) {
            	this.lockedPoints = jResult.getString("lockP");
            }
		} catch (Exception e) {
			e.printStackTrace();//返回的数据有问题
		}
	    
		// Items are parsed even when reading the JSON above failed.
		return JsonParser.parseItems("ads", result);
	}
	
	protected void showUserinfo(List result) {
		// Each amount appears as bold orange text, followed by two non-breaking spaces and the
		// currency name.
		userinfoActivity.balanceView.setText(Html.fromHtml("<font color='#F16900'><b>" + 
                 this.balance + "&nbsp;&nbsp;"+AppConfig.currencyName+"</b></font>"));
		userinfoActivity.accountLockView.setText(Html.fromHtml("<font color='#F16900'><b>" + 
                this.lockedPoints + "&nbsp;&nbsp;"+AppConfig.currencyName+"</b></font>"));
		
		userinfoActivity.infoList.bind(result, context);
		userinfoActivity.progressBar.setVisibility(View.GONE);
		
		userinfoActivity.loadingLayout.setVisibility(View.GONE);
		userinfoActivity.refreshButton.setVisibility(View.VISIBLE);
		userinfoActivity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadUserinfo((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showUserinfo((List)result);
	}

	@Override
	protected void onPreExecute() {
		userinfoActivity.progressBar.setVisibility(View.VISIBLE);
		userinfoActivity.loadingLayout.setVisibility(View.VISIBLE);
		userinfoActivity.refreshButton.setVisibility(View.GONE);
		userinfoActivity.contentLayout.setVisibility(View.GONE);
	}
}
