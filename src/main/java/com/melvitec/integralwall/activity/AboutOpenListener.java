/*
 * Click handler on MoreActivity that opens MoreAboutActivity through an explicit intent with no
 * extras, using the held activity as both context and starter.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class AboutOpenListener implements View.OnClickListener {
    final MoreActivity activity;

    AboutOpenListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MoreAboutActivity.class);
        this.activity.startActivity(intent);
    }
}
