/*
 * Sends a shopping order number through ShopOrderApi in the background. onPreExecute shows a
 * non-cancelable progress dialog and stores it on the activity. onPostExecute dismisses that
 * dialog and shows the success toast only when the reply is exactly "success"; any other reply
 * shows the failure toast.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.ShopOrderApi;

class ShoppingSendTask extends AsyncTask {
	final ShoppingActivity shoppingActivity;
	
	ShoppingSendTask (final ShoppingActivity shoppingActivity)
	{
		this.shoppingActivity = shoppingActivity;
	}
	
	protected String sendOrder(String... inputs) {
		String orderInput = inputs[0];
		String result = new ShopOrderApi(shoppingActivity).submitOrder(orderInput);
		return result;
	}
	
	protected void showOrderResult(String result) {
		shoppingActivity.progressDialog.dismiss();
		if(result.equals("success")){
			Toast.makeText(shoppingActivity, "\u53d1\u9001\u6210\u529f!", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(shoppingActivity, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because execute receives a String[], which Java passes as the varargs
		// array itself.
		return sendOrder((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showOrderResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		shoppingActivity.progressDialog = 
				 ProgressDialog.show(shoppingActivity, 
                    null , 
                     "\u6b63\u5728\u53d1\u9001...", 
                     true,
                     false);
	}
}
