/*
 * Click handler that closes MoreBaskActivity by calling finish on it, with no result returned to
 * the caller.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class MoreBaskCloseListener implements View.OnClickListener {
    final MoreBaskActivity activity;

    MoreBaskCloseListener(final MoreBaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
