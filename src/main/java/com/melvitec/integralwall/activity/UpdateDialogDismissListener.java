/*
 * Click handler that removes MoreActivity's dialog 10, the one UpdateCheckHandler shows when a
 * newer version is found.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class UpdateDialogDismissListener implements View.OnClickListener {
    final MoreActivity activity;

    UpdateDialogDismissListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.removeDialog(10);
    }
}
