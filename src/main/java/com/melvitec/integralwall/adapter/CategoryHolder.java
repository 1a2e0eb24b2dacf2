/*
 * Caches the views of one category row so CategoryAdapter can rebind a recycled row without
 * looking its views up again; position records which entry the row last showed.
 */
package com.melvitec.integralwall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryHolder {
	final CategoryAdapter adapter;
	public CategoryHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView name;
	public TextView intro;
	public ImageView icon;
	public ImageView point;
	public TextView money;
	public Button button;
	public int position;
}
