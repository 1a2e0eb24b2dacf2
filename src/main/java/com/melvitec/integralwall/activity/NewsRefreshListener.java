/*
 * Click handler that reloads the announcement by running a new NewsLoadTask each time, because an
 * AsyncTask instance can execute only once.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class NewsRefreshListener implements View.OnClickListener {
    final MoreNewsActivity activity;

    NewsRefreshListener(final MoreNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new NewsLoadTask(this.activity, this.activity).execute(new Integer[0]);
    }
}
