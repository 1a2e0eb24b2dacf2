/*
 * Adapts a list of PopupInfo records into rows of an earnings list. getView inflates the row
 * layout only when no recycled view is offered. It then looks up the row's four child views and
 * fills them from the record at that position. The name text comes from getImageUrl, the intro
 * from getButtonText and getTitle, and the time from getContent, while every row shows the same
 * fixed icon.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.PopupInfo;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.List;

public class EarningsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;
	/**
	 * Raw list whose elements must all be PopupInfo, since getView casts them without checking.
	 */
	private List items;
	/**
	 * These fields are shared by every getView call, so they hold only the row bound most
	 * recently.
	 */
	private PopupInfo item;
	private TextView nameView;
	private TextView introView;
	private ImageView iconView;
	private TextView timeView;
	final TransactionList transactionList;
	
	public EarningsAdapter(TransactionList transactionList, Context context,List items){
		this.transactionList = transactionList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// The row count follows the list passed in, so that list must not be null.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.zqb_earnings_item, null);
		}
		// Recycled rows must be rebound to the item at this position.
		this.item = (PopupInfo) this.items.get(position);
		this.nameView = (TextView) convertView.findViewById(R.id.zqb_Name);
		this.introView = (TextView) convertView.findViewById(R.id.zqb_Intro);
		this.iconView = (ImageView) convertView.findViewById(R.id.zqb_earn_item_Icon);
		this.timeView = (TextView) convertView.findViewById(R.id.zqb_Time);
		// The tag gives whoever receives the row view access to the bound record.
		convertView.setTag(this.item);
		
		this.nameView.setText(item.getImageUrl());
    	// The intro joins the button text, " - ", a fixed label, the title and the currency name;
    	// for example, button text "A" and title "5" give "A - ", then the label, "5" and the
    	// currency name.
    	String intro = item.getButtonText()+" - \u91d1\u989d\uff1a"+item.getTitle()+AppConfig.currencyName;
    	this.introView.setText(intro);
    	this.timeView.setText(AppUtils.formatTime(item.getContent()));
    	this.iconView.setImageResource(R.drawable.zqb_icon_wall_app);
    	
		return convertView;
	}
    

}
