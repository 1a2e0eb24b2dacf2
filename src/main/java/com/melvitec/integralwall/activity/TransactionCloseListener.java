/*
 * Closes the transaction list screen by finishing its activity when the attached view is clicked.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class TransactionCloseListener implements View.OnClickListener {
	final TransactionList transactionList;
	
	TransactionCloseListener (final TransactionList transactionList)
	{
		this.transactionList = transactionList;
	}
	
	@Override
	public void onClick(View view) {
		transactionList.finish();
	}
}
