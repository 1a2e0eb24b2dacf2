/*
 * Hosts the app's five-tab main screen, each tab launching its own activity: make money
 * (ViewPagerActivity), user info, exchange, messages and more. onCreate hides the title, locks
 * portrait, starts UpdateCheckTask, and registers two broadcast receivers that onDestroy
 * unregisters. The intent's "msg" or "ads" extras choose the opening tab. The update dialog is
 * built in onCreateDialog for id 10 from values in the extras field, and its buttons are handled
 * by MainUpdateButtonListener and DismissDialogListener.
 */
package com.melvitec.integralwall.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.utils.AppConfig;

/**
 * 主应用界面,共有5个标签页
 */
public class MainActivity extends TabActivity {
    public MainHandler handler = new MainHandler(this);
	public TabHost tabHost;
	View makeMoneyTab;
	View transactionTab;
	View exchangeTab;
	View messageTab;
	View moreTab;
	/**
	 * Public badge views on the make-money and more tabs; the make-money badge starts hidden.
	 */
	public ImageView makeMoneyPoint;
	public ImageView morePoint;
	private LayoutInflater inflater;
	private View updateDialogView;
	private TextView contentText;
	private TextView titleText;
	private TextView dateText;
	private AlertDialog updateDialog;
	ProgressBar progressBar;
	Button confirmButton;
	Button cancelButton;
	/**
	 * Holds the update dialog's texts; nothing in this class assigns it, so it must be set before
	 * dialog 10 is requested.
	 */
	Bundle extras;

	String title;
	
	BroadcastReceiver updateReceiver;
	BroadcastReceiver exitReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Content is set only after requestWindowFeature, which must be called before content is
		// added.
		setContentView(R.layout.zqb_tabhost);

		// Check updates
		new UpdateCheckTask(this, this).execute(new String[0]);

		// register push message receiver
		IntentFilter updateFilter = new IntentFilter();
		// Broadcasts on AppConfig.openPushMsgBroadcastAction go to NavigationReceiver.
		updateFilter.addAction(AppConfig.openPushMsgBroadcastAction);
		updateReceiver = new NavigationReceiver(this);
		registerReceiver(updateReceiver, updateFilter);
		
		// register tab reset receiver
		IntentFilter closeFilter = new IntentFilter();
		// Broadcasts on AppConfig.exitBroadcastAction go to TabResetReceiver; both receivers are
		// unregistered in onDestroy so they do not outlive the activity.
		closeFilter.addAction(AppConfig.exitBroadcastAction);
		exitReceiver = new TabResetReceiver(this);
		registerReceiver(exitReceiver, closeFilter);
		
