/*
 * Click handler that starts an update check. It shows a cancelable spinner dialog on MoreActivity
 * and then launches CheckUpdateTask. UpdateCheckHandler closes that dialog when the check's
 * message arrives.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.view.View;

class CheckUpdateListener implements View.OnClickListener {
    final MoreActivity activity;

    CheckUpdateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is kept in an activity field rather than a local, so UpdateCheckHandler can
        // cancel it after this method has returned.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.progressDialog.setTitle("更新检查");
        this.activity.progressDialog.setMessage("更新检查中...");
        this.activity.progressDialog.setIndeterminate(false);
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.show();
        new CheckUpdateTask(this.activity, this.activity).execute(new String[0]);
    }
}
