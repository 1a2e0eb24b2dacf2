package com.melvitec.integralwall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through a fixed list of views, one per position. Each page is added to the container at
 * child index 0, removed by position when destroyed, and matched by identity since the view is its
 * own key.
 */
public class ViewListAdapter extends PagerAdapter {
	final ViewPagerActivity activity;
	private List views;

	public ViewListAdapter(ViewPagerActivity activity,List views) {
		this.activity=activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Elements must be Views; inserting at index 0 puts each new page first among the
		// container's children.
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
