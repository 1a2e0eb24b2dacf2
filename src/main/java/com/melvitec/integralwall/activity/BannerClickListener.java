package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvitec.integralwall.data.Category;

import java.io.Serializable;

class BannerClickListener implements OnClickListener {
	final BannerAdapter adapter;
	BannerClickListener(BannerAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View arg0) {
		// Passes the shopping offer (way "ebuy") of downloadItems as "cate", whichever view was
		// clicked. Without one the tap does nothing.
		Object shop = null;
		for (int i = 0; shop == null && i < ViewPagerActivity.downloadItems.size(); i++) {
			if ("ebuy".equals(((Category) ViewPagerActivity.downloadItems.get(i)).getPageContent())) {
				shop = ViewPagerActivity.downloadItems.get(i);
			}
		}
		if (shop == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ShoppingActivity.class);
		intent.putExtra("cate", (Serializable) shop);
		adapter.activity.startActivity(intent);
	}

}
