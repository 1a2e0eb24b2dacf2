/*
 * Click handler that shows MoreActivity's dialog 11, which ClearCacheListener and
 * ClearCacheCancelListener later remove.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class UpdateDialogShowListener implements View.OnClickListener {
    final MoreActivity activity;

    UpdateDialogShowListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDialog(11);
    }
}
