/*
 * Submits an order number for the activity's category in the background and reports the outcome
 * with a toast. onPreExecute shows a blocking progress dialog and stores it on the activity.
 * doInBackground calls SurveyOrderApi with the input and the category's status, tag and reward.
 * onPostExecute dismisses that dialog before showing the toast.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.SurveyOrderApi;

class ResearchSendTask extends AsyncTask {
	final ResearchActivity researchActivity;
	
	ResearchSendTask (final ResearchActivity researchActivity)
	{
		this.researchActivity = researchActivity;
	}
	
	protected String sendInBackground(String... inputs) {
		String orderInput = inputs[0];
		String result = new SurveyOrderApi(researchActivity).submitOrder(orderInput,
				researchActivity.category.getTaskStatus(),
				researchActivity.category.getTaskTag(),
				researchActivity.category.getTaskReward());
		return result;
	}
	
	protected void showSendResult(String result) {
		researchActivity.progressDialog.dismiss();
		// Only the exact reply "success" counts as sent; any other string shows the failure toast.
		if(result.equals("success")){
			Toast.makeText(researchActivity, "\u53d1\u9001\u6210\u529f!", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(researchActivity, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because execute is given a String[], and that array becomes the
		// varargs array itself.
		return sendInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSendResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and not cancelable, so the user waits until onPostExecute
		// dismisses it.
		researchActivity.progressDialog = 
				 ProgressDialog.show(researchActivity, 
                    null , 
                     "\u6b63\u5728\u53d1\u9001...", 
                     true,
                     false);
	}
}
