/*
 * Click handler that closes MoreAboutActivity by calling finish on it. Nothing is saved or passed
 * back.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class MoreAboutCloseListener implements View.OnClickListener {
    final MoreAboutActivity activity;

    MoreAboutCloseListener(final MoreAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
