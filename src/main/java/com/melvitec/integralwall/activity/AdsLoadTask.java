/*
 * Loads one page of list data for a tab type in the background and merges it into
 * ViewPagerActivity's shared lists on the UI thread. doInBackground fetches JSON through
 * PagedListFetcher for activity.currentPage. showAds parses it and fills one of three lists by
 * type: "0" goes to the static downloadItems and, on page one, rebuilds the banner strip; "1" goes
 * to signItems and sets a count badge; "2" goes to researchItems. For type "0" without "loadmore",
 * onPreExecute hides the list behind progress views and showAds shows it again.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.api.PagedListFetcher;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.TaskInfo;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.BadgeView;
import com.melvitec.integralwall.utils.JsonParser;

import java.util.List;

class AdsLoadTask extends AsyncTask<Integer, Void, String> {
	final ViewPagerActivity activity;
	private Context context;
	/**
	 * "loadmore" marks an appended page, so the progress and visibility toggling is skipped; any
	 * other value counts as a full load.
	 */
	private String loadType;
	/**
	 * Tab type: "0" for downloads with banners, "1" for sign items, "2" for surveys; the parser
	 * and target list both depend on it.
	 */
	private String type;

	public AdsLoadTask(ViewPagerActivity activity, Context context,
			String loadType, String type) {
		this.activity=activity;
		this.context = context;
		this.loadType = loadType;
		this.type = type;
	}

	protected String queryAds(Integer... params) {
		PagedListFetcher fetcher = new PagedListFetcher(context);
		String paged = "";
		// Reads currentPage on the worker thread, so callers set the page before execute;
		// LoadMoreScrollListener increments it first.
		String jsonStr = fetcher.fetchPage(type, paged, activity.currentPage);
		return jsonStr;
	}

	protected void showAds(String result) {
		List items = null;

		// Only type "2" yields TaskInfo items; every other type is parsed as Category items.
		if (type.equals("2")) {
			items = JsonParser.parseSurveys("ads", result);
		} else {
			items = JsonParser.parseApps("ads", result);
		}

		if (type.equals("0")) {
			// Captured before currentPage can be reset to 0 below, so a first page that is also
			// the last still rebuilds the banners.
			boolean firstPage = activity.currentPage == 1;
			// A short page ends paging: with pageSize 10 and 7 items the footer goes, a toast
			// shows and currentPage becomes 0, which LoadMoreScrollListener treats as "stop".
			if (items == null || items.size() == 0
					|| items.size() < activity.pageSize) {
				activity.bodyList.removeFooterView(activity.bodyFooter);
				Toast.makeText(activity.getApplicationContext(), "没有更多的数据了！", Toast.LENGTH_SHORT).show();
				activity.currentPage = 0;
			}

			// The first page rebuilds the banner strip, even when it is also the last. Later pages
			// never rebuild it.
			if (firstPage) {
				// Old images, dots and dot views are cleared first so the rebuilt lists match the
				// new banner count.
				activity.bannerImages.clear();
				activity.bannerDots.clear();
				activity.customSpace.removeAllViews();

				activity.banners = JsonParser.parseBanners("banners", result);
				if (activity.banners != null) {
					for (int i = 0; i < activity.banners.size(); i++) {
						// 创建广告图片列
						ImageView imageView = new ImageView(activity);
						imageView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT));

						// 创建相应的小颗粒
						View view = new View(activity);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								14, 14);
						params.setMargins(3, 0, 3, 0);
						view.setLayoutParams(params);
						view.setBackgroundResource(R.drawable.zqb_dot_normal);

						// 加载到相关容器中
						activity.customSpace.addView(view);
						// Dots and images are added once per banner in the same order, so index i
						// of bannerImages matches banners.get(i) in BannerAdapter.
						activity.bannerDots.add(view);

						activity.bannerImages.add(imageView);
					}

					activity.bannerAdapter.notifyDataSetChanged();
				}
			}

			for (int i = 0; i < items.size(); i++) {
				Category adItem = (Category) items.get(i);
				// Offers whose package is not installed are always added; for installed ones the
				// IntegralWallDao is built and its findUrl check with "6" decides.
				if (!AppUtils.getInstance(context).isPackageInstalled(
						adItem.getCatePkgName())
						|| new IntegralWallDao(context).findUrl(adItem
								.getCatePkgName(), "6") != "") {
					ViewPagerActivity.downloadItems.add(adItem);
				}
			}
			activity.downloadAdapter.notifyDataSetChanged();

			// Full loads undo the hiding done in onPreExecute; load-more pages never hid anything.
			if (!loadType.equals("loadmore")) {
				activity.refreshButton.setVisibility(View.VISIBLE);
				activity.bodyList.setVisibility(View.VISIBLE);
				activity.titleProgress.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
			}
		}

		if (type.equals("1")) {
			for (int i = 0; i < items.size(); i++) {
				Category adItem = (Category) items.get(i);
				activity.signItems.add(adItem);
			}
			activity.signAdapter.notifyDataSetChanged();
			// A new BadgeView is attached on every type "1" load; it shows this page's item count
			// and stays hidden when the count is 0.
			activity.signBadge = new BadgeView(activity, activity.signTab);
			if (items.size() != 0) {
				activity.signBadge.setText(items.size() + "");
				activity.signBadge.show();
			}
		}

		if (type.equals("2")) {
			for (int i = 0; i < items.size(); i++) {
				TaskInfo adItem = (TaskInfo) items.get(i);
				activity.researchItems.add(adItem);
			}
			activity.researchAdapter.notifyDataSetChanged();
		}

		if (type.equals("0")) {
			// The activity's launching intent keeps its extra, so every type "0" load, load-more
			// pages included, starts another YyitemLoadTask for it.
			if (activity.getIntent().hasExtra("ads")) {
				String key = activity.getIntent().getStringExtra("ads");
				YyitemLoadTask task = new YyitemLoadTask(activity,key);
				task.execute();
			}
		}
	}

	@Override
	protected String doInBackground(Integer... params) {
		return queryAds(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showAds(result);
	}

	@Override
	protected void onPreExecute() {
		if (type.equals("0")) {
			if (!loadType.equals("loadmore")) {
				activity.refreshButton.setVisibility(View.GONE);
				activity.bodyList.setVisibility(View.GONE);
				activity.titleProgress.setVisibility(View.VISIBLE);
				activity.progressLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
