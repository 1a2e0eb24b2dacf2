/*
 * Hosts the earn-points hub. A content ViewPager holds three inflated pages (download list,
 * sign-in list, research list), switched by tab TextViews, and a banner ViewPager sits above it.
 * onCreate builds views, adapters and listeners, registers four broadcast receivers, makes sure
 * the storage directory exists, then starts three AdsLoadTask loads. Tasks, adapters, listeners
 * and the handler are all handed this activity, whose state sits in package-visible and public
 * fields. A single-thread scheduler scrolls banners only between onStart and onStop, and onDestroy
 * ends the whole process.
 */
package com.melvitec.integralwall.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.ResearchAdapter;
import com.melvitec.integralwall.adapter.SignListAdapter;
import com.melvitec.integralwall.adapter.TaskListAdapter;
import com.melvitec.integralwall.backend.InstallReceiver;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.BitmapCache;
import com.melvitec.integralwall.utils.FileCache;
import com.melvitec.integralwall.utils.MarqueeTextView;
import com.melvitec.integralwall.utils.BadgeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ViewPagerActivity extends ExitDialogActivity implements View.OnClickListener {

	private LayoutInflater inflater;
	
	LinearLayout progressLayout;



	private MarqueeTextView exchangeInfoView;
	
	 BannerAdapter bannerAdapter;
	 ViewPager bannerPager;
	public List banners=null;
	int counter;
	ProgressBar titleProgress;

//viewpager的title
   Button refreshButton;
    private TextView downloadTab,shareTab,researchTab;
  
    /**
     * Tab views in page order, so index i matches content page i; highlightTab and resetTab index
     * into this list.
     */
    private List tabViews;
   
  
    private View footerView;
    
	
//viewpager的容器
	private ViewPager contentPager;
//viewpager的子View    
	private View downView,signView,shareView,researchView;

	BitmapCache bitmapCache=new BitmapCache();
	private List pages;
	private MarqueeTextView notificationView;
	private LinearLayout notificationLayout;
	LinearLayout customSpace=null;
	/**
	 * String-keyed bitmaps; onCreate seeds it with the placeholder banner under
	 * "background_non_load".
	 */
	public HashMap imageCache=new HashMap();

    
	//下载赚钱的ListView
	public static List downloadItems;
	TaskListAdapter downloadAdapter; 
	int currentTab=0;
    Timer refreshTimer = new Timer();  
    private LinearLayout signProgressLayout,researchProgressLayout,researchProgressLayout2;
	private ListView signList,researchList;
	private TextView signEmptyView;
	private int bannerWidth;
      
  //签到ListView
    public List signItems;
    public SignListAdapter signAdapter;
    //分享
    public List shareItems;
    //调研赚钱
    public List researchItems;
    ResearchAdapter researchAdapter;
    ArrayList bannerImages;
 	ArrayList  bannerDots;
 	public boolean autoScroll=true;

	
    /**
     * Joins AppConfig.storageDir and dirName by plain string concatenation and creates the
     * directory plus any missing parents only if it is absent.
     */
    public void ensureDirectory(String dirName)
    {
      File dir=new File(AppConfig.storageDir+dirName);
      Log.i("IntegralWall", dir.toString());
      if(!dir.exists())
       { 
    	  Log.i("IntegralWall", dir.toString());
    	  dir.mkdirs();
       }
    }
	
	
	/**
	 * The shown page's tab: a white background with tab-coloured text. resetTab below gives the
	 * other tabs the inverse.
	 */
	void highlightTab(int index)
	{
		TextView it=(TextView) tabViews.get(index);
		it.setBackgroundColor(getResources().getColor(R.color.white));
		it.setTextColor(getResources().getColor(R.color.tab_bgcolor));
		
	}
	final void resetTab(int index)
	{
		TextView it=(TextView) tabViews.get(index);
		it.setBackgroundColor(getResources().getColor(R.color.tab_bgcolor));
		it.setTextColor(getResources().getColor(R.color.white));
		
	}

	@Override
	public void onClick(View v) {
		
		// Refresh reloads the download list from its first page.
		if(v==refreshButton)
		{

			// Cleared in place rather than replaced, because downloadAdapter was built around this
			// same list object.
			downloadItems.clear();
			// Paging restarts at 1, and the footer goes back on the list before the reload task is
			// started with "refresh" and id "0".
			currentPage=1;
			bodyList.addFooterView(bodyFooter);
	        new AdsLoadTask(this,getBaseContext(),"refresh","0").execute();
		}
		else if(v==downloadTab)
		{ 
			// Tab taps only move the content pager; the indexes follow the order pages were added
			// in onCreate: 0 download, 1 sign, 2 research.
			contentPager.setCurrentItem(0);
			
		}
		else if(v==signTab)
		{
			contentPager.setCurrentItem(1);
			// Opening the sign-in page also hides its badge.
			signBadge.hide();
		}
		
		else if(v==researchTab)
		{
			contentPager.setCurrentItem(2);
		}
	}
    ListView bodyList;
    View bodyFooter;
    FileCache fileCache;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zqb_zqzx);

		refreshButton=(Button)findViewById(R.id.zqb_btn2_refresh);
		titleProgress=(ProgressBar)findViewById(R.id.zqb_pb_title);
		
		downloadTab=(TextView)findViewById(R.id.zqb_tv_download);
		signTab=(TextView)findViewById(R.id.zqb_tv_sign);
		shareTab=(TextView)findViewById(R.id.zqb_tv_share);
		researchTab=(TextView)findViewById(R.id.zqb_tv_share);

		downloadTab.setText("下载赚钱");
		signTab.setText("签到赚钱");
		
		researchTab.setText("调研赚钱");
		tabViews=new ArrayList(3);
		tabViews.add(downloadTab);
		
		tabViews.add(signTab);
		
		tabViews.add(researchTab);

		// Tab 0 starts highlighted to match setCurrentItem(0) below; the other two get the
		// unselected colours.
		highlightTab(0);
		resetTab(1);
		resetTab(2);
		contentPager=(ViewPager)findViewById(R.id.zqb_vp_content);
		// The banner width is the pixel width of the zqb_a drawable, which is decoded here only to
		// read that width.
		bannerWidth=BitmapFactory.decodeResource(getResources(), R.drawable.zqb_a).getWidth();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);  
		inflater=LayoutInflater.from(this);
		footerView=inflater.inflate(R.layout.zqb_footer_refresh, null);
        pages=new ArrayList();
		downView=inflater.inflate(R.layout.zqb_vp_down, null);

	    signView=inflater.inflate(R.layout.zqb_vp_sign, null);
        shareView=inflater.inflate(R.layout.zqb_vp_share, null);
	    researchView=inflater.inflate(R.layout.zqb_vp_research, null);
		// A second inflation of the footer layout; this one is the footer attached to bodyList,
		// here and again on refresh.
		bodyFooter=inflater.inflate(R.layout.zqb_footer_refresh, null);

		customSpace=(LinearLayout)findViewById(R.id.zqb_custom_space);
		
		bodyList=(ListView)downView.findViewById(R.id.zqb_lv_body);
		bodyList.addFooterView(bodyFooter);
		// Lists are allocated only when absent, so a static downloadItems filled by an earlier
		// instance is reused rather than dropped; the adapters below need non-null lists.
		if(downloadItems==null)
		{ downloadItems=new ArrayList();}
		if(signItems==null)
		{signItems=new ArrayList();}
		if(shareItems==null)
		{shareItems=new ArrayList();}
		if(researchItems==null)
		{researchItems=new ArrayList();}

		downloadAdapter=new TaskListAdapter(this, this, downloadItems);
		signAdapter=new SignListAdapter(this, this, signItems);
		researchAdapter=new ResearchAdapter(this, this, researchItems);
		bodyList.setAdapter(downloadAdapter);
		// This order fixes the page indexes used by onClick and highlightTab. shareView is
		// inflated but not added, so the pager has three pages.
		pages.add(downView);
		pages.add(signView);
		
		pages.add(researchView);
		progressLayout=(LinearLayout)downView.findViewById(R.id.zqb_ll_progress);
		exchangeInfoView =(MarqueeTextView)downView.findViewById(R.id.zqb_exchangeInfo);
	notificationView=(MarqueeTextView)downView.findViewById(R.id.zqb_mtv_notification);
	notificationLayout=(LinearLayout)downView.findViewById(R.id.zqb_notification);
		signProgressLayout=(LinearLayout)signView.findViewById(R.id.zqb_progressbar_layout);
		signList=(ListView)signView.findViewById(R.id.zqb_yyitem_list);
		signEmptyView=(TextView)signView.findViewById(R.id.zqb_listempty);
		researchList=(ListView)researchView.findViewById(R.id.zqb_yyitem_list);
		researchProgressLayout=(LinearLayout)researchView.findViewById(R.id.zqb_progressbar_layout);
		researchProgressLayout2=(LinearLayout)researchView.findViewById(R.id.zqb_progressbar_layout);
		Bitmap non_load = BitmapFactory.decodeResource(getResources(),R.drawable.zqb_banner_guodu);
        imageCache.put("background_non_load", non_load);
        // A hidden, full-width header image for the sign list; FIT_XY stretches any bitmap set
        // into it to the view's bounds.
        ImageView headerView=new ImageView(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        headerView.setScaleType(ImageView.ScaleType.FIT_XY);
        headerView.setVisibility(View.GONE);
        // The header is added before setAdapter, because older ListView versions reject headers
        // added after an adapter is set.
        signList.addHeaderView(headerView);
        signList.setAdapter(signAdapter);
        researchList.setAdapter(researchAdapter);
        contentPager.setAdapter(new ViewListAdapter(this, pages));
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(new PageChangeListener(this));
        
        refreshButton.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        signTab.setOnClickListener(this);
        researchTab.setOnClickListener(this);
        
     //banner加载
 		bannerImages=new ArrayList();
 	    banners=new ArrayList();
 	   bannerDots=new ArrayList();
 	    
 		bannerPager=(ViewPager)findViewById(R.id.zqb_vp);
 		bannerAdapter=new BannerAdapter(this);
 		bannerPager.setAdapter(bannerAdapter);
 		bannerPager.setOnPageChangeListener(new ViewPagerPageListener(this));

        bodyList.setOnScrollListener(new LoadMoreScrollListener(this));
        
		// PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs the "package" data
		// scheme or it never matches.
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		installReceiver=new InstallRefreshReceiver(this,this);
		registerReceiver(installReceiver,filter);
		// The other three filters use app-defined actions from AppConfig with no data scheme; each
		// receiver is kept in a field.
		IntentFilter filter2 = new IntentFilter(AppConfig.installBroadcastAction);
		packageReceiver=new RefreshReceiver(this,this);
		registerReceiver(packageReceiver,filter2);
		IntentFilter filter3 = new IntentFilter();
	    filter3.addAction(AppConfig.checkBroadcastAction);
	    orderInstallReceiver=new OrderInstallReceiver(this,this);
		registerReceiver(orderInstallReceiver,filter3);
		
		// filter3 is reassigned to a fresh filter; the previous one was already handed to
		// registerReceiver.
		filter3 = new IntentFilter();
	    filter3.addAction(AppConfig.openPushMsgBroadcastAction);
	    pushReceiver=new AdsBroadcastReceiver(this);
		registerReceiver(pushReceiver,filter3);
		  // The storage directory is ensured before any load task starts.
		  ensureDirectory(AppConfig.storageDirName);
		  // Three initial loads, marked "first" with ids "0", "1" and "2"; the refresh button
		  // later reuses id "0" with "refresh".
		  new AdsLoadTask(this,getBaseContext(),"first","0").execute();
		  new AdsLoadTask(this,getBaseContext(),"first","1").execute(new Integer[1]);
		  new AdsLoadTask(this,getBaseContext(),"first","2").execute(new Integer[1]);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kills the app's own process after destroy, so static state such as downloadItems starts
		// empty on the next launch.
		int pid=android.os.Process.myPid();
    	  android.os.Process.killProcess(pid);
	}
	
	
	InstallReceiver installReceiver;
	BroadcastReceiver packageReceiver;
	InstallReceiver orderInstallReceiver;
	BroadcastReceiver pushReceiver;
	int focusedDot=0;
	
	TextView signTab;
	/**
	 * Page counter for the download list: it starts at 1 and refresh sets it back to 1. pageSize
	 * is fixed at 10.
	 */
	public int currentPage=1;
	int pageSize=10;
	private ScheduledExecutorService scheduler;

	Handler uiHandler=new ViewPagerHandler(this);
	BadgeView signBadge;
	    
	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on every onStart, because a shut-down executor can't be reused.
		// onStop shuts it down, so banner auto-scroll runs only while the activity is visible.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// First tick after 5 seconds, then 5 seconds from the end of one run to the start of the
		// next (fixed delay, not fixed rate).
		scheduler.scheduleWithFixedDelay(new BannerAutoScroll(this),5, 5, TimeUnit.SECONDS);
	}
	@Override
	protected void onStop() {
		// shutdown lets a running tick finish but starts no further ones.
		scheduler.shutdown();
		super.onStop();
	}
}
