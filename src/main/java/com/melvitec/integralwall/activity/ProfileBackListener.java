/*
 * Click handler that closes MoreProfileActivity by calling finish, without submitting anything.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class ProfileBackListener implements View.OnClickListener {
    final MoreProfileActivity activity;

    ProfileBackListener(final MoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
