/*
 * Lists share channels for a Category passed in as "cate" and shares its content to the chosen
 * platform through ShareSDK's OnekeyShare. The channel list starts empty and is filled by
 * ShareAdsTask in the background, and only when the network is available. The adapter wraps that
 * same list object. Tapping a row shows a cancellable spinner, maps the channel's app URL key to a
 * ShareSDK platform name, and calls share. share fills in fields for that platform and shares
 * silently, with the outcome going to ShareCallback. The SDK is started in onCreate and in share,
 * and stopped in onDestroy.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.CategoryAdapter;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends ExitDialogActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private Button backButton;
	ProgressBar progressBar;
	ListView listView;
	private TextView emptyView;
	
	ProgressDialog shareDialog;
	
	Category productInfo;
	AppInfo selectedChannel;
	/**
	 * Holds AppInfo rows. The same list object is given to ShareAdsTask's activity and to the
	 * adapter, so rows the task adds appear in the list.
	 */
	List channels;
	CategoryAdapter channelAdapter;
	
	public void onClick(View view) {
		if(view==backButton){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zqb_newuser_task);
		productInfo=(Category) getIntent().getSerializableExtra("cate");

		backButton=(Button) findViewById(R.id.zqb_btn1_back);
		
		progressBar=(ProgressBar)findViewById(R.id.zqb_pb_main);
		listView=(ListView) findViewById(R.id.zqb_lv_body);
		emptyView=(TextView)findViewById(R.id.zqb_tv_empty);
	
		ShareSDK.initSDK(this);
	
		// Created before the task and the adapter, so both see the same list.
		channels=new ArrayList();
		if(AppUtils.isNetworkAvailable(this))
			(new ShareAdsTask(this)).execute(new String[]{});
		channelAdapter = new CategoryAdapter(this,this,channels);
		listView.setAdapter(channelAdapter);
		
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy(){
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		shareDialog=new ProgressDialog(this);
		shareDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		//设置对话框的标题
		shareDialog.setTitle("提示");
		//设置对话框显示的内容
		shareDialog.setMessage("正在分享...");
		shareDialog.setIndeterminate(false);
		//设置对话框能用“返回”按钮关闭
		shareDialog.setCancelable(true);
		shareDialog.show();
		// The channel key comes from the row's app URL field. An unknown key leaves shareName
		// null, and share then sets no fields for any platform.
		String shareChann=((AppInfo)channels.get(position)).getAppUrl();
		selectedChannel=(AppInfo)channels.get(position);
		String shareName=null;
		// Maps each known key to its platform; for example, "share_weixin" shares to
		// WechatMoments.
		if("share_qq_weibo".equals(shareChann)){
			shareName=TencentWeibo.NAME;
		}
		else if("share_renren".equals(shareChann)){
			shareName=Renren.NAME;
		}
		else if("share_sina_weibo".equals(shareChann)){
			shareName=SinaWeibo.NAME;
		}else if("share_weixin".equals(shareChann)){
			shareName=WechatMoments.NAME;
		}
		else if("share_qzone".equals(shareChann)){
			shareName=QZone.NAME;
		}
		share(shareName, shareChann);
	}
	
	/**
	 * WechatMoments gets only a title and an image. TencentWeibo gets a title, title URL and text
	 * but no image. Renren, SinaWeibo and QZone also get the image, and Renren adds a comment as
	 * well.
	 */
	private void share(String shareName, String shareChannel) {
		ShareSDK.initSDK(this);
		
		OnekeyShare oks=new OnekeyShare();
		if(TencentWeibo.NAME.equals(shareName)){
			oks.setTitle(productInfo.getCateName());
			oks.setTitleUrl(productInfo.getCateUrl());
			oks.setText(productInfo.getInviteContent());
		}else if(Renren.NAME.equals(shareName)){
			oks.setTitle(productInfo.getCateName());
			oks.setTitleUrl(productInfo.getCateUrl());
			oks.setText(productInfo.getInviteContent());
			oks.setImageUrl(productInfo.getCateIcon());
			oks.setComment("aaa");
		}else if(SinaWeibo.NAME.equals(shareName)){
			oks.setTitle(productInfo.getCateName());
			oks.setTitleUrl(productInfo.getCateUrl());
			oks.setText(productInfo.getInviteContent());
			oks.setImageUrl(productInfo.getCateIcon());
		}else if(WechatMoments.NAME.equals(shareName)){
			oks.setTitle(productInfo.getCateName());
			oks.setImageUrl(productInfo.getCateIcon());
		}else if(QZone.NAME.equals(shareName)){
			oks.setTitle(productInfo.getCateName());
			oks.setTitleUrl(productInfo.getCateUrl());
			oks.setText(productInfo.getInviteContent());
			oks.setImageUrl(productInfo.getCateIcon());
		}
		
		// The site label is set the same way for every platform.
		oks.setSite("挣钱宝");

		oks.setCallback(new ShareCallback(this));
	
		// Fixing the platform together with silent mode sends the share straight to that platform.
		oks.setPlatform(shareName);
		oks.setSilent(true);
		 // 直接分享到快捷分享的指定平台
		oks.show(this);
	}
}
