/*
 * Click handler that finishes MoreFeedbackActivity, doing exactly what FeedbackCancelListener
 * does.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final MoreFeedbackActivity activity;

    FeedbackCloseListener(final MoreFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
