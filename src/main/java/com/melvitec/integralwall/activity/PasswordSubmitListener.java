/*
 * Validates the two password fields of MoreSetpasswordActivity when the submit button is clicked
 * and, if they pass, shows a spinner dialog and starts PasswordSetTask. Each failed check makes
 * progressLayout visible and puts a resource message into errorText; a mismatch or Chinese
 * characters also clear both fields. The trimmed values are stored on the activity as password and
 * confirmPassword, and PasswordSetTask reads them later.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.melvitec.integralwall.R;

class PasswordSubmitListener implements View.OnClickListener {

  final MoreSetpasswordActivity activity;

	PasswordSubmitListener(MoreSetpasswordActivity activity) {
	this.activity = activity;
}

			@Override
			public void onClick(View v) {
				// Acts only on the activity's submit button; clicks from any other view wired to
				// this listener are ignored.
				if (v.equals(activity.submitButton)) {
					activity.password = activity.passwordEdit.getText().toString().trim();
					activity.confirmPassword = activity.confirmEdit.getText().toString()
							.trim();
					// The checks run in this order: both fields non-empty, then length, then
					// equality, then Chinese characters.
					if (!activity.password.equals("") && !activity.confirmPassword.equals("")) {
						// Both values must be 6 to 8 characters long after trimming. For example,
						// "abc12" (5 characters) or "abcdefghi" (9) shows the length error, while
						// "abc123" goes on to the equality check.
						if (activity.password.length() < 6 || activity.password.length() > 8
								|| activity.confirmPassword.length() > 8
								|| activity.confirmPassword.length() < 6) {
							activity.progressLayout.setVisibility(View.VISIBLE);
							activity.errorText.setText(activity.getResources().getString(
									R.string.lengtherro));
						} else {
							if (activity.password.equals(activity.confirmPassword)) {
								if(activity.containsChinese(activity.confirmPassword)){
									activity.progressLayout.setVisibility(View.VISIBLE);
									activity.errorText.setText(activity.getResources().getString(
											R.string.chineseerro));
									activity.passwordEdit.setText("");
									activity.confirmEdit.setText("");
									}else{
											
									// Every check has passed, so the error area is hidden again.
									activity.progressLayout.setVisibility(View.GONE);
									activity.progressDialog = new ProgressDialog(activity);
						    		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						    		activity.progressDialog.setTitle("更新检查");
						            activity.progressDialog.setMessage("更新检查中...");
						            activity.progressDialog.setIndeterminate(false);
						            activity.progressDialog.setCancelable(true);
						            activity.progressDialog.show();
									// The progress dialog is stored on the activity before execute
									// because PasswordSetTask cancels it when the result arrives.
									PasswordSetTask submitTask =new PasswordSetTask(activity); 
									submitTask.execute(new String[0]);
									}
								
							} else {
								activity.progressLayout.setVisibility(View.VISIBLE);
								activity.errorText.setText(activity.getResources().getString(
										R.string.erropassword));
								activity.passwordEdit.setText("");
								activity.confirmEdit.setText("");
							}
						}
					} else {
						activity.progressLayout.setVisibility(View.VISIBLE);
						activity.errorText.setText(activity.getResources().getString(
								R.string.nullpassword));
					}
				}
			}
		}
