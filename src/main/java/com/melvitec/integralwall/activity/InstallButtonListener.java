/*
 * Handles clicks on an install button by installing an already downloaded package, naming the file
 * from the download URL stored in the button's Category tag.
 */
package com.melvitec.integralwall.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppUtils;

class InstallButtonListener implements View.OnClickListener {
	final ExitDialogActivity installActivity;
	
	InstallButtonListener (final ExitDialogActivity installActivity)
	{
		this.installActivity = installActivity;
	}
	
	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		// Clicks are ignored unless the button shows exactly this fixed label.
		if(button.getText().equals("\u73b0\u5728\u5b89\u88c5")){
			Category cate = (Category) v.getTag();
			String local_url=cate.getCateDownUrl();
			String pgmd5=Uri.parse(local_url).getQueryParameter("pgmd5");
			// The file name is the pgmd5 query value plus ".apk", so pgmd5=abc gives abc.apk.
			String file_name=pgmd5+".apk";
			new AppUtils(installActivity).installApk(file_name);
		}
	}
}
