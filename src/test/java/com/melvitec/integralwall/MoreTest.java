/*
 * Tests of the More tab's screens, run against the backend replacement. Each test opens
 * MoreActivity, clicks a row and works on the screen started by it, checking toasts, dialogs,
 * files and the backend's records such as More.feedback and the user's fields. Failure cases point
 * a static AppConfig URL at an address that does not answer, and put the old value back in
 * finally. setUp keeps the live version object and a copy of the announcement, and tearDown resets
 * both, because the tests change them to offer an update or a new title.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.activity.FirstHelpActivity;
import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.activity.MoreActivity;
import com.melvitec.integralwall.activity.MoreBaskActivity;
import com.melvitec.integralwall.activity.MoreFreeActivity;
import com.melvitec.integralwall.activity.MoreHelpActivity;
import com.melvitec.integralwall.activity.MoreRanklistActivity;
import com.melvitec.integralwall.activity.WebActivity;
import com.melvitec.integralwall.api.PagedListFetcher;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.FileCache;
import com.melvitec.integralwall.utils.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;
import server.More;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private Context app;
	private UserPreferences prefs;
	private User user;
	/**
	 * The live version object of the catalogue; tests change it in place, and tearDown sets it
	 * back to version 1.0, not forced.
	 */
	private JSONObject version;
	/**
	 * A string copy, because the announcement object is changed in place and is replaced with a
	 * new one parsed from this copy.
	 */
	private String announcement;

	@Before
	public void setUp() throws Exception {
		Host.begin();
		app = RuntimeEnvironment.getApplication();
		prefs = new UserPreferences(app);
		user = Host.register();
		version = Backend.catalogue.getJSONObject("version");
		announcement = Backend.catalogue.getJSONObject("announcement").toString();
	}

	@After
	public void tearDown() throws Exception {
		// verIf 0 makes the update optional again, and version 1.0 is not newer than the installed
		// version.
		version.put("verNo", "1.0").put("verIf", "0");
		Backend.catalogue.put("announcement", new JSONObject(announcement));
	}

	/** Opens the More tab's row with this id and returns the screen it starts. */
	private <T extends Activity> T open(int row) {
		// A new More screen is built for each call, and the started screen is taken from the app's
		// started activities.
		MoreActivity more = (MoreActivity) Host.start(new Intent(app, MoreActivity.class));
		more.findViewById(row).performClick();
		return Host.next();
	}

	private String text(Object view, int id) {
		// Only activities and dialogs are accepted; any other object fails on the cast.
		View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : ((Dialog) view).getWindow().getDecorView();
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void profileEditSendsUpdateAndTheShowScreenShowsTheNewValues() {
		Activity show = open(R.id.zqb_layout_more_profile);
		// A new user has an empty nickname.
		assertEquals("", text(show, R.id.zqb_et_Profile_NickName));
		show.findViewById(R.id.zqb_text_button_edit).performClick();
		// Only peeked, so the edit request stays available for receiveResult after the form screen
		// has been built.
		Intent edit = shadowOf(show).peekNextStartedActivityForResult().intent;
		Activity form = Host.next();
		type(form, R.id.zqb_et_Profile_NickName, "小明");
		type(form, R.id.zqb_Et_Profile_sjnum, "13800138000");
		type(form, R.id.zqb_et_Profile_QQ, "10001");
		type(form, R.id.zqb_et_Profile_Email, "xm@example.com");
		form.findViewById(R.id.zqb_Button_OK).performClick();
		// The update request runs in the background, so idle() lets it finish before the toast and
		// the backend are checked.
		Host.idle();

		assertEquals("更新结束！", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		assertEquals("小明", user.nickname);
		assertEquals("13800138000", prefs.getPhone());
		// Handing the form's result to the show screen makes it load the profile again with the
		// new values.
		shadowOf(show).receiveResult(edit, shadowOf(form).getResultCode(), null);
		assertEquals("小明", text(show, R.id.zqb_et_Profile_NickName));
		assertEquals("10001", text(show, R.id.zqb_et_Profile_QQ));
		assertEquals("xm@example.com", text(show, R.id.zqb_et_Profile_Email));
	}

	@Test
	public void profileUpdateThatFailsSaysSoAndKeepsTheForm() {
		String url = AppConfig.updateUrl;
		// The update URL is pointed at an address that does not answer, so the request fails.
		AppConfig.updateUrl = "api.server.example:9/yygl/userAction!update.action";
		try {
			open(R.id.zqb_layout_more_profile).findViewById(R.id.zqb_text_button_edit).performClick();
			Activity form = Host.next();
			type(form, R.id.zqb_et_Profile_NickName, "小明");
			form.findViewById(R.id.zqb_Button_OK).performClick();
			Host.idle();
			assertEquals("更新失败！", ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		} finally {
			// AppConfig fields are static, so the original URL is put back even if an assertion
			// fails.
			AppConfig.updateUrl = url;
		}
	}

	private String submitPassword(Activity page, String password, String confirm) {
		type(page, R.id.zqb_epassword, password);
		type(page, R.id.zqb_Eaffirmepassword, confirm);
		page.findViewById(R.id.zqb_btn_Submit).performClick();
		Host.idle();
		// The error line is read after each attempt; a valid password leaves whatever the screen
		// shows.
		return text(page, R.id.zqb_erroText);
	}

	@Test
	public void passwordRulesShowTheirMessagesAndSendNothing() {
		Activity page = open(R.id.zqb__setpassword);
		// In order: an empty password, one of 5 characters, one with Chinese characters, and two
		// that differ each show their own message.
		assertEquals(app.getString(R.string.nullpassword), submitPassword(page, "", ""));
		assertEquals(app.getString(R.string.lengtherro), submitPassword(page, "abc12", "abc12"));
		assertEquals(app.getString(R.string.chineseerro), submitPassword(page, "abc12密码", "abc12密码"));
		assertEquals(app.getString(R.string.erropassword), submitPassword(page, "abc123", "abc124"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.zqb_progressbar_layout).getVisibility());
		// None of the four attempts reached the backend, so the user's password is still empty.
		assertEquals("", user.pwd);
	}

	@Test
	public void validPasswordIsSetAndTheFollowingLoginStoresIt() throws Exception {
		Activity page = open(R.id.zqb__setpassword);
		submitPassword(page, "abc123", "abc123");
		// After the password is set, a login runs on a plain thread and stores the password, so
		// the preference is polled for.
		Host.waitFor(() -> "abc123".equals(prefs.getPassword()));

		assertEquals("恭喜您密码设置成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", user.pwd);
		assertEquals("abc123", prefs.getPassword());
		// The password field is cleared after success.
		assertEquals("", text(page, R.id.zqb_epassword));
	}

	@Test
	public void feedbackIsSent() {
		Activity page = open(R.id.zqb_more_feedback);
		type(page, R.id.zqb_Etv_Feedback_Contact_email, "xm@example.com");
		type(page, R.id.zqb_Etv_Feedback_Contact_mpnum, "13800138000");
		type(page, R.id.zqb_etv_Feedback_Content, "签到后没有到账");
		page.findViewById(R.id.zqb_Button_OK).performClick();
		Host.idle();

		assertEquals("恭喜，反馈信息提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// The backend keeps the feedback by user id; the first entry is the one just sent.
		JSONObject sent = More.feedback.get(user.id).get(0);
		assertEquals("签到后没有到账", sent.optString("content"));
		assertEquals("13800138000", sent.optString("mpnum"));
		assertEquals("xm@example.com", sent.optString("email"));
	}

	@Test
	public void feedbackToAnUnreachableServerShowsTheNetworkError() {
		String url = AppConfig.addFeedUrl;
		// The feedback URL is pointed at an address that does not answer, so the network error
		// toast shows and the page stays open.
		AppConfig.addFeedUrl = "api.server.example:9/yygl/fedAction!addFeed.action";
		try {
			Activity page = open(R.id.zqb_more_feedback);
			type(page, R.id.zqb_etv_Feedback_Content, "签到后没有到账");
			page.findViewById(R.id.zqb_Button_OK).performClick();
			Host.idle();
			assertEquals(app.getString(R.string.toast_network_error), ShadowToast.getTextOfLatestToast());
			assertFalse(page.isFinishing());
		} finally {
			AppConfig.addFeedUrl = url;
		}
	}

	@Test
	public void announcementShowsAndRefreshes() throws Exception {
		Activity page = open(R.id.zqb_exch_more_news);
		assertEquals("积分墙上线公告", text(page, R.id.zqb_toptv_title));
		assertEquals("2026-12-01", text(page, R.id.zqb_msgdate));
		assertTrue(text(page, R.id.zqb_invite_content).startsWith("欢迎使用挣钱宝"));

		// Changes the backend's announcement so the refresh has something new to show.
		Backend.catalogue.getJSONObject("announcement").put("annTitle", "兑换中心上新");
		page.findViewById(R.id.zqb_btn_refresh).performClick();
		Host.idle();
		assertEquals("兑换中心上新", text(page, R.id.zqb_toptv_title));
	}

	@Test
	public void aboutShowsTheVersionAndHelpClosesBackToMore() {
		// The installed version is 1.0.
		assertEquals("当前版本：1.0", text(open(R.id.zqb_more_about), R.id.zqb_tv_ver));

		FirstHelpActivity help = open(R.id.zqb_more_usersign);
		ViewPager pager = (ViewPager) help.findViewById(R.id.first_use_help_viewPager);
		// Moves to the help page with index 3; whichever pager child has a click listener is
		// clicked, and that finishes the help screen.
		pager.setCurrentItem(3);
		Host.idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertTrue(help.isFinishing());
		// Closing help starts no other screen, so the user goes back to More.
		assertNull(shadowOf((android.app.Application) app).peekNextStartedActivity());
	}

	private static File write(File file) throws Exception {
		// Creates the parent folders and an empty file at the path.
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		return file;
	}

	@Test
	public void clearCacheDeletesImagesAndWithTheBoxTickedTheApks() throws Exception {
		// One cached image and one APK in the download folder.
		File image = write(new FileCache(app).getCacheFile("http://api.server.example:7070/a.png"));
		File apk = write(new File(AppConfig.storageDir + AppConfig.storageDirName, "app1.apk"));
		MoreActivity more = (MoreActivity) Host.start(new Intent(app, MoreActivity.class));

		more.findViewById(R.id.zqb_more_delecache).performClick();
		// Confirming with the box not ticked deletes cached images only and keeps the APKs.
		ShadowDialog.getLatestDialog().findViewById(R.id.zqb_btnTag).performClick();
		assertFalse(image.exists());
		assertTrue(apk.exists());

		more.findViewById(R.id.zqb_more_delecache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.zqb_cb_push)).setChecked(true);
		dialog.findViewById(R.id.zqb_btnTag).performClick();
		assertFalse(apk.exists());
		assertNull(shadowOf(more).getDialogById(11));
	}

	/** Clicks 马上升级, lets the download run, and checks the APK and the install button. */
	private void upgrade(Activity owner, Dialog dialog) {
		Button confirm = (Button) dialog.findViewById(R.id.zqb_confirm);
		assertEquals("马上升级", confirm.getText().toString());
		// The first click starts the download; idle() lets it run to the end.
		confirm.performClick();
		Host.idle();
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.zqb_progressBar)).getProgress());
		assertEquals("现在安装", confirm.getText().toString());
		File apk = new File(AppConfig.storageDir + AppConfig.storageDirName, "zqb.apk");
		// The saved APK has the same size as the file the backend replacement serves.
		assertEquals(new File("stubs/server/files/yygl/Upload/apk/zqb.apk").length(), apk.length());
		// Once downloaded, the button installs: it starts a view intent for the APK file and
		// removes dialog 10 from the owner.
		confirm.performClick();
		Intent install = shadowOf((android.app.Application) app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertNull(shadowOf(owner).getDialogById(10));
	}

	@Test
	public void checkForUpdateOffersANewerVersionAndDownloadsIt() throws Exception {
		// 1.1 is newer than the installed 1.0, so the update dialog is offered.
		version.put("verNo", "1.1");
		MoreActivity more = (MoreActivity) Host.start(new Intent(app, MoreActivity.class));
		more.findViewById(R.id.zqb_more_update).performClick();
		Host.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本(V1.1)", text(dialog, R.id.zqb_dl_title));
		assertEquals("发布日期：2026-12-01", text(dialog, R.id.zqb_update_date));
		upgrade(more, dialog);
	}

	@Test
	public void checkForUpdateSaysLatestOrNetworkError() {
		MoreActivity more = (MoreActivity) Host.start(new Intent(app, MoreActivity.class));
		more.findViewById(R.id.zqb_more_update).performClick();
		Host.idle();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

		String url = AppConfig.verUrl;
		// The version URL is pointed at an address that does not answer, so the check reports a
		// network error.
		AppConfig.verUrl = "api.server.example:9/yygl/verAction!getVer.action";
		try {
			more.findViewById(R.id.zqb_more_update).performClick();
			Host.idle();
			assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		} finally {
			AppConfig.verUrl = url;
		}
	}

	@Test
	public void versionsCompareByNumberInEachPart() throws Exception {
		// Compared part by part as numbers, 1.10 is newer than 1.9, because 10 > 9, though it
		// sorts before 1.9 as text.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		version.put("verNo", "1.10");
		MoreActivity more = (MoreActivity) Host.start(new Intent(app, MoreActivity.class));
		more.findViewById(R.id.zqb_more_update).performClick();
		Host.idle();
		assertEquals("发现新版本(V1.10)", text(ShadowDialog.getLatestDialog(), R.id.zqb_dl_title));
		// A new main activity runs the same check at start and shows its result as dialog 10.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		assertEquals("发现新版本(V1.10)", text(shadowOf(main).getDialogById(10), R.id.zqb_dl_title));
	}

	@Test
	public void mainStartShowsTheUpdateWhichCanBeDismissedUnlessForced() throws Exception {
		version.put("verNo", "1.1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An optional update can be cancelled, and cancelling removes dialog 10.
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.zqb_cancel).performClick();
		assertNull(shadowOf(main).getDialogById(10));

		// verIf 1 forces the update: the dialog cannot be cancelled, its cancel button is hidden,
		// and it stays hidden during the download.
		version.put("verIf", "1");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		Dialog forced = ShadowDialog.getLatestDialog();
		assertFalse(shadowOf(forced).isCancelable());
		View cancel = forced.findViewById(R.id.zqb_cancel);
		assertEquals(View.GONE, cancel.getVisibility());
		upgrade(main, forced);
		assertEquals(View.GONE, cancel.getVisibility());
	}

	@Test
	public void pagesNothingOpensCloseWithBack() {
		Class<?>[] pages = { MoreHelpActivity.class, MoreFreeActivity.class, MoreBaskActivity.class, MoreRanklistActivity.class };
		for (Class<?> type : pages) {
			Activity page = Host.start(new Intent(app, type));
			// MoreFreeActivity's back button has a different id from the others.
			View back = page.findViewById(type == MoreFreeActivity.class ? R.id.zqb_btn_back : R.id.zqb_button_back);
			back.performClick();
			assertTrue(type.getSimpleName(), page.isFinishing());
		}
	}

	@Test
	public void webActivityCopiesOpensAndEmailsTheOfferLink() {
		// The first offer of the first ads page, parsed from the backend replacement's reply, is
		// handed to the screen in the intent.
		Category offer = (Category) JsonParser.parseApps("ads", new PagedListFetcher(app).fetchPage("0", "", 1)).get(0);
		Activity page = Host.start(new Intent(app, WebActivity.class).putExtra("cate", offer));
		assertEquals(offer.getCateName(), text(page, R.id.zqb_invite_title));

		page.findViewById(R.id.zqb_btn_copy).performClick();
		assertEquals(offer.getCateUrl(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// The open button shows the offer's intro as a toast and starts a view intent for the
		// offer's URL.
		page.findViewById(R.id.zqb_btn_sign).performClick();
		assertEquals(offer.getCateIntro(), ShadowToast.getTextOfLatestToast());
		assertEquals(offer.getCateUrl(), shadowOf(page).getNextStartedActivity().getDataString());

		page.findViewById(R.id.zqb_btn_send).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("xm@example.com");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("发送成功，请到邮箱查看!", ShadowToast.getTextOfLatestToast());
		// The link email is recorded on the backend like feedback, with the offer's invite text as
		// its content.
		JSONObject sent = More.feedback.get(user.id).get(0);
		assertEquals("xm@example.com", sent.optString("email"));
		assertEquals(offer.getInviteContent(), sent.optString("content"));

		page.findViewById(R.id.zqb_button_back).performClick();
		assertTrue(page.isFinishing());
	}
}
