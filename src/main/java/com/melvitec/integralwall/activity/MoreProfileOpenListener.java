/*
 * Click handler on MoreActivity that opens MoreProfileShowActivity through a plain explicit
 * intent. It targets the show screen, not MoreProfileActivity.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class MoreProfileOpenListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreProfileOpenListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MoreProfileShowActivity.class);
        this.activity.startActivity(intent);
    }
}
