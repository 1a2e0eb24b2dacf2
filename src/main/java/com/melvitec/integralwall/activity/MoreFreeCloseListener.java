/*
 * Click handler that closes MoreFreeActivity by calling finish on it, with no result returned to
 * the caller.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class MoreFreeCloseListener implements View.OnClickListener {
    final MoreFreeActivity activity;

    MoreFreeCloseListener(final MoreFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
