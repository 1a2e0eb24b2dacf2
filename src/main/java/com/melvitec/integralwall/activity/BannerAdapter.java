/*
 * Serves the banner ImageViews built by AdsLoadTask as ViewPager pages. Each time a page is
 * instantiated its view gets the matching Banner as tag, a click listener, and a BitmapLoadTask
 * for pictureBaseUrl plus the banner's image path. bannerImages and banners must stay equal in
 * size and order.
 */
package com.melvitec.integralwall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvitec.integralwall.data.Banner;
import com.melvitec.integralwall.utils.AppConfig;

class BannerAdapter extends PagerAdapter {
	final ViewPagerActivity activity;

	BannerAdapter(ViewPagerActivity activity) {
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return activity.bannerImages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) activity.bannerImages.get(position);
		imageView.setTag(activity.banners.get(position));
		imageView.setOnClickListener(new BannerClickListener(this));
		BitmapLoadTask task = new BitmapLoadTask(activity, imageView);
		// The load restarts whenever a page is recreated; BitmapLoadTask's caches keep repeats
		// from refetching.
		task.execute(AppConfig.pictureBaseUrl
				+ ((Banner) activity.banners.get(position)).getImg());
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) activity.bannerImages.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself, so identity is the match.
		return arg0 == arg1;
	}

}
