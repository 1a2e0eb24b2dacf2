/*
 * Binds TaskInfo entries to rows of zqb_research_item for a research task list. getView reuses an
 * ItemViewHolder from the row tag and fills in the reward, the name (from taskTag) and the HTML
 * description. It passes taskType to ImageLoader.displayImage for the icon and attaches a
 * ResearchItemClickListener, which reads holder.position to find the entry.
 */
package com.melvitec.integralwall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.TaskInfo;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.ImageLoader;

import java.util.List;

public class ResearchAdapter extends BaseAdapter{
	Context context;
	List items;
	private LayoutInflater inflater;
	/**
	 * item and holder are overwritten on each getView call and only hold the row being bound.
	 */
	private TaskInfo item;
	public ImageLoader imageLoader;
	private ItemViewHolder holder;
	public ResearchAdapter(Activity activity, Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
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
		item = (TaskInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_research_item, null);
			
			holder = new ItemViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.introView = (TextView) convertView.findViewById(R.id.zqb_yyIntro);
			holder.iconView = (ImageView) convertView.findViewById(R.id.zqb_yylistIcon);
			
			holder.rewardView = (TextView) convertView.findViewById(R.id.zqb_money);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
			// Recycled rows force the reward view visible, while new rows keep the visibility set
			// by the layout.
			holder.rewardView.setVisibility(View.VISIBLE);
		}
		holder.rewardView.setText(item.getTaskReward()+AppConfig.currencyName);
		holder.nameView.setText(item.getTaskTag());
		holder.introView.setText(Html.fromHtml(item.getTaskDesc()));
		holder.iconView.setTag(position);
		holder.rewardView.setTag(item);
		// holder.position must be updated on every bind, because ResearchItemClickListener uses it
		// to look up the entry; a stale value would select the wrong task.
		holder.position = position;
		
		imageLoader.displayImage(item.getTaskType(), holder.iconView);
		convertView.setOnClickListener(new ResearchItemClickListener(this));
		return convertView;
	}
}
