/*
 * Sends the feedback in the background and reports the outcome on the UI thread. The email, phone
 * and content fields of MoreFeedbackActivity are read inside doInBackground and handed to
 * FeedbackSender. The status string it returns decides which toast is shown and whether the screen
 * closes.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.api.FeedbackSender;

class SubmitFeedbackTask extends AsyncTask {
    final MoreFeedbackActivity activity;

    SubmitFeedbackTask(final MoreFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.submitFeedback((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleSubmitResult((String) result);
    }

    protected String submitFeedback(String... params) {
        String fbEmail = this.activity.emailEdit.getText().toString();
        String fbTelephone = this.activity.mobileEdit.getText().toString();
        String fbContent = this.activity.contentEdit.getText().toString();
        FeedbackSender feedbackSender = new FeedbackSender(this.activity);
        return feedbackSender.sendFeedback(fbEmail, fbTelephone, fbContent);
    }

    protected void handleSubmitResult(String result) {
        // The dialog shown by SubmitFeedbackListener is closed first, whatever the result.
        this.activity.progressDialog.cancel();
        if (result.equals("ok")) {
            Toast.makeText(this.activity, "恭喜，反馈信息提交成功！",
                    Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else if (result.equals("false")) {
            Toast.makeText(this.activity, "抱歉，反馈信息提交失败！",
                    Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else {
            // Any other status is shown as a network error, and the screen stays open so the text
            // is kept for another try.
            Toast.makeText(this.activity, activity
                    .getResources().getString(R.string.toast_network_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
