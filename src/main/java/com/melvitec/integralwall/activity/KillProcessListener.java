/*
 * Confirm handler of the exit prompt. It ends the whole app process at once, which skips finish()
 * and the normal activity lifecycle callbacks.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class KillProcessListener implements View.OnClickListener {
    final ExitDialogActivity activity;

    KillProcessListener(final ExitDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
