package com.melvitec.integralwall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.DetailInfo;
import com.melvitec.integralwall.utils.AppConfig;

import java.util.List;

/**
 * Shows placed bets from DetailInfo: iconUrl fills the issue, hint the time, id the bet count,
 * value the total, actionUrl the win, color and description the two number groups.
 */
public class MyLotteryAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public MyLotteryAdapter(Context context, List items) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zqb_mylottery_item, null);
		}
		DetailInfo item = (DetailInfo) items.get(position);
		TextView issue = (TextView) convertView.findViewById(R.id.zqb_msgTitle);
		TextView amount = (TextView) convertView.findViewById(R.id.zqb_msgSubTitle);
		TextView date = (TextView) convertView.findViewById(R.id.zqb_msgdate);
		TextView numbersText = (TextView) convertView.findViewById(R.id.zqb_ssq_resultstr);
		GridView balls = (GridView) convertView.findViewById(R.id.zqb_ssq_result);
		String temp;
		temp = "第" + item.getIconUrl() + "期   " +
				"投注时间:" + item.getHint();
		issue.setText(temp);
		
		// Both lines go through Html.fromHtml, so the font tags set the colours of the two number
		// groups.
		amount.setText(Html.fromHtml("共投" + item.getId() + "注 合计" + item.getValue() 
				+ AppConfig.currencyName));
		
		temp = "投注内容:<font color='red'>" + item.getColor() 
				+ "</font>";
		numbersText.setText(Html.fromHtml(temp + " <font color='blue'>" + item.getDescription() 
				+ "</font>"));

		// Any buttonText other than "0" counts as a win, and the date view is reused to show the
		// win text; other rows hide it.
		if (!item.getButtonText().equals("0")) {
			date.setVisibility(View.VISIBLE);
			date.setText(Html.fromHtml("<font color='red'>中奖" + item.getActionUrl() + AppConfig.currencyName + 
					"</font>"));
		} else {
			date.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new MyLotteryItemClickListener(this));
		return convertView;
	}

}
