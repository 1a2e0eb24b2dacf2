/*
 * Passes every touch on the attached view to activity.imagePager and returns whether the pager
 * consumed it, so gestures starting on that view reach the pager.
 */
package com.melvitec.integralwall.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchForwardListener implements OnTouchListener {
	final YyitemActivity activity;
	TouchForwardListener(YyitemActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return activity.imagePager.dispatchTouchEvent(event);
	}
}
