/*
 * Opens the screen for a tapped research task, choosing the activity from the entry's taskName and
 * passing the TaskInfo under the "cate" extra.
 */
package com.melvitec.integralwall.adapter;

import android.content.Intent;
import android.view.View;

import com.melvitec.integralwall.activity.ResearchActivity;
import com.melvitec.integralwall.activity.ResearchWebActivity;
import com.melvitec.integralwall.data.TaskInfo;

class ResearchItemClickListener implements View.OnClickListener{
	final ResearchAdapter adapter;
	ResearchItemClickListener(ResearchAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The clicked view is the row, whose tag is the ItemViewHolder set by ResearchAdapter; its
		// position picks the entry from the adapter's current items list.
		ItemViewHolder holder = (ItemViewHolder) v.getTag();
		TaskInfo info = (TaskInfo) adapter.items.get(holder.position);
		// taskName "android" opens ResearchActivity and "web" opens ResearchWebActivity; any other
		// name opens nothing.
		if ("android".equals(info.getTaskName())) {
			intent = new Intent(adapter.context, ResearchActivity.class);
		} else if ("web".equals(info.getTaskName())) {
			intent = new Intent(adapter.context, ResearchWebActivity.class);
		}
		if (intent == null) {
			return;
		}

		intent.putExtra("cate", info);
		adapter.context.startActivity(intent);
	}
}
