package com.melvitec.integralwall.activity;

import android.support.v4.view.ae;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of help views. Each view is its own page object and is matched by
 * identity.
 */
public class HelpPagerAdapter extends ae {
	final FirstHelpActivity activity;
	private List views;
	public HelpPagerAdapter(FirstHelpActivity activity,List views) {
		this.activity=activity;
		this.views = views;
	}
	@Override
	public int a() {
		return this.views.size();
	}
	@Override
	public Object a(ViewGroup container, int position) {
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}
	@Override
	public boolean a(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
