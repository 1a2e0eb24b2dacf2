/*
 * Builds the More tab. onCreate wires nine rows of the layout to listener classes that each
 * receive this activity, and onCreateDialog supplies two custom dialogs on request. Id 10 is the
 * update prompt, filled from the extras field, with buttons handled by MoreUpdateButtonListener
 * and UpdateDialogDismissListener. Id 11 asks to clear the cache, reveals an extra row holding a
 * checkbox, and uses ClearCacheListener and ClearCacheCancelListener. The dialog views are kept in
 * fields, and each build overwrites the ones set by the previous dialog.
 */
package com.melvitec.integralwall.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.R;

/**
 * “更多”标签页的界面
 */
public class MoreActivity extends ExitDialogActivity{

    private LayoutInflater inflater;
	private View dialogView;
	private TextView contentText;
	private TextView titleText;
	private TextView dateText;
	CheckBox pushCheckBox;
	private LinearLayout apkLayout;
	private AlertDialog alertDialog;
	ProgressBar progressBar;
	Button confirmButton;
	Button cancelButton;
	/**
	 * Holds dialog 10's texts; nothing in this class assigns it, so it must be set before dialog
	 * 10 is requested.
	 */
	Bundle extras;
	/**
	 * Public handler constructed with this activity.
	 */
	public UpdateCheckHandler updateHandler=new UpdateCheckHandler(this);

	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zqb_more);
		findViewById(R.id.zqb_layout_more_profile).setOnClickListener(new MoreProfileOpenListener(this));
		findViewById(R.id.zqb_more_manage).setOnClickListener(new ManageCategoriesListener(this));
		findViewById(R.id.zqb__setpassword).setOnClickListener(new SetPasswordListener(this));
        findViewById(R.id.zqb_more_usersign).setOnClickListener(new FirstHelpListener(this));
	    findViewById(R.id.zqb_more_update).setOnClickListener(new CheckUpdateListener(this));
		findViewById(R.id.zqb_exch_more_news).setOnClickListener(new MoreNewsOpenListener(this));
	    findViewById(R.id.zqb_more_delecache).setOnClickListener(new UpdateDialogShowListener(this));
		findViewById(R.id.zqb_more_about).setOnClickListener(new AboutOpenListener(this));
        findViewById(R.id.zqb_more_feedback).setOnClickListener(new FeedbackOpenListener(this));
	}

	
	 //更新检查和清除缓存对话框
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		 switch(id){
		 case 10:
				// updateNo becomes the title, updateDate the date line and updateIntro the body;
				// unlike MainActivity there is no verIf check, so the cancel button always stays
				// visible.
				String updateIntro = extras.getString("updateIntro");
				String updateTitle = extras.getString("updateTitle");
				
				String updateNo = extras.getString("updateNo");
				String updateDate = extras.getString("updateDate");

				inflater = getLayoutInflater();
				dialogView = inflater.inflate(R.layout.zqb_dialog_001, null);
				alertDialog = new AlertDialog.Builder(this).create();
				// show() runs before setContentView so the custom layout replaces the default
				// content.
				alertDialog.show();
				alertDialog.getWindow().setContentView(dialogView);
				contentText = (TextView) dialogView
						.findViewById(R.id.zqb_dl_content);
				titleText = (TextView) dialogView.findViewById(R.id.zqb_dl_title);
				titleText.setText(updateNo);
				dateText = (TextView) dialogView.findViewById(R.id.zqb_update_date);
				dateText.setVisibility(View.VISIBLE);
				dateText.setText(updateDate);
				progressBar = (ProgressBar) dialogView
						.findViewById(R.id.zqb_progressBar);
				confirmButton = (Button) dialogView
						.findViewById(R.id.zqb_confirm);
				cancelButton = (Button) dialogView.findViewById(R.id.zqb_cancel);
				contentText.setText(updateIntro);
				confirmButton.setText(getResources().getString(R.string.btn_upgrade_now));
				confirmButton.setOnClickListener(new MoreUpdateButtonListener(this));
				cancelButton.setOnClickListener(new UpdateDialogDismissListener(this));
	            dialog = alertDialog;
	            
		 		break;
		 case 11:
			 inflater = getLayoutInflater();
				dialogView = inflater.inflate(R.layout.zqb_dialog_002, null);
				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.show();
				alertDialog.getWindow().setContentView(dialogView);
				contentText = (TextView) dialogView
						.findViewById(R.id.zqb_dl_content);
				apkLayout = (LinearLayout) dialogView
						.findViewById(R.id.zqb_del_apk);
				pushCheckBox = (CheckBox) dialogView
						.findViewById(R.id.zqb_cb_push);
				// The zqb_del_apk row is made visible only in the cache dialog, which shows the
				// pushCheckBox found above.
				apkLayout.setVisibility(View.VISIBLE);
				confirmButton = (Button) dialogView
						.findViewById(R.id.zqb_btnTag);
				cancelButton = (Button) dialogView.findViewById(R.id.zqb_btnCancel);
				// The body text comes from the cache_dele string resource.
				contentText.setText(getResources().getString(R.string.cache_dele));
				confirmButton.setOnClickListener(new ClearCacheListener(this));
				cancelButton.setOnClickListener(new ClearCacheCancelListener(this));
	            dialog = alertDialog;
		 // Case 11 falls through to here, and default only breaks, so alertDialog is still returned.
		 default :break;
		 }
		 // Null for ids other than 10 and 11.
		 return dialog;
	}
	
}
