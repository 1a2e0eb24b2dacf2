/*
 * Feeds a list with one sign-in row per Category in items. Each row binds the name, the intro
 * parsed as HTML and the icon, and resets the button label to "签到". Both the row and its button
 * get a SignClickListener that carries the item and that row's holder. The package-visible dialog
 * fields are written by SignClickListener and read by the prompt listeners. The handler receives
 * SignCheckThread results, and SignResultHandler drops signed-in items from items.
 */
package com.melvitec.integralwall.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.ImageLoader;

import java.util.List;

public class SignListAdapter extends BaseAdapter {

	/**
	 * Raw list of Category objects. getView casts each entry, and SignResultHandler removes
	 * entries after a successful sign-in.
	 */
	List items;

	LayoutInflater inflater;

	Context context;

	AlertDialog dialog;

	/**
	 * Holds the row bound most recently and is overwritten on every getView. Each listener is
	 * handed its own holder reference at bind time instead of reading this field.
	 */
	private SignViewHolder holder;

	public ImageLoader imageLoader;

	TextView dialogContent;

	ProgressBar progressBar;

	Button confirmButton;

	Button cancelButton;

	View dialogView;

	Category currentItem;

	ViewPagerActivity activity;

	/**
	 * The activity must be a ViewPagerActivity, or this cast throws. SignResultHandler uses it to
	 * refresh the activity's sign adapter.
	 */
	public SignListAdapter(Activity activity, Context context,
			List items) {
		this.activity = (ViewPagerActivity) activity;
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
		// Returns null for every position. Items are reached through the items list and the button
		// tag instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = (Category) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_cate_item, null);
			holder = new SignViewHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.zqb_yyName);
			holder.introView = (TextView) convertView
					.findViewById(R.id.zqb_yyIntro);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.zqb_yylistIcon);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.zqb_btn);
			convertView.setTag(holder);
		} else {
			holder = (SignViewHolder) convertView.getTag();
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		holder.actionButton.setText("签到");
		holder.nameView.setText(currentItem.getCateName());
		holder.introView.setText(Html.fromHtml(currentItem.getCateIntro()));
		holder.iconView.setTag(Integer.valueOf(position));
		holder.actionButton.setTag(currentItem);
		holder.position = position;
		imageLoader.displayImage(currentItem.getCateIcon(), holder.iconView);

		// The page URL value is passed as the delay, so it must be whole seconds for
		// SignCheckThread to sleep and sign in.
		convertView.setOnClickListener(new SignClickListener(this, currentItem,
				currentItem.getPageUrl(), holder));
		holder.actionButton.setOnClickListener(new SignClickListener(this,
				currentItem, currentItem.getPageUrl(), holder));
		return convertView;
	}

	/**
	 * The handler is created with the adapter and uses no-arg Handler construction, so it binds to
	 * the looper of the thread that constructs the adapter.
	 */
	Handler handler = new SignResultHandler(this);
}
