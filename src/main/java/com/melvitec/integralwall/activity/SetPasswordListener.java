/*
 * Click handler on MoreActivity that opens MoreSetpasswordActivity through an explicit intent. It
 * carries no extras and expects no result back.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class SetPasswordListener implements View.OnClickListener {
    final MoreActivity activity;

    SetPasswordListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MoreSetpasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
