/*
 * Checks and submits feedback from MoreFeedbackActivity. Blank content only shows a toast.
 * Otherwise a cancelable spinner dialog is stored on the activity and SubmitFeedbackTask starts,
 * and that task cancels the dialog when it finishes.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class SubmitFeedbackListener implements View.OnClickListener {
    final MoreFeedbackActivity activity;

    SubmitFeedbackListener(final MoreFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means input of only spaces or newlines counts as empty. The email and
        // phone fields are not checked at all.
        if (activity.contentEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this.activity, "反馈信息不能为空，感谢您的支持！",
                    Toast.LENGTH_SHORT).show();
        } else {
            this.activity.progressDialog = new ProgressDialog(activity);
            this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.activity.progressDialog.setTitle("提交反馈");
            this.activity.progressDialog.setMessage("提交中...");
            this.activity.progressDialog.setIndeterminate(false);
            this.activity.progressDialog.setCancelable(true);
            this.activity.progressDialog.show();
            new SubmitFeedbackTask(this.activity).execute(new String[0]);
        }
    }
}
