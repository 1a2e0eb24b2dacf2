/*
 * Click handler that closes MoreHelpActivity by calling finish on it, with no result returned to
 * the caller.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class MoreHelpCloseListener implements View.OnClickListener {
    final MoreHelpActivity activity;

    MoreHelpCloseListener(final MoreHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
