/*
 * Reloads the earnings records on each click, using the account id from accountInfo.getItem().
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class TransactionLoadListener implements View.OnClickListener {
	final TransactionList transactionList;
	
	TransactionLoadListener (final TransactionList transactionList)
	{
		this.transactionList = transactionList;
	}
	
	@Override
	public void onClick(View view) {
        // An empty Integer array is enough because the task ignores its arguments.
        new TransactionLoadTask(transactionList, transactionList.getBaseContext(), transactionList.accountInfo.getItem())
                   .execute(new Integer[0]);		
	}
}
