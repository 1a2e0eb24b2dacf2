/*
 * Every click kills the app's own process at once by its pid, with no finish or cleanup
 * beforehand.
 */
package com.melvitec.integralwall.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {
	final ExitDialogActivity owner;
	ExitClickListener(ExitDialogActivity owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View arg0) {
			android.os.Process.killProcess(android.os.Process.myPid()); 
	}

}