		// ////////////////////////////////////
		title = "赚钱中心";
        tabHost = getTabHost();
        // ////////////////////////////////////
        // / Make money
        // ////////////////////////////////////
        makeMoneyTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) makeMoneyTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_center_focus);
        ((TextView) makeMoneyTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_makemoney));
        // The badge image is set here but stays hidden until made visible.
        makeMoneyPoint=(ImageView) makeMoneyTab.findViewById(R.id.zqb_img_point);
        makeMoneyPoint.setImageResource(R.drawable.zqb_point);
    	makeMoneyPoint.setVisibility(View.GONE);
        
		Intent makeMoneyIntent = new Intent(this, ViewPagerActivity.class);
		
		// All of the launching intent's extras are forwarded to the first tab, but only when "ads"
		// is present.
		if (getIntent().hasExtra("ads")) {
			makeMoneyIntent.putExtras(getIntent().getExtras()) ;
		}
		
		// Tabs are indexed in the order added: 0 make money, 1 transaction, 2 exchange, 3
		// messages, 4 more.
		TabSpec makeMoneySpec = tabHost.newTabSpec(getString(R.string.tab_makemoney))
				.setIndicator(makeMoneyTab).setContent(makeMoneyIntent);
		tabHost.addTab(makeMoneySpec);
        // ////////////////////////////////////
        // / Transaction
        // ////////////////////////////////////
        transactionTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) transactionTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_personal_normal);
        ((TextView) transactionTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_transaction));
		Intent transactionIntent = new Intent(this, UserinfoActivity.class);
		TabSpec transactionSpec = tabHost.newTabSpec(
				getString(R.string.tab_transaction)).setIndicator(
				transactionTab).setContent(transactionIntent);
		tabHost.addTab(transactionSpec);
        // ////////////////////////////////////
        // / Exchange
        // ////////////////////////////////////
        exchangeTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) exchangeTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_exchange_normal);
        ((TextView) exchangeTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_exchange));
		Intent exchangeIntent = new Intent(this, ExchMoreActivity.class);
		TabSpec exchangeSpec = tabHost.newTabSpec(getString(R.string.tab_exchange))
				.setIndicator(exchangeTab).setContent(exchangeIntent);
		tabHost.addTab(exchangeSpec);
        // ////////////////////////////////////
        // / Messages
        // ////////////////////////////////////
        messageTab = View.inflate(this, R.layout.zqb_tab, null);
        ((ImageView) messageTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_messages_normal);
        ((TextView) messageTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_msg));
		Intent messageIntent = new Intent(this, NotifyActivity.class);
		TabSpec messageSpec = tabHost.newTabSpec(getString(R.string.tab_msg))
				.setIndicator(messageTab).setContent(messageIntent);
		tabHost.addTab(messageSpec);
        // ////////////////////////////////////
        // / More
        // ////////////////////////////////////
        moreTab = View.inflate(this, R.layout.zqb_tab, null);
        morePoint=(ImageView) moreTab.findViewById(R.id.zqb_img_point);
        ((ImageView) moreTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_more_normal);
        ((TextView) moreTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_more));
		Intent moreIntent = new Intent(this, MoreActivity.class);
		TabSpec moreSpec = tabHost.newTabSpec(getString(R.string.tab_more))
				.setIndicator(moreTab).setContent(moreIntent);
		tabHost.addTab(moreSpec);
		
		// ////////////////////////////////////
		if (getIntent().hasExtra("msg")) {
			// Index 3 is the messages tab.
			tabHost.setCurrentTab(3) ;
		}
		// Checked after "msg", so when both extras are present the make-money tab wins.
		if (getIntent().hasExtra("ads")) {
			tabHost.setCurrentTab(0) ;
		}
		
		// The listener is attached after the starting tab is chosen, so that choice does not go
		// through it.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		// Matches the two registerReceiver calls in onCreate.
		unregisterReceiver(updateReceiver);
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	/**
	 * 更新检查对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 10:
			// updateNo becomes the title, updateDate the date line and updateIntro the body text.
			String updateIntro = extras.getString("updateIntro");
			String updateTitle = extras.getString("updateTitle");
			final String verIf = extras.getString("verIf");
			String updateNo = extras.getString("updateNo");
			String updateDate = extras.getString("updateDate");

			inflater = getLayoutInflater();
			updateDialogView = inflater.inflate(R.layout.zqb_dialog_001, null);
			updateDialog = new AlertDialog.Builder(this).create();
			// show() runs before setContentView so the custom layout replaces the dialog's default
			// content.
			updateDialog.show();
			updateDialog.getWindow().setContentView(updateDialogView);
			contentText = (TextView) updateDialogView
					.findViewById(R.id.zqb_dl_content);
			titleText = (TextView) updateDialogView.findViewById(R.id.zqb_dl_title);
			titleText.setText(updateNo);
			dateText = (TextView) updateDialogView.findViewById(R.id.zqb_update_date);
			dateText.setVisibility(View.VISIBLE);
			dateText.setText(updateDate);
			progressBar = (ProgressBar) updateDialogView
					.findViewById(R.id.zqb_progressBar);
			confirmButton = (Button) updateDialogView
					.findViewById(R.id.zqb_confirm);
			cancelButton = (Button) updateDialogView.findViewById(R.id.zqb_cancel);
			contentText.setText(updateIntro);
			confirmButton.setText(getResources().getString(R.string.btn_upgrade_now));
			confirmButton.setOnClickListener(new MainUpdateButtonListener(this));
			cancelButton.setOnClickListener(new DismissDialogListener(this));
			
			// A verIf of "1" makes the update mandatory in the UI: the dialog cannot be cancelled
			// by back or outside taps, and its cancel button is hidden.
			if (verIf.equals("1")) {
				updateDialog.setCancelable(false); 
				cancelButton.setVisibility(View.GONE);
			}
			dialog = updateDialog;
			break;
		default:
			break;
		}
		// Null for any id other than 10.
		return dialog;
	}
	
}
