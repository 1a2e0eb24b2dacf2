/*
 * Performs the daily sign-in for MoreSignActivity. A progress dialog is shown first,
 * DailySignRequester is called in the background with the argument 0, and the returned map decides
 * which toast appears. A "result" entry equal to "success" also finishes the activity; a missing
 * entry or any other value reports failure and keeps the screen open.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import com.melvitec.integralwall.api.DailySignRequester;

class SignTask extends AsyncTask {
	private Context context;
   final MoreSignActivity activity;

	public SignTask(MoreSignActivity activity,Context context) {
	this.activity = activity;
	this.context = context;
	}

protected HashMap fetchSign(Integer... params){
	       DailySignRequester fetcher = new DailySignRequester(
			activity);
	       HashMap result = fetcher.requestDailySign(0);
	       return result;
		}
		
protected void showSignResult(HashMap result){
	activity.progressDialog.dismiss();
	if(result.containsKey("result")){
		String code = (String) result.get("result");
		if(code.equals("success")){
			Toast.makeText(activity, "签到成功,已获取奖励,请稍后查看!", Toast.LENGTH_SHORT).show();
			activity.finish();
			}else {
				Toast.makeText(activity, "签到失败!", Toast.LENGTH_SHORT).show();
			}
	}else{
		Toast.makeText(activity, "签到失败!", Toast.LENGTH_SHORT).show();
	}
}

			@Override
			protected Object doInBackground(Object... params) {
				return fetchSign((Integer[])params);
			}

			@Override
			protected void onPostExecute(Object result) {
				showSignResult((HashMap)result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The last two arguments make the dialog indeterminate and not cancelable, so the
				// user cannot dismiss it; showSignResult closes it.
				activity.progressDialog = ProgressDialog.show(activity, null, "正在签到...", true,false);
			}
			
			
}
