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
        this.activity.dialog4 = new ProgressDialog(activity);
        ((ProgressDialog) this.activity.dialog4)
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.dialog4.setTitle("提交更新");
        ((ProgressDialog) this.activity.dialog4).setMessage("更新中...");
        ((ProgressDialog) this.activity.dialog4).setIndeterminate(false);
        this.activity.dialog4.setCancelable(true);
        this.activity.dialog4.show();
        new ProfileSubmitTask(this.activity, this.activity.getBaseContext()).execute(new String[0]);
    }
}
