package com.melvitec.integralwall.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SignClickListener parent;

	CancelClickListener(SignClickListener paramSignClickListener) {
		this.parent = paramSignClickListener;
	}

	public void onClick(View v) {
		parent.adapter.dialog.dismiss();
	}
}
