package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

class NotifyRefreshTask extends AsyncTask<Void, Void, String[]>{

  final NotifyActivity activity;

	NotifyRefreshTask(NotifyActivity activity) {
	this.activity = activity;
}

		@Override
		protected String[] doInBackground(Void... params) {
		  return null;
		}

		@Override
		protected void onPostExecute(String result[]) {
		  activity.notifyAdapter.notifyDataSetChanged();
		  activity.refreshView.onHeaderRefreshComplete();
		  super.onPostExecute(result);
		}
}
