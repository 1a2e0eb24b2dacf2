/*
 * Moves activity.counter to the next banner modulo the image count (3 images: 2 becomes 0) and
 * posts an empty message to uiHandler.
 */
package com.melvitec.integralwall.activity;

class BannerAutoScroll implements Runnable {
	final ViewPagerActivity activity;
	BannerAutoScroll(ViewPagerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.counter = (activity.counter + 1) % activity.bannerImages.size();
		activity.uiHandler.obtainMessage().sendToTarget();
	}
}
