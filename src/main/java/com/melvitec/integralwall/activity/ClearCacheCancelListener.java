/*
 * Click handler that closes MoreActivity's dialog with id 11 without clearing anything.
 * removeDialog also drops the managed dialog, so the next showDialog builds it again.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class ClearCacheCancelListener implements View.OnClickListener {
    final MoreActivity activity;

    ClearCacheCancelListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.removeDialog(11);
    }
}
