/*
 * Click handler that closes MoreFeedbackActivity by calling finish, without submitting anything
 * the user has typed.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class FeedbackCancelListener implements View.OnClickListener {
    final MoreFeedbackActivity activity;

    FeedbackCancelListener(final MoreFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
