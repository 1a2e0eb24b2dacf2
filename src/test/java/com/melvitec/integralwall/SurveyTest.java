/*
 * Survey and shopping-rebate screens reached from the earn tab are tested here against the
 * in-process backend. Each test registers a user, launches InitApp and MainActivity, and opens the
 * earn tab's survey sub-tab or its "ebuy" offer. From there it follows the started intents into
 * ResearchActivity, ResearchWebActivity, ShowGroupImageActivity or ShoppingActivity. What reached
 * the server is then read back through Surveys.of(user). The screenshot test registers the nested
 * Images provider as the media store, so the picker lists only the files image() inserts.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.activity.InitApp;
import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.activity.ResearchActivity;
import com.melvitec.integralwall.activity.ResearchWebActivity;
import com.melvitec.integralwall.activity.ShoppingActivity;
import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.adapter.ResearchAdapter;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.imagescan.ShowGroupImageActivity;
import com.melvitec.integralwall.utils.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;
import server.Surveys;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	private Context context;
	private User user;

	@Before
	public void setUp() {
		Host.begin();
		context = RuntimeEnvironment.getApplication();
		// The registered user is the one whose submissions, id, session and balance the assertions
		// compare against.
		user = Host.register();
	}

	@Test
	public void surveyRowsOpenTheScreenOfTheirKind() {
		ListView list = surveyList();
		// The backend's catalogue offers three surveys. Row 0 is the screenshot survey, row 1 the
		// order-number survey and row 2 the web survey, matching the positions the other tests
		// open.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("订单号调研", ((TextView) row(list, 1).findViewById(R.id.zqb_yyName)).getText().toString());
		assertEquals("20钱宝币", ((TextView) row(list, 1).findViewById(R.id.zqb_money)).getText().toString());
		row(list, 0).performClick();
		assertEquals(ResearchActivity.class.getName(), started().getComponent().getClassName());
		row(list, 2).performClick();
		assertEquals(ResearchWebActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aSurveyOfAnotherKindOpensNothing() throws Exception {
		// Backend.catalogue is static and shared by every test in the run. The finally block puts
		// "web" back so later tests still see a web survey at position 2.
		Backend.catalogue.getJSONArray("surveys").getJSONObject(2).put("ctype", "ios");
		try {
			row(surveyList(), 2).performClick();
			// A survey whose ctype names no screen this app handles starts no activity at all.
			assertEquals(null, started());
		} finally {
			Backend.catalogue.getJSONArray("surveys").getJSONObject(2).put("ctype", "web");
		}
	}

	@Test
	public void orderNumberSurveySendsTheNumberForThatSurvey() {
		ResearchActivity survey = openSurvey(1);
		assertEquals(View.VISIBLE, survey.findViewById(R.id.zqb_send_main).getVisibility());
		survey.findViewById(R.id.zqb_btn_send).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Sending with an empty order field only shows a prompt; nothing may reach the server, as
		// the empty submission list confirms.
		dialog.findViewById(R.id.zqb_btnTag).performClick();
		Host.idle();
		assertEquals("请先输入单号！", ShadowToast.getTextOfLatestToast());
		assertTrue(Surveys.of(user).isEmpty());

		((EditText) dialog.findViewById(R.id.zqb_shopping_order)).setText("JD-20240501-8866");
		dialog.findViewById(R.id.zqb_btnTag).performClick();
		Host.idle();
		assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
		Surveys.Submission sent = Surveys.of(user).get(0);
		assertEquals("order", sent.kind);
		// "32" is the id of the survey in row 1, so the number is filed under the survey it was
		// sent from.
		assertEquals("32", sent.surId);
		assertEquals("JD-20240501-8866", sent.text);
		// The order number does not travel in clear: the orderNo parameter must not contain its
		// digits even though the server recorded the plain text.
		assertTrue(!sent.params.get("orderNo").contains("8866"));
	}

	@Test
	public void screenshotSurveyPicksImagesByFolderAndUploadsEachOne() throws Exception {
		// Registering Images under MediaStore's authority means every MediaStore query in the app
		// reaches the rows inserted below.
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		File photo = image(Environment.DIRECTORY_DCIM + "/Camera", "receipt.jpg");
		File shot = image(Environment.DIRECTORY_PICTURES + "/Screenshots", "order.png");
		// cat.jpg is a third image in the Camera folder that is never picked. It shows that only
		// the selected files are uploaded.
		image(Environment.DIRECTORY_DCIM + "/Camera", "cat.jpg");
		ResearchActivity survey = openSurvey(0);
		assertEquals(View.VISIBLE, survey.findViewById(R.id.zqb_upload_main).getVisibility());

		survey.findViewById(R.id.zqb_btn_select).performClick();
		ShadowActivity.IntentForResult request = shadowOf(survey).getNextStartedActivityForResult();
		// The picker is started from the intent the survey asked a result for, so its result can
		// later be handed back with that same intent.
		ShowGroupImageActivity picker = (ShowGroupImageActivity) Host.start(request.intent);
		final ListView images = find(picker.getWindow().getDecorView(), ListView.class);
		// The test waits until all three inserted images are listed instead of asserting at once.
		Host.waitFor(() -> images.getCount() == 3);
		// Items read "folder: path" and are grouped by folder. The two Camera files come before
		// the Screenshots one even though cat.jpg was inserted last, so position 1 is cat.jpg and
		// positions 0 and 2 are the two chosen files.
		assertEquals("Camera: " + photo.getPath(), images.getAdapter().getItem(0));
		assertEquals("Screenshots: " + shot.getPath(), images.getAdapter().getItem(2));
		images.performItemClick(null, 0, 0);
		images.performItemClick(null, 2, 2);
		find(picker.getWindow().getDecorView(), Button.class).performClick();
		// The picker's result code and intent are delivered back to the survey by hand, which
		// fills the first two upload slots in selection order.
		shadowOf(survey).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		TextView path1 = (TextView) survey.findViewById(R.id.zqb_upload_pic1_path);
		TextView path2 = (TextView) survey.findViewById(R.id.zqb_upload_pic2_path);
		assertEquals(photo.getPath(), path1.getText().toString());
		assertEquals(shot.getPath(), path2.getText().toString());
		// Once two slots are filled, the second slot's button reads as an upload button and the
		// third slot still reads as the screenshot button.
		assertEquals("上传", ((TextView) survey.findViewById(R.id.zqb_upload_pic2)).getText().toString());
		assertEquals("截图", ((TextView) survey.findViewById(R.id.zqb_upload_pic3)).getText().toString());

		survey.findViewById(R.id.zqb_btn_upload).performClick();
		// Each path label is replaced by the server's response when its upload ends, so the wait
		// covers both uploads.
		Host.waitFor(() -> path1.getText().toString().startsWith("响应信息") && path2.getText().toString().startsWith("响应信息"));
		// The response line is followed by an elapsed-time line in whole seconds, which is why a
		// pattern is matched instead of fixed text.
		assertTrue(path1.getText().toString().matches("响应信息：已收到截图receipt.jpg，审核通过后奖励30钱宝币\n耗时：\\d+秒"));
		assertEquals("上传成功", ((TextView) survey.findViewById(R.id.zqb_upload_pic1)).getText().toString());
		assertEquals(2, Surveys.of(user).size());
		for (Surveys.Submission sent : Surveys.of(user)) {
			// Uploads may arrive in either order, so each submission is matched to its file by the
			// name the server recorded.
			File file = sent.text.equals("order.png") ? shot : photo;
			assertEquals("shot", sent.kind);
			// The uploaded bytes must equal the file on disk. image() fills each file from its
			// name's length, so receipt.jpg and order.png differ.
			assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), sent.file));
			assertEquals(user.id, sent.params.get("userId"));
			assertEquals(user.sid, sent.params.get("sid"));
			assertEquals("31", sent.params.get("surId"));
			assertEquals("购物截图调研", sent.params.get("title"));
			assertEquals("30", sent.params.get("points"));
		}
	}

	@Test
	public void webSurveyLoadsTheUsersPageBehindTheProgressPanel() throws Exception {
		ResearchWebActivity survey = openSurvey(2);
		WebView web = (WebView) survey.findViewById(R.id.zqb_research_web);
		View panel = survey.findViewById(R.id.zqb_progressbar_layout);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page URL carries the user's id and session and survey 33, the one in row 2.
		assertEquals("http://api.server.example:7070/yygl/clientAction!getSurlib.action?userId=" + user.id
				+ "&sid=" + user.sid + "&surId=33", url);

		// the WebView's part: it starts the load, fetches the page and finishes
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, web.getVisibility());
		// The page is fetched directly with the same URL the WebView was given, to check what the
		// server returns for it.
		String page = HttpUtil.fetchResponse(url);
		assertTrue(page.contains("<h3>网页问卷</h3>"));
		assertTrue(page.contains("name=\"answer\" value=\"网店\""));
		client.onPageFinished(web, url);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());

		// The first answer credits 15 and is recorded. A second answer to the same survey is
		// refused and leaves the balance unchanged.
		long balance = user.balance();
		assertTrue(HttpUtil.fetchResponse(url + "&answer=" + URLEncoder.encode("网店", "UTF-8")).contains("提交成功"));
		assertEquals(balance + 15, user.balance());
		assertEquals("网店", Surveys.of(user).get(0).text);
		assertTrue(HttpUtil.fetchResponse(url + "&answer=" + URLEncoder.encode("超市", "UTF-8")).contains("您已完成本调研"));
		assertEquals(balance + 15, user.balance());
	}

	@Test
	public void shoppingRebateOpensTheRebateLinkAndSendsTheOrderNumber() {
		ShoppingActivity shop = openShop();
		shop.findViewById(R.id.zqb_btn_sign).performClick();
		// The sign button opens the rebate link in a browser through an ACTION_VIEW intent instead
		// of starting a screen of the app.
		Intent link = started();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(HttpUtil.fetchResponse(link.getDataString()).contains("合作商城"));

		send(shop, "TB2024050166");
		assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("shop", Surveys.of(user).get(0).kind);
		assertEquals("TB2024050166", Surveys.of(user).get(0).text);
	}

	// 单号须用用户自己的密钥加密：用别的密钥加密的单号后台解不开，不记录，界面报失败
	@Test
	public void orderNumberUnderAnotherKeyIsRefused() throws Exception {
		ShoppingActivity shop = openShop();
		String key = "OTHERKEY";
		// Keys are tried until one yields a ciphertext that the user's real key cannot decrypt,
		// which Backend.decrypt reports as null. The first candidate is "OTHERKEY", then
		// "OTHERKE0", "OTHERKE1" and so on.
		for (int i = 0; Backend.decrypt(Backend.encrypt("TB2024050166", key), user.key) != null; i++) {
			key = "OTHERKE" + i;
		}
		// Only the app's stored key changes. The server still decrypts with user.key, so the
		// number sent next cannot be read.
		new UserPreferences(context).setKey(key);
		send(shop, "TB2024050166");
		assertEquals("发送失败，请检查网络!", ShadowToast.getTextOfLatestToast());
		assertTrue(Surveys.of(user).isEmpty());
	}

	private void send(ShoppingActivity shop, String number) {
		// The send button opens a dialog holding the order field and its confirm button.
		// Host.idle() lets the submission finish before the caller reads the toast.
		shop.findViewById(R.id.zqb_btn_send).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.zqb_shopping_order)).setText(number);
		dialog.findViewById(R.id.zqb_btnTag).performClick();
		Host.idle();
	}

	private ViewPagerActivity earnTab() {
		// Every call launches InitApp again, so each helper that opens a screen starts from a
		// fresh MainActivity.
		Robolectric.buildActivity(InitApp.class).setup();
		Host.idle();
		MainActivity main = Host.next();
		return Host.tab(main, R.string.tab_makemoney);
	}

	private ShoppingActivity openShop() {
		ViewPagerActivity earn = earnTab();
		ListView offers = (ListView) earn.findViewById(R.id.zqb_vp_content).findViewById(R.id.zqb_lv_body);
		// The row is matched by page content "ebuy" instead of by position, so reordering the
		// offers does not break the lookup.
		for (int i = 0; i < ViewPagerActivity.downloadItems.size(); i++) {
			if (((Category) ViewPagerActivity.downloadItems.get(i)).getPageContent().equals("ebuy")) {
				row(offers, i).performClick();
			}
		}
		// Host.start turns the intent the tap produced into a running ShoppingActivity.
		return (ShoppingActivity) Host.start(started());
	}

	/** The earn tab's survey list, shown by its sub-tab. */
	private ListView surveyList() {
		ViewPagerActivity earn = earnTab();
		// Clicking this entry switches the pager to page 2, the survey page.
		earn.findViewById(R.id.zqb_tv_share).performClick();
		Host.idle();
		ViewPager pager = (ViewPager) earn.findViewById(R.id.zqb_vp_content);
		assertEquals(2, pager.getCurrentItem());
		// The pager keeps several pages as children, so the page is chosen by its list using
		// ResearchAdapter rather than by child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.zqb_yyitem_list);
			if (list != null && list.getAdapter() instanceof ResearchAdapter) {
				return list;
			}
		}
		throw new AssertionError("no survey list");
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T openSurvey(int position) {
		row(surveyList(), position).performClick();
		return (T) Host.start(started());
	}

	private Intent started() {
		// Each call takes the next started intent off the application's queue. null means nothing
		// was started since the last read.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The row at this position, scrolled into view. */
	private static View row(ListView list, int position) {
		// Header rows are counted so that position refers to data rows. After scrolling, the child
		// index is relative to the first visible row: with one header, position 2 and first
		// visible position 1, child 2 is returned.
		list.setSelection(position + list.getHeaderViewsCount());
		Host.idle();
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// The search is depth first in child order and includes the view itself. null means no
		// view of that type exists under it.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A file in a folder of the device's storage, entered in the MediaStore as a camera or screenshot would be. */
	private File image(String folder, String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		// Byte i holds i*7 plus the name's length, narrowed to a byte. For receipt.jpg, which has
		// 11 characters, byte 1 is 18; for order.png, which has 9, it is 16.
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7 + name.length());
		}
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
		// The row carries the file's path and its folder name as the bucket. The picker's listing
		// shows these two values as the folder and the path.
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	/** The device's media store: the image rows inserted into it. */
	public static class Images extends ContentProvider {
		/**
		 * Rows stay in insertion order for the provider's lifetime and are never removed, since
		 * delete and update change nothing.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The returned URI ends in the row's 1-based number, so the third insert yields the
			// content URI followed by "/3".
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor's columns are exactly the requested projection. Selection and sort order
			// are ignored, so every inserted row is returned in insertion order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A column the row never received comes back as null.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every row is reported with the generic image type.
			return "image/*";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
