/*
 * Caches one sign-in row's button, icon, name and intro views along with its position.
 * SignListAdapter stores it as the row tag and hands it to SignClickListener.
 */
package com.melvitec.integralwall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 签到列表item
 */
public final class SignViewHolder {

	final SignListAdapter adapter;

	public int position;

	public Button actionButton;

	public ImageView iconView;

	public TextView nameView;

	public TextView introView;

	public SignViewHolder(SignListAdapter adapter) {
		this.adapter = adapter;
	}
}
