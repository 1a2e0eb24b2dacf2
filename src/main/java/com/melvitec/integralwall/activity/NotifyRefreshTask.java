/*
 * Reloads NotifyActivity's messages from the local IntegralWallDao on a background thread. On the
 * UI thread it swaps them into the activity's shared list and then closes the header refresh
 * indicator.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

import com.melvitec.integralwall.database.IntegralWallDao;

import java.util.List;

class NotifyRefreshTask extends AsyncTask<Void, Void, List>{

  final NotifyActivity activity;

	NotifyRefreshTask(NotifyActivity activity) {
	this.activity = activity;
}

		@Override
		protected List doInBackground(Void... params) {
		  return new IntegralWallDao(activity).getMessages();
		}

		@Override
		protected void onPostExecute(List result) {
		  // The clear and the add both run on the UI thread, so the list the adapter reads stays
		  // unchanged until the new messages are ready.
		  activity.messages.clear();
		  activity.messages.addAll(result);
		  activity.notifyAdapter.notifyDataSetChanged();
		  activity.refreshView.onHeaderRefreshComplete();
		  super.onPostExecute(result);
		}
}
