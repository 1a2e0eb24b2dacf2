/*
 * Shows the detail page of one Category from the "cate" extra: a screenshot pager, icon, a reward
 * and size line, intro and invite text, an action button and a share button. The button label,
 * passed as "btn_text", decides what a tap does: record and start a download, launch the app and
 * start usage tracking, or install a downloaded APK. Sharing goes through ShareSDK, which is
 * initialised on tap and stopped in onDestroy.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.backend.AppUsageTracker;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.ButtonDownloadTask;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.DensityUtils;
import com.melvitec.integralwall.utils.ImageLoader;

public class YyitemActivity extends ExitDialogActivity implements View.OnClickListener{
	
 
	private TextView titleView,topTitleView,  infoView, introView,inviteContentView;
	private Button actionButton;
	private ImageButton shareButton;
	private ImageView iconView;
	
	private Category item;
	public ImageLoader imageLoader;
	LinearLayout pagerLayout;
	private String buttonText;
	public ImageLoader screenshotLoader;
	ViewPager imagePager;
	/**
	 * Screenshot entries taken from the item's invite subtitle, one per pipe-separated part.
	 */
	String[] screenshots;
	//显示特别提醒
	public void showSpecialNotice(Context context,String content)
	{
	Toast toast =new Toast(context);   
	LayoutInflater inflater = LayoutInflater.from(context); 
    LinearLayout toastThis = (LinearLayout) inflater.inflate(R.layout.zqb_dialog_001, null);   
    toastThis.getBackground().setAlpha(255);   
    TextView title=(TextView)(toastThis.findViewById(R.id.zqb_dl_title));
    TextView txt=(TextView)(toastThis.findViewById(R.id.zqb_dl_content));
    // Html.fromHtml parses content as HTML inside a white font tag, so any markup in content is
    // rendered as markup.
    txt.setText(Html.fromHtml("<font color='white'>"+content+"</font>"));
    title.setText(Html.fromHtml("<font color='yellow'>特别提示</font>"));
  	Button confirmBtn=(Button)(toastThis.findViewById(R.id.zqb_confirm));
    Button cancelBtn=(Button)(toastThis.findViewById(R.id.zqb_cancel));
    // A toast takes no touches, so the layout's confirm and cancel buttons are hidden.
    confirmBtn.setVisibility(View.GONE);
    cancelBtn.setVisibility(View.GONE);
    toast.setDuration(Toast.LENGTH_LONG);   
  	// Anchored bottom-centre and raised 250 px from the bottom edge.
  	toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0 , 250);   
  	toast.setView(toastThis);   
  	if(toast!=null){toast.show();}  
	}
	@Override
	public void onClick(View v) {
		if(v==actionButton)
		{
		
			// The three checks compare the label set from "btn_text" in onCreate with fixed
			// strings, so a label that matches none of them does nothing.
			CharSequence buttonName=((Button)v).getText();
			if(buttonName.equals("下载"))
			{   new IntegralWallDao(this).recordDownload(item.getCateDownUrl());
				ButtonDownloadTask task=new ButtonDownloadTask(YyitemActivity.this,v,item);
			    task.execute();
			}
			if(((Button)v).getText().equals("体验赚钱"))
			{
			    String url = item.getCateDownUrl();
		        // Both values come from the download URL's query. For example,
		        // ...?pgname=com.example.app&signtimes=30 launches com.example.app and shows
		        // "[name]体验30秒后获得奖励".
		        String pkgName= android.net.Uri.parse(url).getQueryParameter("pgname");
		        String taskInterval= android.net.Uri.parse(url).getQueryParameter("signtimes");
		        AppUtils helper=new AppUtils(this);
		  	    helper.launchApp(pkgName);//启动该应用
		  	    // Tracking is registered right after the launch, on the AppUsageTracker singleton,
		  	    // with the URL and item.
		  	    AppUsageTracker.getInstance(this).addTask(url,item);
		  	    this.showSpecialNotice(this, "["+item.getCateName()+"]体验"+taskInterval+"秒后获得奖励");
			}
			if(((Button)v).getText().equals("安装赚钱"))
			{
			    String url = item.getCateDownUrl();
		        // pgmd5 names the local APK file: pgmd5=abc123 gives "abc123.apk" for installApk.
		        String fileName= android.net.Uri.parse(url).getQueryParameter("pgmd5");
		        fileName+=".apk";
		        AppUtils helper=new AppUtils(this);
		  	    helper.installApk(fileName);
			}
		    }
		if(v==shareButton)
		{
			Log.i("", "share");
			// Initialised on every share tap; onDestroy pairs it with stopSDK.
			ShareSDK.initSDK(this);
			// The title is the APK name; the text is the invite content followed directly by the
			// download URL, with no separator.
			OnekeyShare oks = new OnekeyShare();
		// 分享标题
		oks.setTitle(item.getCateApkName());
		// 分享文本
		oks.setText(item.getInviteContent()+item.getCateDownUrl());
		oks.setSilent(true);
		oks.show(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        imageLoader=new ImageLoader(this);
        screenshotLoader=new ImageLoader(this);
		setContentView(R.layout.zqb_yyitem);
		item=(Category)getIntent().getSerializableExtra("cate");
		
		
		if(item.getInviteSubtitle().contains("|"))
		{
		 // split takes a regex, so the pipe is escaped; "a.png|b.png" yields ["a.png", "b.png"]. A
		 // subtitle with no pipe becomes a one-element array.
		 screenshots= item.getInviteSubtitle().split("\\|");
		}
		else
		{
			screenshots=new String[]{item.getInviteSubtitle()};
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();   
        // The pager is half of the screen width less a 14dp margin, and half the screen height. If
        // the screen is 1080 px wide and 14dp converts to 42 px, the width is 1038 and aWidth is
        // 519.
        int width =dm.widthPixels-DensityUtils.dip2px(this, 14);
        int height = dm.heightPixels; // 屏幕高度（像素）  
        int aWidth=width/2;
        int aHeight=height/2;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(aWidth,aHeight);
        imagePager=(ViewPager)findViewById(R.id.view_pager);
        imagePager.setLayoutParams(params);
        pagerLayout=(LinearLayout)findViewById(R.id.pager_layout);
        imagePager.setAdapter(new ImagePagerAdapter(this));
        // Keeps three pages on each side of the current one alive, with a 2dp gap between pages.
        imagePager.setOffscreenPageLimit(3);
        imagePager.setPageMargin(DensityUtils.dip2px(this, 2));
        imagePager.setOnPageChangeListener(new PageRefreshListener(this));
        pagerLayout.setOnTouchListener(new TouchForwardListener(this));
        
        // This label is the one onClick compares, so it must match one of the fixed strings there
        // exactly for the button to act.
        buttonText=(String)getIntent().getSerializableExtra("btn_text");
        actionButton=(Button)findViewById(R.id.zqb_btn_down);
	    actionButton.setText(buttonText);
        actionButton.setOnClickListener(this);
	    iconView=(ImageView)findViewById(R.id.zqb_titleicon);
	    shareButton=(ImageButton)findViewById(R.id.zqb_send_btn);
	    shareButton.setOnClickListener(this);
	    imageLoader.displayImage(item.getCateIcon(),iconView);
		 titleView=(TextView)findViewById(R.id.zqb_invite_title);
		topTitleView=(TextView)findViewById(R.id.zqb_toptv_title);
		 infoView=(TextView)findViewById(R.id.zqb_titleinfo);
		 titleView.setText(item.getCateName());
		 topTitleView.setText(item.getCateName());
		 // Reward points with the currency name in bold orange, two non-breaking spaces, then the
		 // package size.
		 infoView.setText(Html.fromHtml("奖励：<font color='#F16900'><b>+"+item.getTotalPoints()+AppConfig.currencyName+"</b></font>  "+"&nbsp;&nbsp;"+"大小:"+item.getCatePkgSize()));
		 introView=(TextView) findViewById(R.id.zqb_cate_intro);
		 inviteContentView=(TextView)findViewById(R.id.zqb_invite_content);
		 introView.setText(Html.fromHtml(item.getCateIntro()));
		 inviteContentView.setText(Html.fromHtml(item.getInviteContent()));
		 Button backButton=(Button)findViewById(R.id.zqb_button_back);
		 // Back is handled by its own listener, not by onClick.
		 backButton.setOnClickListener(new YyitemCloseListener(this));
	}
	/*在Activity销毁的时候告诉第三方SDK清理资源*/
	@Override
	protected void onDestroy() {
		// Stops ShareSDK before the activity's own teardown, pairing the initSDK done on share
		// taps.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
