/*
 * Click handler on MoreActivity that opens MoreNewsActivity through an explicit intent carrying no
 * extras. The screen is started without asking for a result.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class MoreNewsOpenListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreNewsOpenListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MoreNewsActivity.class);
        this.activity.startActivity(intent);
    }
}
