/*
 * Sends the confirmed new password through PasswordChanger in the background and reports the
 * outcome on the UI thread. The result is a status string: null, "200" and "0" each lead to a
 * toast. "200" also clears both fields and starts PasswordSuccessTask, which logs in again.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.PasswordChanger;

class PasswordSetTask extends AsyncTask {

  final MoreSetpasswordActivity activity;

	PasswordSetTask(MoreSetpasswordActivity activity) {
	this.activity = activity;
}

protected String requestPasswordSet(String... params){
			PasswordChanger passwordChanger = new PasswordChanger(activity);
	     return passwordChanger.changePassword(activity.confirmPassword);
		}
		
	protected void showSetResult(String result){
		// PasswordSubmitListener creates this dialog before calling execute, so it is closed first
		// whatever the result.
		activity.progressDialog.cancel();
		// A null result is shown as a network failure; a string other than "200" or "0" shows no
		// toast.
		if(result == null){
			 Toast.makeText(activity.getApplicationContext(), "您密码设置失败请检查网络状态！", Toast.LENGTH_SHORT)
				.show();
		}else if(result.equals("200")){
			 Toast.makeText(activity.getApplicationContext(), "恭喜您密码设置成功！", Toast.LENGTH_SHORT)
				.show();
			 activity.passwordEdit.setText("");
			 activity.confirmEdit.setText("");
			 // This task is passed in so that PasswordSuccessTask can reach the activity through
			 // its activity field.
			 PasswordSuccessTask task = new  PasswordSuccessTask(this);
			 task.execute();
		}else if(result.equals("0")){
			 Toast.makeText(activity.getApplicationContext(), "您密码设置失败！", Toast.LENGTH_SHORT)
				.show();
		}
	}
	
			@Override
			protected Object doInBackground(Object... params) {
				return requestPasswordSet((String[])params);
			}

			@Override
			protected void onPostExecute(Object result) {
				showSetResult((String)result);
			}
			
		}
