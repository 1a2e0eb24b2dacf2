package com.melvitec.integralwall.bitmap.display;

import android.view.View;

class ExchangeCancelClickListener
	implements View.OnClickListener
{
	final ExchangeClickListener parent;

	ExchangeCancelClickListener(ExchangeClickListener pParent)
	{
		super();
		parent = pParent;
	}

	@Override
	public void onClick(View arg0)
	{
		// Cancels whichever dialog ExchangeClickListener stored on the list most recently.
		parent.exchangeList.exchangeDialog.cancel();
	}
}
