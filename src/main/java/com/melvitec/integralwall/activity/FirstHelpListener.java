/*
 * Click handler on MoreActivity that opens FirstHelpActivity with the extra key newuserhelp. The
 * value is empty, so the key itself is all the intent carries.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class FirstHelpListener implements View.OnClickListener {
    final MoreActivity activity;

    FirstHelpListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("newuserhelp", "");
        intent.setClass(this.activity, FirstHelpActivity.class);
        this.activity.startActivity(intent);
    }
}
