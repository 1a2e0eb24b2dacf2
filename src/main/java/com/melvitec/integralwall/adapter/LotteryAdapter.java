/*
 * Lists lottery draws from OfferInfo entries, showing the title and a line built from the issue
 * tag and the draw time in desc. Each row stores its OfferInfo as the view tag and gets a
 * LotteryItemClickListener, which reads that tag to open the draw.
 */
package com.melvitec.integralwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.OfferInfo;

import java.util.List;

public class LotteryAdapter extends BaseAdapter {
	Context context;
	private List items;
	
	public LotteryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfferInfo item = (OfferInfo)items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zqb_lottery_item, null);
		}
		TextView name = (TextView)convertView.findViewById(R.id.zqb_msgTitle);
		TextView intro = (TextView)convertView.findViewById(R.id.zqb_msgSubTitle);
		name .setText(item.getTitle());
		intro.setText("第"+item.getTag()+"期    开奖时间:"+item.getDesc());
		// The tag is reset on every bind, so a recycled row opens the entry it now shows; the
		// click listener is also replaced each time.
		convertView.setTag(item);
		convertView.setOnClickListener(new LotteryItemClickListener(this));
		return convertView;
	}

}
