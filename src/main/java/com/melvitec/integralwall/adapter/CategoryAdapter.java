/*
 * Binds AppInfo entries to rows of the zqb_cate_item layout for a category list. getView reuses a
 * CategoryHolder stored as the row's tag and fills in the name, intro and reward text. It picks
 * the icon from a fixed set of drawables keyed by the entry's appUrl. appIcon supplies the HTML
 * intro, and appVersion supplies the reward amount, with AppConfig.currencyName appended.
 */
package com.melvitec.integralwall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.ImageLoader;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	/**
	 * item and holder are shared fields that each getView call overwrites, so they only ever hold
	 * the row currently being bound.
	 */
	private AppInfo item;
	private Context context;
	private Activity activity;
	public ImageLoader imageLoader;
	private CategoryHolder holder;
	public CategoryAdapter(Activity activity, Context context, List items) {
		this.activity = activity;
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
		item = (AppInfo) items.get(position);
		// The button is hidden and the money view shown only when a row is inflated; recycled rows
		// rely on keeping those settings.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_cate_item, null);
			holder = new CategoryHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.intro = (TextView) convertView.findViewById(R.id.zqb_yyIntro);
			holder.icon = (ImageView) convertView.findViewById(R.id.zqb_yylistIcon);
			holder.point = (ImageView) convertView.findViewById(R.id.zqb_imgpoint);
			holder.button = (Button) convertView.findViewById(R.id.zqb_btn);
			holder.button.setVisibility(View.GONE);
			holder.money = (TextView) convertView.findViewById(R.id.zqb_money);
			holder.money.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		holder.name.setText(item.getAppName());
		holder.intro.setText(Html.fromHtml(item.getAppIcon()));
		holder.money.setText(item.getAppVersion()+AppConfig.currencyName);
		
		String url = item.getAppUrl();
		// Only these six appUrl keys set their own icon; any other gets the layout's default.
		if ("grxx".equals(url)) {
			holder.icon.setImageResource(R.drawable.zqb_qd);
		} else if ("share_qzone".equals(url)) {
			holder.icon.setImageResource(R.drawable.zqb_ico_share_qzone);
		} else if ("share_qq_weibo".equals(url)) {
			holder.icon.setImageResource(R.drawable.zqb_ico_share_qweibo);
		} else if ("share_renren".equals(url)) {
			holder.icon.setImageResource(R.drawable.logo_renren);
		} else if ("share_sina_weibo".equals(url)) {
			holder.icon.setImageResource(R.drawable.zqb_ico_share_sina);
		} else if ("share_weixin".equals(url)) {
			holder.icon.setImageResource(R.drawable.zqb_ico_share_weixin);
		} else {
			holder.icon.setImageResource(R.drawable.zqb_icon_wall_app);
		}
		// The icon tag and holder.position are rewritten on every bind, so a recycled row reports
		// its current position, not the one it was inflated for.
		holder.icon.setTag(position);
		holder.position = position;
		
		return convertView;
	}

}
