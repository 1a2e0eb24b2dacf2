/*
 * Keeps the five bottom tab icons of MainActivity in step with the selected tab. On each change it
 * resets the icon of the tab named by activity.title to its normal image. It then sets the icon of
 * the new tabId to its focus image and stores tabId in activity.title, so the next change knows
 * which icon to reset.
 */
package com.melvitec.integralwall.activity;

import android.widget.ImageView;
import android.widget.TabHost;

import com.melvitec.integralwall.R;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;
	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTabChanged(String tabId) {
		// activity.title must hold the previous tab's id for this reset to take effect. A title
		// that matches none of the five ids resets nothing, and the new tab is still highlighted.
		if (activity.title.equals("赚钱中心")) {
			((ImageView) activity.makeMoneyTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_center_normal);
		} else if (activity.title.equals("个人账户")) {
			((ImageView) activity.transactionTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_personal_normal);
		} else if (activity.title.equals("兑换中心")) {
			((ImageView) activity.exchangeTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_exchange_normal);
		} else if (activity.title.equals("系统消息")) {
			((ImageView) activity.messageTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_messages_normal);
		} else if (activity.title.equals("更多...")) {
			((ImageView) activity.moreTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_more_normal);
		}
		
		if (tabId.equals("赚钱中心")) {
			((ImageView) activity.makeMoneyTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_center_focus);
		} else if (tabId.equals("个人账户")) {
			((ImageView) activity.transactionTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_personal_focus);
		} else if (tabId.equals("兑换中心")) {
			((ImageView) activity.exchangeTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_exchange_focus);
		} else if (tabId.equals("系统消息")) {
			((ImageView) activity.messageTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_messages_focus);
		} else if (tabId.equals("更多...")) {
			((ImageView) activity.moreTab.findViewById(R.id.zqb_img_indicator))
					.setImageResource(R.drawable.zqb_more_focus);
		} 
		
		// title must be updated last: setting it before the reset would make the reset branch
		// match the new tab instead of the old one.
		activity.title = tabId;
	}
}
