/*
 * Touch listener for MyScrollView that puts delayed messages on its scrollHandler, so the edge and
 * idle checks run after the scroll has had time to settle. It returns false so the scroll view
 * still handles the touch itself.
 */
package com.melvitec.integralwall.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

  final MyScrollView scrollView;

	ScrollTouchListener(MyScrollView scrollView) {
	
	this.scrollView = scrollView;
}

			@Override
			public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(2), 100);
						break;
					case MotionEvent.ACTION_UP:
						if (scrollView.childView != null && scrollView.scrollListener != null) {
							// When the finger lifts, idle is reported after 500 ms and the edge
							// check runs after 800 ms. Both are skipped when there is no child
							// view or no listener.
							scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(1), 800);
							scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(3), 500);
							}
						break;
					default:
						break;
					}
					return false;
			}
		}
