/*
 * Callbacks a scroll view reports through: idle, a position offset, reaching the top and reaching
 * the bottom.
 */
package com.melvitec.integralwall.activity;

public interface ScrollCallback {
	void onScrollIdle();
	void onScrollPosition(int offset);
	void onReachTop();
	void onReachBottom();
}
