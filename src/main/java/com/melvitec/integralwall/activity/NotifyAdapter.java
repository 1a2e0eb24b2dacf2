/*
 * Shows a list of CardInfo notifications as rows, each with a title, a subtitle, a date and a
 * fixed icon. getView reuses a recycled row when one is offered and rebinds all four views from
 * the item at that position, so no text from an earlier item is left behind. The summary and
 * footer are rendered as HTML, and the link field is passed through AppUtils.formatTime to produce
 * the date text.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.CardInfo;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {

	final NotifyActivity notifyActivity;
	private Context context;
	private List notifications;
	/**
	 * Constructs a <code>NotifyAdapter</code> object.
	 */
	public NotifyAdapter(NotifyActivity notifyActivity,Context context,List notifications){
		this.notifyActivity = notifyActivity;
		this.context = context;
		this.notifications = notifications;
	}
	@Override
	public int getCount() {
		// The count follows the list passed in, so changes to that list appear after
		// notifyDataSetChanged.
		return this.notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(this.context)
					.inflate(R.layout.zqb_notify_item, null);
		}
		TextView msgTitle = (TextView)convertView.findViewById(R.id.zqb_msgTitle);
		TextView msgContent = (TextView)convertView.findViewById(R.id.zqb_msgSubTitle);
		ImageView msgIcon = (ImageView)convertView.findViewById(R.id.zqb_msgIcon);
		TextView msgDate = (TextView)convertView.findViewById(R.id.zqb_msgdate);
		
		// Elements must be CardInfo, or this cast fails.
		CardInfo msgItem = (CardInfo) this.notifications.get(pos);
		
		msgTitle.setText(Html.fromHtml(msgItem.getSummary()));
		msgContent.setText(Html.fromHtml(msgItem.getFooter()));
		msgDate.setText(AppUtils.formatTime(msgItem.getLink()));
		// The icon bitmap is decoded from the resource again on every bind.
		msgIcon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(),R.drawable.zqb_icon_wall_app));
		return convertView;
	}

}
