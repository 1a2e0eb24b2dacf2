/*
 * Handles a check broadcast that carries a Category, a download URL, and start and end times. When
 * the URL's package has no log entry with status "1" or "2", the receiver marks the URL completed
 * and saves the times in the background. It then drops the matching entries from the shared
 * download list, redraws the list and may show a toast. Broadcasts with any other action, or for a
 * package that is already logged, change nothing.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvitec.integralwall.backend.InstallReceiver;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.TaskType;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.AppConfig;

class OrderInstallReceiver extends InstallReceiver {
	final ViewPagerActivity viewPagerActivity;
	
	OrderInstallReceiver (final ViewPagerActivity viewPagerActivity, final ViewPagerActivity outerActivity)
	{
		this.viewPagerActivity = viewPagerActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent data) {
		
		// A new DAO is built for each broadcast, using the activity rather than the receiver's
		// context.
		IntegralWallDao dao = new IntegralWallDao(viewPagerActivity);
		if (data.getAction().equals(AppConfig.checkBroadcastAction)) {
			Category cate = (Category) data.getSerializableExtra("cate");
			String url = data.getStringExtra("url");
			String startTime = data.getStringExtra("starttime");
			String endTime = data.getStringExtra("endtime");
			
			Uri uri = Uri.parse(url);
			// The package name, app name and type come from the URL's query parameters, not from
			// the Category extra.
			String pkgName = uri.getQueryParameter("pgname");
			String appName = uri.getQueryParameter("appname");
			String appType = uri.getQueryParameter("apptype");
			// Both statuses must be absent; a log with either one skips the whole update.
			if(!dao.hasLog(pkgName,"1")&&!dao.hasLog(pkgName,"2")){
				dao.markCompleted(url);
				new PreferenceSaveTask(viewPagerActivity).execute(new String[]{startTime,endTime});
				// Entries are matched by the Category extra's package name, while the log check
				// above uses the URL's pgname.
				for(int i=0;i<ViewPagerActivity.downloadItems.size();i++){
					if(((Category) ViewPagerActivity.downloadItems.get(i)).getCatePkgName()!=null&&((Category) ViewPagerActivity.downloadItems.get(i)).getCatePkgName().equals(cate.getCatePkgName())){
						ViewPagerActivity.downloadItems.remove(ViewPagerActivity.downloadItems.get(i));
						// Removing an entry shifts the later ones down, so the index steps back to
						// check the same slot again; with [A, B, C] where A and B match, A is
						// removed at 0, B moves to 0 and is removed next, and then C is checked.
						i--;
					}
				}
				viewPagerActivity.downloadAdapter.notifyDataSetChanged();
				// A missing apptype counts as an install task, so the toast is shown.
				if(appType==null||appType.equals(TaskType.install)||appType.equals(TaskType.webInstall)){
					Toast.makeText(viewPagerActivity, "\u606d\u559c\uff01["+appName+"]\u5b89\u88c5\u6210\u529f\uff0c\u7a0d\u540e\u6211\u4eec\u5c06\u901a\u77e5\u60a8\u7684\u5230\u8d26\u60c5\u51b5", Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}
}
