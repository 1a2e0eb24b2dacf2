/*
 * Rejects an empty order number with a toast. Otherwise it sends the number with ShoppingSendTask
 * and closes the order dialog at once, leaving the task's progress dialog to cover the send.
 */
package com.melvitec.integralwall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ShoppingSubmitListener implements View.OnClickListener {
	final ShoppingActivity shoppingActivity;
	
	public ShoppingSubmitListener (final ShoppingActivity shoppingActivity, EditText edit)
	{
		this.shoppingActivity = shoppingActivity;
		this.orderInput = edit;
	}
	
	private EditText orderInput;
	@Override
	public void onClick(View view) {
		// A null text and an empty string both count as no input.
		if(orderInput.getText()==null||orderInput.getText().toString().equals("")){
			Toast.makeText(shoppingActivity, "\u8bf7\u5148\u8f93\u5165\u8ba2\u5355\u7f16\u53f7\uff01", Toast.LENGTH_SHORT).show();
		}else{
			String input = orderInput.getText().toString();
			
			new ShoppingSendTask(shoppingActivity).execute(new String[]{input});
			shoppingActivity.orderDialog.cancel();
		}
		
	}
}
