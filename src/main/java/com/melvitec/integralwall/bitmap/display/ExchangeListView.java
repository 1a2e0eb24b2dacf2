/*
 * A vertical list of exchange options, one inflated row per Exchange, with state shared with its
 * helpers. bind must run first: it stores the items, the exchange mode, and the balance and
 * locked-amount strings, then creates the ImageLoader that setitem needs. Each row gets its
 * Exchange as a tag and its own ExchangeClickListener. That listener reads the package-private
 * fields context, exchMode, balance, lockedAmount and exchangeDialog. BalanceTask sets
 * progressDialog, balance and lockedAmount.
 */
package com.melvitec.integralwall.bitmap.display;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Exchange;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.ImageLoader;

import java.util.List;

/**
 * 兑换页面，简单列表数据展示.
 */
public class ExchangeListView extends LinearLayout {
	public ImageLoader imageLoader;
	private List items;
	Context context;
	String exchMode;
	Dialog exchangeDialog;
	String balance;
	String lockedAmount;
	/**
	 * Set by BalanceTask.onPreExecute and dismissed in its showBalance.
	 */
	ProgressDialog progressDialog;

	public ExchangeListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
	}

	public ExchangeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		this.removeAllViews();
	}

	private void setitem(boolean anim) {
		Exchange item;
		for (int i = 0; i < items.size(); i++) {
			item = (Exchange) items.get(i);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view_Item = inflater.inflate(
					R.layout.zqb_exch_list_title, null);
			RelativeLayout itemLayout = (RelativeLayout) view_Item
					.findViewById(R.id.zqb_exch_content);

			ImageView itemIcon = (ImageView) view_Item
					.findViewById(R.id.zqb_exch_item_icon);
			
			LinearLayout textIntroduce = (LinearLayout) view_Item.findViewById(R.id.zqb_exch_introduce);
			// exchMode must not be null here. Mode "0" hides the amount block. Other modes show
			// the amount followed by the currency name, so an amount of 5.0 reads as "5.0" then
			// the name.
			if(exchMode.equals("0")) {
				textIntroduce.setVisibility(View.GONE);
			} else {
				TextView mview = (TextView) view_Item.findViewById(R.id.zqb_msgtext);
				mview.setText(item.getExchangeAmount() + AppConfig.currencyName);
			}
			// Only the first and last rows get edge backgrounds, and a single row counts as the
			// first.
			if (i == 0) {
				itemLayout
						.setBackgroundResource(R.drawable.zqb_table_top_item_bg_selector);
			} else if (i == items.size() - 1) {
				itemLayout
						.setBackgroundResource(R.drawable.zqb_table_bottom_item_bg_selector);
			}
			itemLayout.setTag(item);
			itemLayout.setOnClickListener(new ExchangeClickListener(this));
			// The icon URL is the configured base followed by the item's icon name.
			imageLoader.displayImage(AppConfig.iconBaseUrl + item.getExchangeIcon()
					, itemIcon);
			TextView itemText = (TextView) view_Item
					.findViewById(R.id.zqb_exch_name);
			itemText.setText(item.getExchangeName());
			
			this.addView(view_Item, i);
		}
	}

	/**
	 * Children are not removed here, so a repeated bind adds the new rows in front of the old
	 * ones.
	 */
	public void bind(List items, Context context, String exchMode, String balance, String lockedAmount) {
		this.items = items;
		this.context = context;
		this.exchMode = exchMode;
		this.balance = balance;
		this.lockedAmount = lockedAmount;
		imageLoader = new ImageLoader(context);
		setitem(true);
	}

}
