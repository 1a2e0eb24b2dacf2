/*
 * Builds one row per LabelInfo as a vertical stack of inflated title rows. bind stores the list
 * and context, creates an ImageLoader, then calls setitem, which inflates a row for each item,
 * colors its title by the item's detail code, gives the first and last rows edge backgrounds, and
 * shows the subtitle after a fixed label.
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
import com.melvitec.integralwall.data.LabelInfo;
import com.melvitec.integralwall.utils.ImageLoader;

import java.util.List;

/**
 * 幸运用户center标签简单列表数据展示.
 */
public class AppLuckListView extends LinearLayout {
	public ImageLoader imageLoader;
	private List items;
	private Context context;

	public AppLuckListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
	}

	public AppLuckListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		this.removeAllViews();
	}

	private void setitem(boolean anim) {
		LabelInfo item;
		for (int i = 0; i < items.size(); i++) {
			item = (LabelInfo) items.get(i);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view_Item = inflater.inflate(
					R.layout.zqb_luck_list_title, null);
			RelativeLayout itemLayout = (RelativeLayout) view_Item
					.findViewById(R.id.zqb_exch_content);

			TextView mview = (TextView) view_Item.findViewById(R.id.zqb_msgtext);
			mview.setText(item.getTitle());
			// Detail codes 1, 2, 3 and 99 set opaque red, pink-magenta, blue and dark green ARGB
			// colors. Any other code keeps the color from the layout.
			if (item.getDetail().equals("1")) {
				mview.setTextColor(0xffff0000);
			} else if (item.getDetail().equals("2")) {
				mview.setTextColor(0xffff00cc);
			} else if (item.getDetail().equals("3")) {
				mview.setTextColor(0xff0000ff);
			} else if (item.getDetail().equals("99")) {
				mview.setTextColor(0xff006600);
			}
			// Index 0 is tested first, so a one-item list gets only the top background. Middle
			// rows keep the layout's own background.
			if (i == 0) {
				itemLayout.setBackgroundResource(R.drawable.zqb_table_top_item_bg_selector);
			} else if (i == items.size() - 1) {
				itemLayout.setBackgroundResource(R.drawable.zqb_table_bottom_item_bg_selector);
			}
			TextView numberView = (TextView) view_Item
					.findViewById(R.id.zqb_exch_name);
			numberView.setText("挣钱号：" + item.getSubtitle());
			
			// bind does not clear existing children, so a second bind inserts the new rows at
			// 0..n-1, ahead of the earlier ones.
			this.addView(view_Item, i);
		}
	}

	public void bind(List items, Context context) {
		this.items = items;
		this.context = context;
		imageLoader = new ImageLoader(this.context);
		setitem(true);
	}

}
