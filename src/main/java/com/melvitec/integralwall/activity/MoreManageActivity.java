/*
 * Sorts the Category list from the "categories" extra into three task lists: not yet downloaded,
 * downloaded but not installed, and installed. Each list is shown in its own ListView page of a
 * three-page ViewPager. Three tab TextViews mirror the pages, so tapping one moves the pager to
 * its index. highlightTab and resetTab recolour a tab, and currentTab holds the highlighted index.
 * The "title" extra picks the starting tab and page.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.TaskListAdapter;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreManageActivity extends ExitDialogActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ViewPager pager;
	private List pageViews;
	private List tabViews;
	private Button backButton;
	private List categories;
	private List downloadList;
	private List installList;
	private List experienceList;
	private int tabIndex;
	/**
	 * Index of the highlighted tab, set to match tabIndex at startup.
	 */
	int currentTab = 0;

	/**
	 * A yellow background with white text marks the active tab, and resetTab restores a white
	 * background with blue text. Both throw IndexOutOfBoundsException outside 0 to 2.
	 */
	void highlightTab(int index) {
		TextView view = (TextView) tabViews.get(index);
		view.setBackgroundColor(getResources().getColor(R.color.yellow));
		view.setTextColor(getResources().getColor(R.color.white));
	}

	final void resetTab(int index) {
		TextView view = (TextView) tabViews.get(index);
		view.setBackgroundColor(getResources().getColor(R.color.white));
		view.setTextColor(getResources().getColor(R.color.blue));
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else {
			// Any other clicked view is one of the three tabs, and its position in tabViews equals
			// its page index. For example, the install tab is entry 1, so page 1 opens.
			pager.setCurrentItem(tabViews.indexOf(view));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_yygl);
		backButton = (Button) findViewById(R.id.zqb_back);
		tabViews = new ArrayList(3);
		tabViews.add((TextView) findViewById(R.id.zqb_wait_download));
		tabViews.add((TextView) findViewById(R.id.zqb_wait_install));
		tabViews.add((TextView) findViewById(R.id.zqb_wait_experience));
		pager = (ViewPager) findViewById(R.id.zqb_viewPager);
		pageViews = new ArrayList(3);
		View index1 = LayoutInflater.from(this).inflate(R.layout.zqb_yygl_item,
				null);
		View index2 = LayoutInflater.from(this).inflate(R.layout.zqb_yygl_item,
				null);
		View index3 = LayoutInflater.from(this).inflate(R.layout.zqb_yygl_item,
				null);
		ListView listView1 = (ListView) index1.findViewById(R.id.zqb_listView);
		ListView listView2 = (ListView) index2.findViewById(R.id.zqb_listView);
		ListView listView3 = (ListView) index3.findViewById(R.id.zqb_listView);
		pageViews.clear();
		pageViews.add(index1);
		pageViews.add(index2);
		pageViews.add(index3);
		// Both extras are read without checks. getExtras() must be non-null, and "categories" must
		// hold Category objects or the cast in the loop below fails.
		categories = (List) getIntent().getExtras().getSerializable("categories");
		tabIndex = getIntent().getExtras().getInt("title");
		// Highlights the tab from the "title" extra (0 to 2; others throw), and the pager opens on
		// that page.
		highlightTab(tabIndex);
		currentTab = tabIndex;
		backButton.setOnClickListener(this);

		for (TextView textView : (List<TextView>) tabViews) {
			textView.setOnClickListener(this);
		}

		pager.setAdapter(new ManagePagerAdapter(this, pageViews));
		pager.setCurrentItem(tabIndex);
		pager.setOnPageChangeListener(new ManagePageChangeListener(this));
		downloadList = new ArrayList();
		installList = new ArrayList();
		experienceList = new ArrayList();

		// Only type "50" items are sorted. An item goes to download when its sort value is 0 or
		// more and no APK is downloaded, to install when the APK is downloaded but the package is
		// not installed, and to experience when the package is installed. The lists can overlap:
		// an installed app with no downloaded APK and a sort of 3 lands in both download and
		// experience. A non-numeric sort value makes Integer.valueOf throw.
		for (Category item : (List<Category>) categories) {
			if (item.getCateType().equals("50")) {
				if (Integer.valueOf(item.getCateSort()) >= 0 && !AppUtils.isApkDownloaded(item.getCateDownUrl())) {
					downloadList.add(item);
				}
			
				if (AppUtils.isApkDownloaded(item.getCateDownUrl()) && !AppUtils.getInstance(this).isPackageInstalled(item.getCatePkgName())) {
					installList.add(item);
				}
				
				if (AppUtils.getInstance(this).isPackageInstalled(item.getCatePkgName())) {
					experienceList.add(item);
				}
			}
		}

		// Each list is bound to the page inflated in the same order, so tabs 0, 1 and 2 show
		// download, install and experience.
		listView1.setAdapter(new TaskListAdapter(this, this, downloadList));
		listView2.setAdapter(new TaskListAdapter(this, this, installList));
		listView3.setAdapter(new TaskListAdapter(this, this, experienceList));
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {

	}
}
