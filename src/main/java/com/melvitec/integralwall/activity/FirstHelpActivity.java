/*
 * Walks a first-time user through four full-page help images in a ViewPager, and tapping the
 * fourth image ends the guide. Without a "newuserhelp" extra, that tap also opens MainActivity and
 * stores "1" through UserPreferences.setIsFirst. With the extra, the tap only closes the guide.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次使用的帮助指导
 * 
 */
public class FirstHelpActivity extends ExitDialogActivity implements
		View.OnClickListener {

	private ViewPager pager;

	private List pages;

	private View lastPage;

	private UserPreferences userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zqb_first_use_help);

		userInfo = new UserPreferences(this);

		pager = (ViewPager) findViewById(R.id.first_use_help_viewPager);
		// The capacity of 4 matches the four pages added below; lastPage is kept in a field so
		// that only it gets the click listener.
		pages = new ArrayList(4);

		pages.add(createImage(R.drawable.zqb_help1));
		pages.add(createImage(R.drawable.zqb_help2));
		pages.add(createImage(R.drawable.zqb_help3));
		lastPage = createImage(R.drawable.zqb_help4);
		pages.add(lastPage);

		pager.setAdapter(new HelpPagerAdapter(this, pages));
		lastPage.setOnClickListener(this);

	}

	private ImageView createImage(int src) {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(src);
		imageView.setMinimumHeight(10000);
		imageView.setMinimumWidth(10000);
		imageView.setAdjustViewBounds(true);
		return imageView;
	}

	@Override
	public void onClick(View v) {
		// Only the presence of the extra matters, not its value: when started with "newuserhelp"
		// set, the activity just finishes and leaves preferences untouched.
		if (getIntent().hasExtra("newuserhelp")) {
			finish();
		} else {

			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			userInfo.setIsFirst("1");
			finish();
		}
	}

}
