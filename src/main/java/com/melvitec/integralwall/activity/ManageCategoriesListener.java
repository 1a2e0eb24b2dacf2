/*
 * Click handler on MoreActivity that opens MoreManageActivity. It passes the shared
 * ViewPagerActivity.downloadItems list as the extra "categories" and sets "title" to 0.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class ManageCategoriesListener implements View.OnClickListener {
    final MoreActivity activity;

    ManageCategoriesListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MoreManageActivity.class);
        Bundle bundle = new Bundle();
        // The list object must be Serializable at runtime, or this cast throws ClassCastException.
        bundle.putSerializable("categories", (Serializable) ViewPagerActivity.downloadItems);
        bundle.putInt("title", 0);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
