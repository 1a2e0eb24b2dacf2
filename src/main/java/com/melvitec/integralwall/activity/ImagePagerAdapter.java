/*
 * Pages are built fresh on every instantiation and dropped on destroy, so no ImageView is kept
 * between visits. The page count follows activity.screenshots, which must be set before the pager
 * first asks for it.
 */
package com.melvitec.integralwall.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvitec.integralwall.utils.AppConfig;

/**
 * One page per screenshot path. Each page is a new ImageView filled through screenshotLoader from
 * pictureBaseUrl plus that path.
 */
class ImagePagerAdapter extends PagerAdapter {
	final YyitemActivity activity;
	ImagePagerAdapter(YyitemActivity activity) {
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// A null screenshots array makes this throw NullPointerException.
		return activity.screenshots.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		activity.screenshotLoader.displayImage(AppConfig.pictureBaseUrl
				+ activity.screenshots[position], imageView);
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
