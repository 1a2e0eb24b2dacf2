/*
 * Hands two strings to IntegralWallDao.reportPendingLogs on a worker thread, with no UI step
 * after. Callers must pass at least two parameters or indexing throws.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

import com.melvitec.integralwall.database.IntegralWallDao;

class PreferenceSaveTask extends AsyncTask<String, Void, String> {
	final ViewPagerActivity activity;

	PreferenceSaveTask(ViewPagerActivity activity) {
		this.activity=activity;
	}

	protected String saveData(String... paramss) {
		IntegralWallDao dao = new IntegralWallDao(activity);
		dao.reportPendingLogs(paramss[0], paramss[1]);
		return null;
	}

	@Override
	protected String doInBackground(String... paramss) {
		return saveData(paramss);
	}

}
