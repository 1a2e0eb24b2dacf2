/*
 * Robolectric tests of the earning screen and the screens it opens, checked on both sides: the
 * views the app shows, and the balances, completed offers and click logs that the server package's
 * classes keep for a User. Every test starts from Host.begin, a newly registered user and an
 * emptied app storage folder, so downloads from one test never change another test's button
 * labels. The row and page helpers force a 480x800 layout before reading children. Host.idle or
 * Host.waitFor is called after any action whose effect arrives later.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.activity.MoreActivity;
import com.melvitec.integralwall.activity.MoreLotteryActivity;
import com.melvitec.integralwall.activity.MoreManageActivity;
import com.melvitec.integralwall.activity.MoreSignActivity;
import com.melvitec.integralwall.activity.NewUserTaskActivity;
import com.melvitec.integralwall.activity.RecommendActivity;
import com.melvitec.integralwall.activity.ShoppingActivity;
import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.activity.YyitemActivity;
import com.melvitec.integralwall.api.AdFetcher;
import com.melvitec.integralwall.api.LoginClient;
import com.melvitec.integralwall.api.PagedListFetcher;
import com.melvitec.integralwall.api.SignInRequester;
import com.melvitec.integralwall.backend.InstallReceiver;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.JsonParser;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;
import server.Offers;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class EarnTest {

	/**
	 * The Robolectric application, used to start activities, send broadcasts and reach the
	 * shadowed package and activity managers.
	 */
	private Application app;
	/**
	 * The user registered for this test; tests read its balance and add offer keys to its done set
	 * to shape what the server returns.
	 */
	private User user;

	@Before
	public void setUp() {
		Host.begin();
		app = RuntimeEnvironment.getApplication();
		user = Host.register();
		// Downloaded apk files in this folder decide whether a row offers download or install, so
		// leftovers are deleted. listFiles gives null when the folder does not exist, which the
		// loop guard accepts.
		File[] files = new File(AppConfig.storageDir + AppConfig.storageDirName).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	private ViewPagerActivity openEarn() {
		return (ViewPagerActivity) Host.start(new Intent(app, ViewPagerActivity.class));
	}

	private static ListView offers(ViewPagerActivity earn) {
		// The offer list is looked up inside the content pager zqb_vp_content rather than from the
		// activity root.
		return (ListView) earn.findViewById(R.id.zqb_vp_content).findViewById(R.id.zqb_lv_body);
	}

	/** The list's row at this position, scrolled into view. */
	private static View row(ListView list, int position) {
		// setSelection only records the wanted position. The measure and layout that follow build
		// the child views around it, because without them the list has no children and getChildAt
		// would return null.
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// Child indices count from the first visible row, so the position is shifted: with rows 3
		// onward visible, position 10 is child 7.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The page of the pager at this position, as it shows after the pager moves there. */
	private static View page(ViewPager pager, int position) {
		pager.setCurrentItem(position);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side at multiples of the 480-pixel width, so the wanted page is
			// the child whose left edge is position * 480, for example 960 for page 2.
			if (pager.getChildAt(i).getLeft() == position * 480) {
				return pager.getChildAt(i);
			}
		}
		// Null when the pager holds no child at that offset.
		return null;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		// No-break spaces become plain spaces and the ends are trimmed, so expected strings can be
		// written with ordinary spaces.
		return ((TextView) view.findViewById(id)).getText().toString().replace('\u00a0', ' ').trim();
	}

	/** Scrolls the list to its last row and lets it come to rest there, as a fling does. */
	private static void scrollToEnd(ListView list) {
		row(list, list.getCount() - 1);
		// No real fling happens, so the idle scroll state is reported to the list's listener by
		// hand; the tests rely on this to trigger loading the next page, and Host.idle lets that
		// load finish.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.idle();
	}

	/** The system installs a package with a launcher activity and announces it. */
	private void install(String pkg) {
		// The PackageInfo carries only the package name, which is enough for the package manager
		// to report the package as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// A MAIN/LAUNCHER activity is registered so a launch intent for the package can be
		// resolved; the try and sign-in steps in the tests later see that app started.
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		// The host registers the manifest's receivers by action only, so the broadcast names InstallReceiver.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)).setClass(app, InstallReceiver.class));
		// The receiver's work is let finish here, before the caller checks labels or balances.
		Host.idle();
	}

	/** The system's list of running processes holds these packages'. */
	private void running(String... pkgs) {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String pkg : pkgs) {
			processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 4242, new String[] { pkg }));
		}
		// setProcesses replaces the whole list, so each call must name every package meant to run
		// at once, as the two-sign-ins test does.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
	}

	private static File apk(String name) {
		// Files sit in the storage folder cleared by setUp; apk("app1") is where the first row's
		// download lands.
		return new File(AppConfig.storageDir + AppConfig.storageDirName, name + ".apk");
	}

	/** The system installer asked to install this file. */
	private void assertInstallAsked(File file) {
		// getNextStartedActivity takes the oldest started intent not yet read, so no other started
		// activity may be read between the install tap and this check.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The standard apk MIME type that the system package installer handles.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
	}

	@Test
	public void offerListPagesRefreshesAndSwitchesSubTabs() {
		ViewPagerActivity earn = openEarn();
		ListView list = offers(earn);
		// Ten offers on the first page plus the loading footer make 11 rows.
		assertEquals(11, list.getCount());
		View first = row(list, 0);
		assertEquals("天气通", text(first, R.id.zqb_yyName));
		assertEquals("奖励：+5钱宝币   大小:2.1M", text(first, R.id.zqb_yyIntro));
		assertEquals("下载", text(first, R.id.zqb_btn));
		// Row 1 is a shop offer: its reward shows in zqb_money and it has no action button.
		View shop = row(list, 1);
		assertEquals("在合作商城下单，按订单返利", text(shop, R.id.zqb_yyIntro));
		assertEquals("+10钱宝币", text(shop, R.id.zqb_money));
		assertEquals(View.GONE, shop.findViewById(R.id.zqb_btn).getVisibility());

		// Page 2 holds 2 offers: the footer goes and paging stops.
		scrollToEnd(list);
		// Ten plus two offers and no footer give 12. A second scroll to the end loads nothing
		// more, so the count stays 12.
		assertEquals(12, list.getCount());
		assertEquals("相机", text(row(list, 10), R.id.zqb_yyName));
		assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());
		scrollToEnd(list);
		assertEquals(12, list.getCount());

		// Refresh reloads only the first page, so the count returns to 11 and the first offer is
		// back at row 0.
		earn.findViewById(R.id.zqb_btn2_refresh).performClick();
		Host.idle();
		assertEquals(11, list.getCount());
		assertEquals("天气通", text(row(list, 0), R.id.zqb_yyName));

		ViewPager pager = (ViewPager) earn.findViewById(R.id.zqb_vp_content);
		TextView download = (TextView) earn.findViewById(R.id.zqb_tv_download);
		TextView sign = (TextView) earn.findViewById(R.id.zqb_tv_sign);
		TextView research = (TextView) earn.findViewById(R.id.zqb_tv_share);
		// The three sub-tab labels move the content pager to pages 0, 1 and 2. The selected label
		// takes the tab_bgcolor colour and the others turn white.
		int on = earn.getResources().getColor(R.color.tab_bgcolor);
		int off = earn.getResources().getColor(R.color.white);
		assertEquals(on, download.getCurrentTextColor());
		sign.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(off, download.getCurrentTextColor());
		assertEquals(on, sign.getCurrentTextColor());
		research.performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("调研赚钱", research.getText().toString());
		assertEquals(off, sign.getCurrentTextColor());
		assertEquals(on, research.getCurrentTextColor());
		download.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(on, download.getCurrentTextColor());
	}

	@Test
	public void bannersShowBackendPicturesAndTapOpensShopping() {
		ViewPagerActivity earn = openEarn();
		ViewPager banners = (ViewPager) earn.findViewById(R.id.zqb_vp);
		ViewGroup dots = (ViewGroup) earn.findViewById(R.id.zqb_custom_space);
		// Two banner pictures from the server give two banner pages and two indicator dots.
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// Pictures arrive after idle; the banner bitmap is expected to be 480 pixels wide.
		Host.idle();
		ImageView picture = (ImageView) banners.getChildAt(0);
		assertEquals(480, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// Moving the banner pager gives the current page's dot the focused drawable and the other
		// dot the normal one.
		banners.setCurrentItem(1);
		assertEquals(R.drawable.zqb_dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zqb_dot_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		banners.setCurrentItem(0);
		assertEquals(R.drawable.zqb_dot_focused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zqb_dot_normal, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());

		// A banner tap opens ShoppingActivity with the shopping offer as its cate extra.
		picture.performClick();
		Intent shopping = shadowOf(earn).getNextStartedActivity();
		assertEquals(ShoppingActivity.class.getName(), shopping.getComponent().getClassName());
		assertEquals("购物返利", ((Category) shopping.getSerializableExtra("cate")).getCateName());
	}

	@Test
	public void bannerTapOpensTheShoppingOfferWhereverItStands() {
		// The weather app is installed first so the offers' local state differs from the plain
		// case; the banner tap must still open the shopping offer.
		install("com.example.weather");
		ViewPagerActivity earn = openEarn();
		((ViewPager) earn.findViewById(R.id.zqb_vp)).getChildAt(0).performClick();
		assertEquals("购物返利", ((Category) shadowOf(earn).getNextStartedActivity().getSerializableExtra("cate")).getCateName());
	}

	@Test
	public void aShortFirstPageStillShowsTheBanners() {
		// Marking offers 10 to 12 as done leaves the first page short, yet both banners and both
		// dots must still appear.
		user.done.addAll(Arrays.asList("offer:10", "offer:11", "offer:12"));
		ViewPagerActivity earn = openEarn();
		assertEquals(2, ((ViewPager) earn.findViewById(R.id.zqb_vp)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) earn.findViewById(R.id.zqb_custom_space)).getChildCount());
	}

	@Test
	public void rowTapFollowsTheRowsWay() throws Exception {
		ViewPagerActivity earn = openEarn();
		ListView list = offers(earn);
		// Each pair is a row position and the activity a tap on it must start; the started intent
		// carries that row's Category from the static downloadItems list.
		Object[][] ways = { { 0, YyitemActivity.class }, { 3, NewUserTaskActivity.class }, { 4, RecommendActivity.class },
				{ 6, MoreSignActivity.class }, { 7, MoreLotteryActivity.class }, { 1, ShoppingActivity.class } };
		for (Object[] way : ways) {
			row(list, (Integer) way[0]).performClick();
			Intent next = shadowOf(earn).getNextStartedActivity();
			assertEquals(((Class<?>) way[1]).getName(), next.getComponent().getClassName());
			assertEquals(ViewPagerActivity.downloadItems.get((Integer) way[0]), next.getSerializableExtra("cate"));
		}
		// Row 9 is a web task: its tap opens a view intent for the offer's page instead of one of
		// the app's activities.
		row(list, 9).performClick();
		Intent web = shadowOf(earn).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://api.server.example:7070/yygl/Upload/web.html", web.getDataString());
		// Click reports reach the server later, so the test polls. Of all the taps above, only row
		// 0's app offer and the web task are expected to leave a click.
		Host.waitFor(() -> Offers.clicks.get(user.id) != null && Offers.clicks.get(user.id).size() == 2);
		assertTrue(Offers.clicks.get(user.id).containsAll(Arrays.asList("app:1", "web:网页任务")));
	}

	@Test
	public void tryingAnAppDownloadsInstallsRunsItAndEarnsItsPoints() throws Exception {
		ViewPagerActivity earn = openEarn();
		ListView list = offers(earn);
		Button button = (Button) row(list, 0).findViewById(R.id.zqb_btn);
		// The first tap downloads the app; after idle the label asks to install, and the saved apk
		// holds the 25 bytes the server sends.
		button.performClick();
		Host.idle();
		assertEquals("安装赚钱", button.getText().toString());
		assertEquals(25, apk("app1").length());
		// The second tap hands the file to the system installer.
		button.performClick();
		assertInstallAsked(apk("app1"));

		// Once the package is installed, the row is built again and its button asks the user to
		// try the app.
		install("com.example.weather");
		button = (Button) row(list, 0).findViewById(R.id.zqb_btn);
		assertEquals("体验赚钱", button.getText().toString());

		// The package is marked as running before the tap. The tap launches it, and the reward of
		// 5 is credited later, hence waitFor on the balance.
		running("com.example.weather");
		button.performClick();
		assertEquals("com.example.weather", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		Host.waitFor(() -> user.balance() == 5);
		assertEquals("恭喜！[天气通]安装成功，稍后我们将通知您的到账情况", ShadowToast.getTextOfLatestToast());
		// The weather row is gone, so the shop offer moves to row 0 and the notebook offer to row
		// 1.
		assertEquals("记账本", text(row(list, 1), R.id.zqb_yyName));
		// A new login copies the server balance into the user_account_balance preference, which
		// holds the text 5.
		new LoginClient(app).login("");
		assertEquals("5", app.getSharedPreferences(AppConfig.userInfoTable, 0).getString("user_account_balance", ""));

		// A completed offer no longer comes back.
		earn.findViewById(R.id.zqb_btn2_refresh).performClick();
		// The refreshed first page starts with the shop offer, because the server leaves the
		// completed weather offer out.
		Host.idle();
		assertEquals("购物返利", text(row(list, 0), R.id.zqb_yyName));
		assertEquals(10, ViewPagerActivity.downloadItems.size());
	}

	@Test
	public void rowButtonLabelFollowsTheAppsLocalState() throws Exception {
		ViewPagerActivity earn = openEarn();
		ListView list = offers(earn);
		// Four local states are set up: nothing local, an empty app3.apk file, an installed reader
		// with no recorded download, and an installed music app whose download is recorded. The
		// four rows checked below must each show a different label.
		new FileOutputStream(apk("app3")).close();
		install("com.example.reader");
		new IntegralWallDao(app).recordDownload(((Category) ViewPagerActivity.downloadItems.get(8)).getCateDownUrl());
		install("com.example.music");
		assertEquals("下载", text(row(list, 0), R.id.zqb_btn));
		assertEquals("安装赚钱", text(row(list, 2), R.id.zqb_btn));
		assertEquals("打开", text(row(list, 5), R.id.zqb_btn));
		assertEquals("体验赚钱", text(row(list, 8), R.id.zqb_btn));
	}

	@Test
	public void signingInAnAppRunsItAndEarnsItsPoints() throws Exception {
		ViewPagerActivity earn = openEarn();
		TextView tab = (TextView) earn.findViewById(R.id.zqb_tv_sign);
		// The badge is the second child beside the sign tab label: it shows 2 waiting sign-ins and
		// hides once the tab is opened.
		View badge = ((ViewGroup) tab.getParent()).getChildAt(1);
		assertEquals("2", ((TextView) badge).getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		tab.performClick();
		assertEquals(View.GONE, badge.getVisibility());
		// The sign list is on page 1 of the content pager, fetched with page() so that its rows
		// exist.
		ListView list = (ListView) page((ViewPager) earn.findViewById(R.id.zqb_vp_content), 1).findViewById(R.id.zqb_yyitem_list);

		install("com.example.notebook");
		running("com.example.notebook");
		// Row 2 is the notebook app, installed and running, so its button starts a sign-in. A
		// toast tells of the 5-second wait, the label changes and the app is launched.
		Button sign = (Button) row(list, 2).findViewById(R.id.zqb_btn);
		assertEquals("记账本", text(row(list, 2), R.id.zqb_yyName));
		sign.performClick();
		assertEquals("签到5秒后获得奖励", ShadowToast.getTextOfLatestToast());
		assertEquals("签到中", sign.getText().toString());
		assertEquals("com.example.notebook", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		// The reward comes after the wait, so the test polls for the success toast. The signed row
		// then leaves the list, which keeps 2 rows.
		Host.waitFor(() -> "记账本签到成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, user.balance());
		assertEquals(2, list.getCount());

		// An app not installed yet: the dialog downloads it, then installs it.
		row(list, 1).findViewById(R.id.zqb_btn).performClick();
		// For an app that is not installed, the row button opens a dialog whose confirm button
		// first downloads the app to app21.apk and then hands it to the installer.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载提示", text(dialog, R.id.zqb_dl_content));
		Button confirm = (Button) dialog.findViewById(R.id.zqb_confirm);
		assertEquals("立即下载", confirm.getText().toString());
		confirm.performClick();
		Host.idle();
		assertEquals("现在安装", confirm.getText().toString());
		assertEquals(25, apk("app21").length());
		confirm.performClick();
		assertInstallAsked(apk("app21"));
	}

	@Test
	public void twoSignInsUnderWayAtOnceEachRemoveTheirOwnRow() throws Exception {
		ViewPagerActivity earn = openEarn();
		earn.findViewById(R.id.zqb_tv_sign).performClick();
		ListView list = (ListView) page((ViewPager) earn.findViewById(R.id.zqb_vp_content), 1).findViewById(R.id.zqb_yyitem_list);
		install("com.example.weather");
		install("com.example.notebook");
		running("com.example.weather", "com.example.notebook");
		// 记账本 waits 5 s and 天气通 2 s, so 天气通's row goes first.
		row(list, 2).findViewById(R.id.zqb_btn).performClick();
		row(list, 1).findViewById(R.id.zqb_btn).performClick();
		// Both rows leave the list, which keeps 1 row. The last toast is the notebook's because
		// its wait is longer, and the balance of 10 is the sum of both rewards.
		Host.waitFor(() -> list.getCount() == 1);
		assertEquals("记账本签到成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, user.balance());
	}

	@Test
	public void appDetailShowsTheOfferDownloadsAndShares() {
		ViewPagerActivity earn = openEarn();
		row(offers(earn), 0).performClick();
		// Host.next yields the detail activity that the row tap started.
		YyitemActivity detail = Host.next();
		assertEquals("天气通", text(detail, R.id.zqb_invite_title));
		assertEquals("奖励：+5钱宝币   大小:2.1M", text(detail, R.id.zqb_titleinfo));
		assertEquals("每天的天气，一看就知道", text(detail, R.id.zqb_cate_intro));
		assertTrue(text(detail, R.id.zqb_invite_content).endsWith("下载安装并打开体验，即可获得奖励。"));
		// The icon bitmap is expected to be 48 pixels wide, and each of the two screenshots 360
		// pixels high.
		assertEquals(48, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.zqb_titleicon)).getDrawable()).getBitmap().getWidth());
		ViewPager shots = (ViewPager) detail.findViewById(R.id.view_pager);
		assertEquals(2, shots.getChildCount());
		for (int i = 0; i < shots.getChildCount(); i++) {
			assertEquals(360, ((BitmapDrawable) ((ImageView) shots.getChildAt(i)).getDrawable()).getBitmap().getHeight());
		}

		Button action = (Button) detail.findViewById(R.id.zqb_btn_down);
		assertEquals("下载", action.getText().toString());
		// The detail button follows the same download-then-install steps as the list row and
		// writes the same app1.apk.
		action.performClick();
		Host.idle();
		assertEquals("安装赚钱", action.getText().toString());
		assertEquals(25, apk("app1").length());
		action.performClick();
		assertInstallAsked(apk("app1"));

		detail.findViewById(R.id.zqb_send_btn).performClick();
		// Sharing is checked through the first log line under the OnekeyShare tag. It must hold
		// the title and the offer text, followed by the download link with its adid.
		String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
		assertTrue(shared.contains("title=app1"));
		assertTrue(shared.contains("下载安装并打开体验，即可获得奖励。</p>http://api.server.example:7070/yygl/Upload/apk/demo.apk?adid=1"));
	}

	@Test
	public void detailScreenshotsPageToTheLast() {
		Category offer = new AdFetcher(app).fetchAd("1");
		// Eight pipe-separated screenshot names give pages 0 to 7; moving one page at a time must
		// reach index 7, the last page.
		offer.setInviteSubtitle("shot1.png|shot2.png|shot1.png|shot2.png|shot1.png|shot2.png|shot1.png|shot2.png");
		ViewPager shots = (ViewPager) Host.start(new Intent(app, YyitemActivity.class).putExtra("cate", offer)).findViewById(R.id.view_pager);
		for (int i = 1; i < 8; i++) {
			page(shots, i);
		}
		assertEquals(7, shots.getCurrentItem());
	}

	@Test
	public void pushedOfferOpensTheEarnTabAndThenItsDetail() {
		// The broadcast acts as an opened JPush notification: the category is the app's package,
		// and the JSON extra names an ads offer with id 3.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"ads\",\"id\":\"3\"}");
		app.sendBroadcast(push);
		Host.idle();
		// The push opens MainActivity with the offer id in its ads extra. Choosing the earn tab
		// then goes on to that offer's detail screen.
		MainActivity main = Host.next();
		assertEquals("3", main.getIntent().getStringExtra("ads"));
		Host.tab(main, R.string.tab_makemoney);
		YyitemActivity detail = Host.next();
		assertEquals("记账本", text(detail, R.id.zqb_invite_title));
		assertEquals("下载", text(detail, R.id.zqb_btn_down));
	}

	@Test
	public void appManagementListsOffersByTheirLocalState() {
		ViewPagerActivity earn = openEarn();
		// Downloading row 2's app and installing the weather app set up the waiting states that
		// the three pages list.
		row(offers(earn), 2).findViewById(R.id.zqb_btn).performClick();
		Host.idle();
		install("com.example.weather");
		Host.start(new Intent(app, MoreActivity.class)).findViewById(R.id.zqb_more_manage).performClick();
		MoreManageActivity manage = Host.next();
		ViewPager pager = (ViewPager) manage.findViewById(R.id.zqb_viewPager);
		String[][] pages = { { "天气通", "阅读器", "音乐盒" }, { "记账本" }, { "天气通" } };
		int[] tabs = { R.id.zqb_wait_download, R.id.zqb_wait_install, R.id.zqb_wait_experience };
		// Pages are visited from last to first. The current page's tab turns white and the next
		// tab in turn, (i + 1) % 3, is blue, for example tab 0 while page 2 shows.
		for (int i = 2; i >= 0; i--) {
			ListView list = (ListView) page(pager, i).findViewById(R.id.zqb_listView);
			assertEquals(pages[i].length, list.getCount());
			for (int k = 0; k < pages[i].length; k++) {
				assertEquals(pages[i][k], text(row(list, k), R.id.zqb_yyName));
			}
			assertEquals(manage.getResources().getColor(R.color.white), ((TextView) manage.findViewById(tabs[i])).getCurrentTextColor());
			assertEquals(manage.getResources().getColor(R.color.blue), ((TextView) manage.findViewById(tabs[(i + 1) % 3])).getCurrentTextColor());
		}
		manage.findViewById(R.id.zqb_wait_experience).performClick();
		assertEquals(2, pager.getCurrentItem());

		// Starting the screen again with title 1 opens the pager on page 1; moving to page 0 turns
		// the install tab back to blue.
		manage = (MoreManageActivity) Host.start(new Intent(manage.getIntent()).putExtra("title", 1));
		pager = (ViewPager) manage.findViewById(R.id.zqb_viewPager);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(manage.getResources().getColor(R.color.blue), ((TextView) manage.findViewById(tabs[1])).getCurrentTextColor());
	}

	@Test
	public void backOffersToInstallADownloadedAppOrConfirmsLeaving() {
		ViewPagerActivity earn = openEarn();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		earn.dispatchKeyEvent(back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要离开吗？", text(dialog, R.id.zqb_dl_content));
		// Cancel closes the leave dialog without exiting.
		dialog.findViewById(R.id.zqb_btnCancel).performClick();
		assertTrue(!dialog.isShowing());
		earn.dispatchKeyEvent(back);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.zqb_btnTag).performClick();
		// Confirming the exit kills the app's own process, which ShadowProcess records. The record
		// is cleared so the last check sees only the second exit.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();

		// With an app downloaded but not installed, back asks to install it instead. Confirming
		// hands the apk to the installer and leaves the dialog open with its cancel button
		// relabelled, and that cancel exits.
		row(offers(earn), 0).findViewById(R.id.zqb_btn).performClick();
		Host.idle();
		earn.dispatchKeyEvent(back);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您下载的应用天气通尚未安装，安装体验后可以获得奖励，现在安装吗？", text(dialog, R.id.zqb_dl_content));
		dialog.findViewById(R.id.zqb_confirm).performClick();
		assertInstallAsked(apk("app1"));
		assertEquals("退出挣钱宝", text(dialog, R.id.zqb_cancel));
		dialog.findViewById(R.id.zqb_cancel).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void anOfferIsCreditedOncePerUserAndAnAppSignOnceADay() throws Exception {
		Category weather = new AdFetcher(app).fetchAd("1");
		IntegralWallDao dao = new IntegralWallDao(app);
		// The same offer is completed and uploaded twice for one user, yet it is credited 5 only
		// once.
		dao.recordCompleted(weather.getCateDownUrl());
		dao.reportPendingLogs(Backend.now(), Backend.now());
		dao.recordCompleted(weather.getCateDownUrl());
		dao.reportPendingLogs(Backend.now(), Backend.now());
		assertEquals(5, user.balance());
		User other = Host.register();
		// An uploaded log is not sent again.
		dao.reportPendingLogs(Backend.now(), Backend.now());
		assertEquals(0, other.balance());
		// The same completion for the second user is credited again, and the first user's balance
		// stays 5.
		dao.recordCompleted(weather.getCateDownUrl());
		dao.reportPendingLogs(Backend.now(), Backend.now());
		assertEquals(5, other.balance());
		assertEquals(5, user.balance());

		// The notebook offer is item 1 of the parsed first page. Signing it in twice in one day
		// succeeds only the first time, so the second user ends with 10.
		Category notebook = (Category) JsonParser.parseApps("ads", new PagedListFetcher(app).fetchPage("1", "", 1)).get(1);
		assertTrue(new SignInRequester(app).signIn(notebook, Backend.now(), Backend.now()));
		assertTrue(!new SignInRequester(app).signIn(notebook, Backend.now(), Backend.now()));
		assertEquals(10, other.balance());
		// After the sign-in, the first page parses to a single entry.
		assertEquals(1, JsonParser.parseApps("ads", new PagedListFetcher(app).fetchPage("1", "", 1)).size());
	}
}
