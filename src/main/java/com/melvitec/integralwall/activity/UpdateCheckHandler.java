/*
 * Receives the update-check message from CheckUpdateTask on the main thread and closes the
 * progress dialog. It then reacts to the what code: 0 shows a network-error toast, 1 shows dialog
 * 10, and 2 shows an up-to-date toast. Any other code only closes the dialog.
 */
package com.melvitec.integralwall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateCheckHandler extends Handler {
    final MoreActivity activity;

    public UpdateCheckHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.progressDialog.cancel();
        switch (msg.what) {
            case 0:
                Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                this.activity.showDialog(10);
                break;
            case 2:
                Toast.makeText(this.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
