/*
 * Applies the same two-way click logic to MoreActivity's update dialog: the install label installs
 * zqb.apk and drops dialog 10, while any other label hides both buttons, shows the progress bar
 * and downloads from the updateUrl in extras.
 */
package com.melvitec.integralwall.activity;

import android.view.View;
import android.widget.Button;

import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.UpdateDownloadTask;

class MoreUpdateButtonListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreUpdateButtonListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        if (button.getText().equals("现在安装")) {
            new AppUtils(activity).installApk("zqb.apk");
            this.activity.removeDialog(10);
        } else {
            this.activity.confirmButton.setVisibility(View.GONE);
            this.activity.cancelButton.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            // Unlike the main-screen listener, the last task argument is the constant "0" and not
            // a value from extras.
            new UpdateDownloadTask(this.activity, this.activity.progressBar,
                    this.activity.extras.getString("updateUrl"),
                    this.activity.confirmButton, this.activity.cancelButton, "0").execute(new Integer[0]);
        }
    }
}
