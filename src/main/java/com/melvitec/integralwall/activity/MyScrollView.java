/*
 * ScrollView that reports each vertical scroll offset to a ScrollCallback. Once attachToChild
 * finds a first child, it installs a ScrollTouchListener and a ScrollHandler built on this view.
 * The callback is optional; with none set, scroll changes only reach ScrollView.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	ScrollCallback scrollListener;
	View childView;
	public int scrollX = 0;
	public int scrollY = 0;
	public int maxScroll = 0;
	Handler scrollHandler;
	/**
	 * Created with the view but attached only when attachToChild finds a child.
	 */
	View.OnTouchListener touchListener = new ScrollTouchListener(this);

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void attachTouchListener() {
		setOnTouchListener(this.touchListener);
		// Each call creates a new handler, so calling attachToChild twice replaces the first one.
		this.scrollHandler = new ScrollHandler(this);
	}

	/**
	 * Caches the first child and, only if one exists, installs the touch
	 * listener and handler.
	 */
	public void attachToChild() {
		this.childView = getChildAt(0);
		if (this.childView != null)
			attachTouchListener();
	}

	protected void onScrollChanged(int left, int top,
			int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// Only the new top offset is forwarded; left and the old values are dropped. The profile
		// screen turns it into its header margin.
		if (this.scrollListener != null)
			this.scrollListener.onScrollPosition(top);
	}

	public void setOnScrollListener(ScrollCallback listener) {
		this.scrollListener = listener;
	}
}
