package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

class BannerClickListener implements OnClickListener {
	final BannerAdapter adapter;
	BannerClickListener(BannerAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View arg0) {
		// Passes downloadItems entry 1 as "cate", whichever view was clicked. downloadItems must
		// hold at least two entries.
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ShoppingActivity.class);
		intent.putExtra("cate", (Serializable) ViewPagerActivity.downloadItems
				.get(1));
		adapter.activity.startActivity(intent);
	}

}
