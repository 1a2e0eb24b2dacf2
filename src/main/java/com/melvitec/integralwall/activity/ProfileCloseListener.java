/*
 * Click handler that finishes MoreProfileActivity, doing exactly what ProfileBackListener does.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class ProfileCloseListener implements View.OnClickListener {
    final MoreProfileActivity activity;

    ProfileCloseListener(final MoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
