/*
 * Read-only profile screen whose header image scrolls at half the speed of the content.
 * loadProfileInfo fills six TextViews from UserPreferences and wires MyScrollView so its scroll
 * callbacks reach this activity. onCreate runs it once, and onActivityResult runs it again for
 * request code 0. updateHeaderMargin turns each scroll position into a negative top margin on the
 * header, and reaching the top resets the margin to 0.
 */
package com.melvitec.integralwall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.UserPreferences;

public class MoreProfileShowActivity extends Activity implements ScrollCallback{
	RelativeLayout.LayoutParams headLayoutParams;
	int headerHeight=0;
	float parallaxRatio=0.5f;
	private MyScrollView scrollView;
	private ImageView bgImage;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 reloads. The values are read from UserPreferences again, so edits
		// saved there appear.
		if(requestCode==0){
			loadProfileInfo();
		}
	}
	
	private void loadProfileInfo(){
		scrollView=(MyScrollView)findViewById(R.id.sv_profile);
		bgImage=(ImageView)findViewById(R.id.iv_profile_bg);
		scrollView.setOnScrollListener(this);
		// attachToChild needs the scroll view's child to exist, which setContentView in onCreate
		// ensures before the first call.
		scrollView.attachToChild();
		UserPreferences userDB=new UserPreferences(this);
		TextView phoneView=(TextView)findViewById(R.id.zqb_Et_Profile_sjnum);
		TextView qqView=(TextView)findViewById(R.id.zqb_et_Profile_QQ);
		TextView alipayView=(TextView)findViewById(R.id.zqb_et_Profile_Alipay);
		TextView tennumView=(TextView)findViewById(R.id.zqb_et_Profile_Tennum);
		TextView nicknameView=(TextView)findViewById(R.id.zqb_et_Profile_NickName);
		TextView emailView=(TextView)findViewById(R.id.zqb_et_Profile_Email);
		phoneView.setText(userDB.getPhone());
		qqView.setText(userDB.getQq());
		alipayView.setText(userDB.getAlipay());
		tennumView.setText(userDB.getTennum());
		nicknameView.setText(userDB.getNickname());
		emailView.setText(userDB.getEmail());
	}
	
	/**
	 * Header height and layout params are created on the first call and reused afterwards, so each
	 * scroll step only changes the top margin. Width matches the parent, and height comes from
	 * image_profile_headbg_height.
	 */
	private void updateHeaderMargin(int topMargin){
		if(headerHeight==0){
			headerHeight=getResources().getDimensionPixelSize(R.dimen.image_profile_headbg_height);
		}
		if(headLayoutParams==null){
			headLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,headerHeight);
		}
		headLayoutParams.setMargins(0, topMargin, 0, 0);
		bgImage.setLayoutParams(headLayoutParams);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.zqb_userinfo_showing);
		  loadProfileInfo();
		  Button closeButton=(Button)findViewById(R.id.zqb_text_button_close);
		  Button editButton=(Button)findViewById(R.id.zqb_text_button_edit);
		  closeButton.setOnClickListener(new ProfileShowCloseListener(this));
		  editButton.setOnClickListener(new OpenProfileClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onScrollIdle() {
		
	}
	
	@Override
	public void onReachTop() {
		updateHeaderMargin(0);
	}
	
	@Override
	public void onScrollPosition(int y) {
		// The header moves by parallaxRatio of the scroll. For example, y = 200 gives a margin of
		// -100, and y = 3 gives (int)1.5 = 1, so -1.
		int topMargin=0-(int)(y*parallaxRatio);
		updateHeaderMargin(topMargin);
	}
	
	@Override
	public void onReachBottom() {	
	}
}
