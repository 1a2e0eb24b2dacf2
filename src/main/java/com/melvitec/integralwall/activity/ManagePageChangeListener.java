/*
 * Keeps MoreManageActivity's tab strip in step with its pager whenever a page is selected.
 */
package com.melvitec.integralwall.activity;

import android.support.v4.view.ViewPager;

public class ManagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MoreManageActivity activity;

    public ManagePageChangeListener(MoreManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // This must run before currentTab is overwritten, or the previously selected tab would
        // never be reset.
        this.activity.resetTab(this.activity.currentTab);
        this.activity.currentTab = position;
        this.activity.highlightTab(position);
    }

}
