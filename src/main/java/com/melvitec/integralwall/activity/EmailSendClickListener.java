/*
 * Dialog button handler that sends the activity item's invite content to a typed email address.
 * Empty input only shows a toast; otherwise an EmailSendTask runs with the address and content.
 */
package com.melvitec.integralwall.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

class EmailSendClickListener implements OnClickListener {
	final WebActivity activity;
	private EditText emailInput;

	public EmailSendClickListener(WebActivity activity, EditText emailInput) {
		this.activity=activity;
		this.emailInput = emailInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Null or empty text stops here; the address is not otherwise checked.
		if (emailInput.getText() == null || emailInput.getText().toString()
				.equals("")) {
			Toast.makeText(activity, "请先输入邮箱！", Toast.LENGTH_SHORT).show();
		} else {
			String email = emailInput.getText().toString();
			String feedback = activity.item.getInviteContent().toString();
			// Order matters: EmailSendTask reads the address as params[0] and the content as
			// params[1].
			String[] emailInfo = { email, feedback };
			EmailSendTask emailTask = new EmailSendTask(activity);
			emailTask.execute(emailInfo);
		}
	}

}
