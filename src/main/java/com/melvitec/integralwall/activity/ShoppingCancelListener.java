/*
 * Closes the shopping activity's order dialog when clicked, without sending the order.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class ShoppingCancelListener implements View.OnClickListener {
	final ShoppingActivity shoppingActivity;
	
	ShoppingCancelListener (final ShoppingActivity shoppingActivity)
	{
		this.shoppingActivity = shoppingActivity;
	}
	
	@Override
	public void onClick(View view) {
		shoppingActivity.orderDialog.cancel();
	}
}
