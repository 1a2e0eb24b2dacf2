/*
 * Checks that an order number was entered, then starts ResearchSendTask with it and closes the
 * order dialog.
 */
package com.melvitec.integralwall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ResearchSubmitListener implements View.OnClickListener {
	final ResearchActivity researchActivity;
	
	public ResearchSubmitListener (final ResearchActivity researchActivity, EditText edit)
	{
		this.researchActivity = researchActivity;
		this.orderInput = edit;
	}
	
	private EditText orderInput;
	@Override
	public void onClick(View view) {
		// Empty input shows a prompt toast and leaves the dialog open for another try.
		if(orderInput.getText()==null||orderInput.getText().toString().equals("")){
			Toast.makeText(researchActivity, "\u8bf7\u5148\u8f93\u5165\u5355\u53f7\uff01", Toast.LENGTH_SHORT).show();
		}else{
			String input = orderInput.getText().toString();
			new ResearchSendTask(researchActivity).execute(new String[]{input});
			// The dialog closes right away, and the task's own progress dialog covers the send.
			researchActivity.orderDialog.cancel();
		}
		
	}
}
