/*
 * Click handler that submits the profile. It shows a cancelable spinner dialog stored on
 * MoreProfileActivity, then starts ProfileSubmitTask with the activity's base context.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.view.View;

class ProfileUpdateListener implements View.OnClickListener {
    final MoreProfileActivity activity;

    ProfileUpdateListener(final MoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is kept in an activity field so that it can still be reached after this
        // method returns.
        this.activity.progressDialog = new ProgressDialog(activity);
        this.activity.progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.progressDialog.setTitle("提交更新");
        this.activity.progressDialog.setMessage("更新中...");
        this.activity.progressDialog.setIndeterminate(false);
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.show();
        new ProfileSubmitTask(this.activity, this.activity.getBaseContext()).execute(new String[0]);
    }
}
