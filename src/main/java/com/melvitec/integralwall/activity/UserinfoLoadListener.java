/*
 * Starts a new UserinfoTask on each click, passing the activity as both its owner and its context.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class UserinfoLoadListener implements View.OnClickListener {
	final UserinfoActivity userinfoActivity;
	
	UserinfoLoadListener (final UserinfoActivity userinfoActivity)
	{
		this.userinfoActivity = userinfoActivity;
	}
	
	@Override
	public void onClick(View view) {
		new UserinfoTask(userinfoActivity, userinfoActivity).execute(new Integer[0]);
	}
}
