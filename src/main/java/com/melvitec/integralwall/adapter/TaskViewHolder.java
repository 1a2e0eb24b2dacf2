/*
 * Caches one task row's views, including the hot-point badge and reward text, plus the position
 * TaskItemClickListener uses to look up the item. It is stored as the row tag.
 */
package com.melvitec.integralwall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 任务列表item
 */
public final class TaskViewHolder {

	final TaskListAdapter adapter;

	public int position;

	public Button actionButton;

	public ImageView iconView;
	public ImageView hotPointView;

	public TextView nameView;

	public TextView introView;

	public TextView rewardView;

	public TaskViewHolder(TaskListAdapter adapter) {
		this.adapter = adapter;
	}
}
