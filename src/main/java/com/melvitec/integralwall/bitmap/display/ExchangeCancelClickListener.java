/*
 * Cancel button of the exchange dialog: the click goes through the parent ExchangeClickListener to
 * its exchangeList and cancels the dialog held there.
 */
package com.melvitec.integralwall.bitmap.display;

import android.view.View;

class ExchangeCancelClickListener
	implements View.OnClickListener
{
	final ExchangeClickListener parent;

	ExchangeCancelClickListener(ExchangeClickListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view)
	{
		// Cancels whichever dialog ExchangeClickListener stored on the list most recently.
		parent.exchangeList.exchangeDialog.cancel();
	}
}
