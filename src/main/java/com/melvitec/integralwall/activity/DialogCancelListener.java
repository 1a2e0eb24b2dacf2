/*
 * Click listener that cancels the dialog held by an ExitDialogActivity; it reads the holder's
 * dialog field when the click happens, not when the listener is built.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener{

   final ExitDialogActivity dialogHolder;

	DialogCancelListener(ExitDialogActivity dialogHolder) {
	this.dialogHolder = dialogHolder;
}

			@Override
			public void onClick(View v) {
				dialogHolder.dialog.cancel();
				
			}
			
			
}
