/*
 * Cancel button of the download prompt: it goes through the parent SignClickListener to that
 * listener's adapter and dismisses the dialog stored there.
 */
package com.melvitec.integralwall.adapter;

import android.view.View;

class DownloadPromptCancelListener implements View.OnClickListener {
	final SignClickListener parent;

	DownloadPromptCancelListener(SignClickListener signClickListener) {
		this.parent = signClickListener;
	}

	public void onClick(View v) {
		parent.adapter.dialog.dismiss();
	}
}
