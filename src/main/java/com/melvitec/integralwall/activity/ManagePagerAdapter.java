/*
 * Pager adapter for MoreManageActivity that serves a fixed list of prebuilt page views. It adds
 * each page to the container and removes it again whenever the pager asks.
 */
package com.melvitec.integralwall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ManagePagerAdapter extends PagerAdapter {

    final MoreManageActivity activity;
    private List pages;

    public ManagePagerAdapter(MoreManageActivity activity, List pageList) {
        this.activity = activity;
        this.pages = pageList;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView((View) this.pages.get(position), 0);
        // The page view itself is returned as the key object, which is why isViewFromObject can
        // compare by identity.
        return this.pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) this.pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
