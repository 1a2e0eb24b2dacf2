/*
 * Shows account entries as a vertical list, one row per AccountInfo, with the account name and its
 * points followed by the currency name. bind clears all existing children before building rows, so
 * each call replaces the list. The first and last rows get edge backgrounds. Each row carries its
 * AccountInfo as a tag and a click listener built with this view.
 */
package com.melvitec.integralwall.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.AccountInfo;
import com.melvitec.integralwall.utils.AppConfig;

import java.util.List;

/**
 * 我的账户简单列表数据展示.
 */
public class UserInfoListView extends LinearLayout {
	private List items;
	Context context;

	public UserInfoListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
	}

	public UserInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		this.removeAllViews();
	}

	private void setitem(boolean anim) {
		AccountInfo account;
		for (int i = 0; i < items.size(); i++) {
			account = (AccountInfo) items.get(i);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view_Item = inflater.inflate(
					R.layout.zqb_acount_list_title, null);
			RelativeLayout itemLayout = (RelativeLayout) view_Item
					.findViewById(R.id.zqb_userinfo_recommendbalance);
			TextView accountTitle = (TextView) view_Item
					.findViewById(R.id.zqb_userinfo_tv_title);
			TextView accountMoney = (TextView) view_Item
					.findViewById(R.id.zqb_tv_recommendbalance);
			// A single-row list gets only the top background, because index 0 is checked first.
			if (i == 0) {
				itemLayout
						.setBackgroundResource(R.drawable.zqb_table_top_item_bg_selector);
			} else if (i == items.size() - 1) {
				itemLayout
						.setBackgroundResource(R.drawable.zqb_table_bottom_item_bg_selector);
			}
			
			accountTitle.setText(account.getName());
			accountMoney.setText(account.getPoints() + AppConfig.currencyName);
			
			// The AccountInfo tag lets the row's listener find the tapped account from the clicked
			// view.
			itemLayout.setTag(account);
			itemLayout.setOnClickListener(new AccountClickListener(this));

			this.addView(view_Item, i);
		}
	}

	public void bind(List items, Context context) {
		this.items = items;
		this.context = context;
		// Clearing first keeps addView at index i aligned with the item order when bind runs
		// again.
		this.removeAllViews();
		setitem(true);
	}

}
