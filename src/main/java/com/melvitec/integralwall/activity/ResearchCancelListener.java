/*
 * Closes the research activity's order dialog when clicked, without sending anything or checking
 * the dialog's state.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class ResearchCancelListener implements View.OnClickListener {
	final ResearchActivity researchActivity;
	
	ResearchCancelListener (final ResearchActivity researchActivity)
	{
		this.researchActivity = researchActivity;
	}
	
	@Override
	public void onClick(View view) {
		researchActivity.orderDialog.cancel();
	}
}
