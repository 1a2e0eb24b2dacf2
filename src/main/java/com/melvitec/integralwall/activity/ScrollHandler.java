/*
 * Handler that MyScrollView's touch listener sends delayed messages to. Message 1 checks whether
 * the view is at the bottom or the top, message 3 reports that scrolling is idle, and both report
 * through scrollListener.
 */
package com.melvitec.integralwall.activity;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends  Handler {

   final MyScrollView scrollView;

	ScrollHandler(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
			
@Override
public void handleMessage(Message msg) {
  super.handleMessage(msg);
  switch (msg.what) {
  case 1:          
                  // The bottom test allows a 40-pixel margin. With a child height of 1000, scrollY
                  // of 540 and a view height of 420, 540+420+40 = 1000, which is at least 1000, so
                  // onReachBottom fires. The top test runs only when the bottom test fails.
                  if(scrollView.childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()+40){
	               // The listener is checked again when the message is delivered, not only when it
	               // was queued.
	               if(scrollView.scrollListener != null){
	                    scrollView.scrollListener.onReachBottom();
                   }
                  }else if(scrollView.getScrollY() == 0){
            	   if(scrollView.scrollListener != null){
                      scrollView.scrollListener.onReachTop();
                     }
                  }
  break;
  case 3:
	      if(scrollView.scrollListener != null){
          scrollView.scrollListener.onScrollIdle();
	      }
  break;
  // Any other message code does nothing here.
  default:
  break;
  }
}
}
