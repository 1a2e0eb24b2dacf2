/*
 * Click handler on MoreActivity that opens MoreFeedbackActivity through an explicit intent with no
 * extras, using the held activity as both context and starter.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class FeedbackOpenListener implements View.OnClickListener {
    final MoreActivity activity;

    FeedbackOpenListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MoreFeedbackActivity.class);
        this.activity.startActivity(intent);
    }
}
