/*
 * Earn-tab tasks are tested against the in-process backend: new-user tasks, daily sign-in,
 * invitations and per-app sharing. Each test registers a user, opens the screen for an offer's
 * page content, waits for its loading views to disappear, then clicks. Clicks that reach the
 * server end in a toast, so toast() and tap() wait for the toast count to rise. Crediting is
 * checked on the server's User through its balance, done set, sign date and sign-day count.
 * Several tests open the same screen twice or resend a task to check that each task credits only
 * once.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.activity.MoreProfileActivity;
import com.melvitec.integralwall.activity.MoreSignActivity;
import com.melvitec.integralwall.activity.NewUserTaskActivity;
import com.melvitec.integralwall.activity.RecommendActivity;
import com.melvitec.integralwall.activity.ShareActivity;
import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.api.TaskReporter;
import com.melvitec.integralwall.data.Category;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import server.Backend;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

	private Application app;
	private User user;

	@Before
	public void setUp() throws Exception {
		Host.begin();
		app = RuntimeEnvironment.getApplication();
		user = Host.register();
	}

	/** Starts the earn tab and waits for its offers. */
	private ListView earnTab() throws Exception {
		ViewPagerActivity earn = (ViewPagerActivity) Host.start(new Intent(app, ViewPagerActivity.class));
		// downloadItems is a static list, so the wait ends as soon as it holds any offer.
		Host.waitFor(() -> ViewPagerActivity.downloadItems.size() > 0);
		return (ListView) earn.findViewById(R.id.zqb_vp_content).findViewById(R.id.zqb_lv_body);
	}

	/** The earn tab's offer with this way. */
	private Category offer(String way) throws Exception {
		earnTab();
		for (Object item : ViewPagerActivity.downloadItems) {
			if (((Category) item).getPageContent().equals(way)) {
				return (Category) item;
			}
		}
		// Returns null when no offer has that page content.
		return null;
	}

	/** Taps the earn tab's row with this way and opens the screen it starts. */
	private <T extends Activity> T open(String way) throws Exception {
		ListView offers = earnTab();
		for (int i = 0; i < ViewPagerActivity.downloadItems.size(); i++) {
			if (((Category) ViewPagerActivity.downloadItems.get(i)).getPageContent().equals(way)) {
				// The row is built through the adapter instead of being taken from the screen, so
				// it need not be scrolled into view. Every matching row is clicked, and the first
				// started intent is the one opened.
				offers.getAdapter().getView(i, null, offers).performClick();
			}
		}
		return show(shadowOf(app).getNextStartedActivity());
	}

	/** Starts a screen and waits until its load has hidden its progress view. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T show(Intent intent) throws Exception {
		Activity screen = Host.start(intent);
		View list = screen.findViewById(R.id.zqb_pb_main);
		View sign = screen.findViewById(R.id.zqb_progressbar_layout);
		// A screen without one of the progress views counts as loaded for that view, so the same
		// helper works for list screens and the sign screen.
		Host.waitFor(() -> (list == null || list.getVisibility() == View.GONE) && (sign == null || sign.getVisibility() == View.GONE));
		return (T) screen;
	}

	/** Clicks and waits for the toast that ends what the click started; returns its text. */
	private String toast(View view) throws Exception {
		// The count is taken before the click, so a toast left over from an earlier step cannot
		// end the wait.
		int shown = ShadowToast.shownToastCount();
		view.performClick();
		Host.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private int position(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.zqb_yyName)).getText().toString().equals(title)) {
				return i;
			}
		}
		// Every row is inflated to read its title. -1 means no row has that title, which the tests
		// use to check that a finished task has left the list.
		return -1;
	}

	/** Taps the list's row with this title and waits for the toast that ends it. */
	private String tap(ListView list, String title) throws Exception {
		int shown = ShadowToast.shownToastCount();
		int i = position(list, title);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Host.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the share stand-in shared last. */
	private String shared() {
		// The newest entry logged under the "OnekeyShare" tag is returned. Its text starts with
		// the platform name and lists the share's fields, such as imageUrl and url.
		return ShadowLog.getLogsForTag("OnekeyShare").get(ShadowLog.getLogsForTag("OnekeyShare").size() - 1).msg;
	}

	/** A sign-in date some days back, as the server writes it. */
	private static String daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -days);
		// The date is the local calendar day formatted as year-month-day. Setting user.signed to
		// one day back makes today a consecutive sign-in, and two days back breaks the streak.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	@Test
	public void shareTaskSharesOnItsPlatformAndIsCredited() throws Exception {
		NewUserTaskActivity tasks = open("task");
		ListView list = (ListView) tasks.findViewById(R.id.zqb_lv_body);
		// Six new-user tasks are listed. The WeChat Moments share pays 10 and shows its platform
		// icon.
		assertEquals(6, list.getAdapter().getCount());
		View weixin = list.getAdapter().getView(position(list, "分享到微信朋友圈"), null, list);
		assertEquals("10钱宝币", ((TextView) weixin.findViewById(R.id.zqb_money)).getText().toString());
		assertEquals(R.drawable.zqb_ico_share_weixin, shadowOf(((ImageView) weixin.findViewById(R.id.zqb_yylistIcon)).getDrawable()).getCreatedFromResId());

		assertEquals("分享成功，稍后请查看到账消息！", tap(list, "分享到微信朋友圈"));
		assertTrue(shared().startsWith("WechatMoments "));
		assertTrue(shared().contains("imageUrl=http://api.server.example:7070/images/zqb_icon.png"));
		// A credited task leaves the list at once, the server records it as "task:share_weixin" in
		// done, and the balance rises by its 10.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(-1, position(list, "分享到微信朋友圈"));
		assertEquals(10, user.balance());
		assertTrue(user.done.contains("task:share_weixin"));
	}

	@Test
	public void profileTaskOpensTheProfileAndSavingItCreditsTheTask() throws Exception {
		NewUserTaskActivity tasks = open("task");
		ListView list = (ListView) tasks.findViewById(R.id.zqb_lv_body);
		// The profile task is opened through an item click, and its intent is kept so that the
		// result can later be delivered with it.
		list.performItemClick(null, position(list, "完善个人资料"), 0);
		Intent request = shadowOf(app).getNextStartedActivity();
		MoreProfileActivity profile = (MoreProfileActivity) Host.start(request);
		((EditText) profile.findViewById(R.id.zqb_et_Profile_NickName)).setText("小明");
		assertEquals("更新结束！", toast(profile.findViewById(R.id.zqb_Button_OK)));
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertEquals("小明", user.nickname);
		// Saving the profile stores the nickname on the server and credits the task's 20. The
		// screen also finishes with RESULT_OK.
		assertEquals(20, user.balance());

		// Only when the task list receives that result does it reload and drop the profile task,
		// going from 6 to 5 rows.
		shadowOf(tasks).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(-1, position(list, "完善个人资料"));
	}

	@Test
	public void firstSignShowsTheNewUserButtonAndCreditsTheBonus() throws Exception {
		MoreSignActivity sign = open("sign");
		assertEquals("新用户签到", ((TextView) sign.findViewById(R.id.zqb_title1)).getText().toString());
		assertEquals("每天签到得5钱宝币，连续签到天数记入账户", ((TextView) sign.findViewById(R.id.zqb_info2)).getText().toString());
		// With no earlier sign-in, only the new-user button shows. Using it credits 50, starts the
		// count at one day and closes the screen.
		assertEquals(View.VISIBLE, sign.findViewById(R.id.zqb_btn_newuser).getVisibility());
		assertEquals(View.GONE, sign.findViewById(R.id.zqb_btn_sign).getVisibility());

		assertEquals("签到成功,已获取奖励,请稍后查看!", toast(sign.findViewById(R.id.zqb_btn_newuser)));
		assertTrue(sign.isFinishing());
		assertEquals(50, user.balance());
		assertEquals(1, user.signDays);
	}

	@Test
	public void signStatesFollowTheDaysAndConsecutiveDaysAreCounted() throws Exception {
		user.signed = daysAgo(1);
		user.signDays = 3;
		// A sign-in yesterday with three days counted shows the normal button. Signing makes four
		// days and credits 5.
		MoreSignActivity sign = open("sign");
		assertEquals(View.GONE, sign.findViewById(R.id.zqb_btn_newuser).getVisibility());
		assertEquals(View.VISIBLE, sign.findViewById(R.id.zqb_btn_sign).getVisibility());
		toast(sign.findViewById(R.id.zqb_btn_sign));
		assertEquals(4, user.signDays);
		assertEquals(5, user.balance());

		// Reopened on the same day after signing, the screen shows neither button.
		MoreSignActivity signed = show(sign.getIntent());
		assertEquals(View.GONE, signed.findViewById(R.id.zqb_btn_newuser).getVisibility());
		assertEquals(View.GONE, signed.findViewById(R.id.zqb_btn_sign).getVisibility());

		user.signed = daysAgo(2);
		sign = show(sign.getIntent());
		toast(sign.findViewById(R.id.zqb_btn_sign));
		// When the last sign-in was two days back, the count restarts at one. The balance grows by
		// another 5, from 5 to 10.
		assertEquals(1, user.signDays);
		assertEquals(10, user.balance());
	}

	@Test
	public void secondSignOnTheSameDayIsRefused() throws Exception {
		user.signed = daysAgo(1);
		MoreSignActivity first = open("sign");
		// Both screens load before either signs, so the second still offers its button. Its click
		// after the first sign-in is refused with a failure toast and leaves the screen open.
		MoreSignActivity second = show(first.getIntent());
		toast(first.findViewById(R.id.zqb_btn_sign));
		assertEquals("签到失败!", toast(second.findViewById(R.id.zqb_btn_sign)));
		assertFalse(second.isFinishing());
		// Balance and day count reflect only the first sign-in.
		assertEquals(5, user.balance());
		assertEquals(1, user.signDays);
	}

	@Test
	public void inviteSharesTheInviteLinkAndCopiesTheApkLink() throws Exception {
		RecommendActivity invite = open("invite");
		String link = "http://api.server.example:7070/yygl/Upload/apk/zqb.apk";
		assertEquals(View.VISIBLE, invite.findViewById(R.id.zqb_invite_to).getVisibility());

		invite.findViewById(R.id.zqb_btn_share).performClick();
		// The shared invite URL wraps the APK link, passed after "url=" on the server's me.jsp
		// page.
		assertTrue(shared().contains("url=http://api.server.example:7070/client/me.jsp?url=" + link));

		assertEquals("APK下载地址已复制", toast(invite.findViewById(R.id.zqb_btn_myshareapk)));
		// The copy button puts the bare APK link on the clipboard and confirms it with a toast.
		assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void appSharedOnAChannelIsReportedAndCredited() throws Exception {
		ShareActivity share = show(new Intent(app, ShareActivity.class).putExtra("cate", offer("app")));
		ListView channels = (ListView) share.findViewById(R.id.zqb_lv_body);
		// The app offer's share screen lists five channels. Sharing on QZone removes it, credits
		// 10 and records "shareApp:1:share_qzone", which joins the app and the channel.
		assertEquals(5, channels.getAdapter().getCount());

		assertEquals("分享成功，稍后请查看到账消息！", tap(channels, "分享到QQ空间"));
		assertTrue(shared().startsWith("QZone "));
		assertEquals(4, channels.getAdapter().getCount());
		assertEquals(10, user.balance());
		assertTrue(user.done.contains("shareApp:1:share_qzone"));
	}

	@Test
	public void appSharedOnAChannelTheAppDoesNotNameStillShares() throws Exception {
		JSONArray tasks = Backend.catalogue.getJSONArray("tasks");
		// An extra task is appended for a platform the app's own channels do not include. The
		// finally block removes that last entry again because Backend.catalogue is shared by later
		// tests.
		tasks.put(new JSONObject().put("runId", "10").put("info", "分享到豆瓣").put("points", "share_douban").put("runName", "7").put("type", ""));
		try {
			ShareActivity share = show(new Intent(app, ShareActivity.class).putExtra("cate", offer("app")));
			assertEquals("分享成功，稍后请查看到账消息！", tap((ListView) share.findViewById(R.id.zqb_lv_body), "分享到豆瓣"));
		} finally {
			tasks.remove(tasks.length() - 1);
		}
	}

	@Test
	public void eachTaskAndAppShareIsCreditedOnce() throws Exception {
		NewUserTaskActivity tasks = open("task");
		ListView list = (ListView) tasks.findViewById(R.id.zqb_lv_body);
		list.performItemClick(null, position(list, "完善个人资料"), 0);
		Intent request = shadowOf(app).getNextStartedActivity();
		// The profile screen is saved twice from the same intent, yet the balance rises by 20 only
		// once.
		for (int i = 0; i < 2; i++) {
			toast(Host.start(request).findViewById(R.id.zqb_Button_OK));
		}
		assertEquals(20, user.balance());

		tap(list, "分享到新浪微博");
		// The Sina Weibo task is reported a second time directly through TaskReporter, and the
		// balance rises only from 20 to 30.
		new TaskReporter(app, "SinaWeibo").reportTask("5", "share_sina_weibo", "4", "");
		assertEquals(30, user.balance());
		NewUserTaskActivity again = show(tasks.getIntent());
		// Reopened, the task list has four rows because the profile and Weibo tasks are both gone
		// from the six.
		assertEquals(4, ((ListView) again.findViewById(R.id.zqb_lv_body)).getAdapter().getCount());

		Intent offer = new Intent(app, ShareActivity.class).putExtra("cate", offer("app"));
		ShareActivity first = show(offer);
		// Both share screens load before either is used. Tapping RenRen on each credits the app
		// share once, so the balance ends at 40, not 50.
		ShareActivity second = show(offer);
		tap((ListView) first.findViewById(R.id.zqb_lv_body), "分享到人人网");
		tap((ListView) second.findViewById(R.id.zqb_lv_body), "分享到人人网");
		assertEquals(40, user.balance());
	}
}
