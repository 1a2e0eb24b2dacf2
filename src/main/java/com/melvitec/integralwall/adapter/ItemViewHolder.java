/*
 * Plain holder for one ResearchAdapter row: its icon, name, intro and reward views and its list
 * position.
 */
package com.melvitec.integralwall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {

	final ResearchAdapter adapter;

	public int position;

	public ImageView iconView;

	public TextView nameView;

	public TextView introView;

	public TextView rewardView;

	public ItemViewHolder(ResearchAdapter adapter) {
		this.adapter = adapter;
	}
}
