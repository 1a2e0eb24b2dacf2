/*
 * Overrides only isFocused, so TextView's marquee check passes even while another view holds input
 * focus; marquee ellipsizing and single-line text must still be set by the layout or the caller.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终处于焦点状态的 TextView, 让跑马灯一直滚动
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
