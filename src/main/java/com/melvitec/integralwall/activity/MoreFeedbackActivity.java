/*
 * Shows the feedback form with email, mobile and content fields, all package-visible. Each of the
 * three buttons gets a listener constructed with this activity: back uses FeedbackCloseListener,
 * OK uses SubmitFeedbackListener and Cancel uses FeedbackCancelListener.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.melvitec.integralwall.R;

public class MoreFeedbackActivity extends ExitDialogActivity{
	EditText emailEdit;
	EditText mobileEdit;
	EditText contentEdit;
	/**
	 * Package-visible progress dialog field that this class never creates.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_feedback);
		
		// email EditText field
		emailEdit = (EditText) findViewById(R.id.zqb_Etv_Feedback_Contact_email);
		// mobile EditText field
		mobileEdit = (EditText) findViewById(R.id.zqb_Etv_Feedback_Contact_mpnum);
		// content EditText field
		contentEdit = (EditText) findViewById(R.id.zqb_etv_Feedback_Content);
		
		// Set button listener
		((Button) findViewById(R.id.zqb_button_back)).setOnClickListener(new FeedbackCloseListener(this));
		((Button) findViewById(R.id.zqb_Button_OK)).setOnClickListener(new SubmitFeedbackListener(this));
		((Button) findViewById(R.id.zqb_Button_Cancel)).setOnClickListener(new FeedbackCancelListener(this));
	}

}
