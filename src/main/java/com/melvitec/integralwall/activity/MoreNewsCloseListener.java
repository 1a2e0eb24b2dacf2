/*
 * Click handler that closes MoreNewsActivity by calling finish on it, with no result returned to
 * the caller.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class MoreNewsCloseListener implements View.OnClickListener {

    final MoreNewsActivity activity;

    MoreNewsCloseListener(final MoreNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
