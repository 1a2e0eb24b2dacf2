/*
 * Handles a footer pull on NotifyActivity. It waits two seconds off the UI thread and returns
 * null, then on the UI thread notifies the adapter and closes the footer refresh indicator.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

class NotifyLoadMoreTask extends AsyncTask<Void, Void, String[]>{

  final NotifyActivity activity;

	 NotifyLoadMoreTask(NotifyActivity activity) {
	this.activity = activity;
}

		@Override
		protected String[] doInBackground(Void... params) {
		  try {
		    Thread.sleep(2000);
		  } catch (InterruptedException e) {
		  }
		  return null;
		}

		@Override
		protected void onPostExecute(String result[]) {
		  activity.notifyAdapter.notifyDataSetChanged();
		  activity.refreshView.onFooterRefreshComplete();
		  super.onPostExecute(result);
		}
}
