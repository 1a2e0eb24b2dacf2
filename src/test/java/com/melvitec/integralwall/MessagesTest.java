/*
 * Tests of push messages and the main tab bar against the backend replacement. push() fakes the
 * push service's broadcasts, which the app stores as messages, shows as system notifications, or
 * uses to switch tabs; the tests then read the result from the message page, the app's database,
 * the notification manager or the intents the app started. Other tests check that the push
 * registration id and a heartbeat reach the backend user, and that the tab bar swaps its icons and
 * goes back to the first tab. Each test starts from Host.begin() and a fresh registration in
 * setUp.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.activity.NotifyActivity;
import com.melvitec.integralwall.backend.LocalService;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.data.CardInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private Application app;
	private User user;

	@Before
	public void setUp() {
		Host.begin();
		app = RuntimeEnvironment.getApplication();
		user = Host.register();
	}

	/** Sends a broadcast as the push service does: action, then extra name/value pairs. */
	private void push(String action, String... extras) {
		// The intent carries the app's package name as its category, as the push service's
		// broadcasts do.
		Intent intent = new Intent(action).addCategory(app.getPackageName());
		// Extras come in name and value pairs, so the index moves by two; an odd count would read
		// past the end of the array.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(intent);
		// Idling lets the receivers' work, and any tasks it starts, finish before the test checks
		// the result.
		Host.idle();
	}

	private void notification(String id, String title, String alert) {
		// A received notification carries an id, a title and an alert text, which the app stores
		// as a message.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_PUSH_ID, id,
				JPushInterface.EXTRA_NOTIFICATION_TITLE, title, JPushInterface.EXTRA_ALERT, alert);
	}

	private String row(ListView list, int position, int id) {
		// A new row view is built for each read, with no view passed in for reuse.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void receivedNotificationIsStoredAndListed() {
		notification("11", "积分到账", "您获得了20钱宝币");
		NotifyActivity page = (NotifyActivity) Host.start(new Intent(app, NotifyActivity.class));
		ListView list = (ListView) page.findViewById(R.id.zqb_notify_list);

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("积分到账", row(list, 0, R.id.zqb_msgTitle));
		assertEquals("您获得了20钱宝币", row(list, 0, R.id.zqb_msgSubTitle));
		// The date column starts with today's month and day.
		assertTrue(row(list, 0, R.id.zqb_msgdate).startsWith(new SimpleDateFormat("MM-dd").format(new Date())));
	}

	@Test
	public void aNotificationWithTheSameIdReplacesTheStoredOne() {
		notification("12", "积分到账", "您获得了20钱宝币");
		notification("13", "新任务", "完善资料可得奖励");
		// The third push has the same id as the first, so it replaces that message instead of
		// adding one, leaving two messages with the newer alert text.
		notification("12", "积分到账", "您获得了30钱宝币");
		Set<String> alerts = new HashSet<String>();
		for (Object message : new IntegralWallDao(app).getMessages()) {
			alerts.add(((CardInfo) message).getFooter());
		}
		assertEquals(new HashSet<String>(Arrays.asList("您获得了30钱宝币", "完善资料可得奖励")), alerts);
	}

	/** Drags a finger over the view from one height to another, as a pull does. */
	private void drag(View view, float from, float to) {
		// The current uptime is used as the down time so that the event times continue from the
		// real clock.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, each one tenth of the way from the start to the end: from 100 to 600 the
			// moves are 150, 200 and so on up to 600.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void messagesPullToRefreshLoadMoreAndClear() {
		notification("14", "积分到账", "您获得了20钱宝币");
		NotifyActivity page = (NotifyActivity) Host.start(new Intent(app, NotifyActivity.class));
		ViewGroup pull = (ViewGroup) page.findViewById(R.id.zqb_main_pull_refresh_view);
		TextView header = (TextView) pull.getChildAt(0);
		TextView footer = (TextView) pull.getChildAt(pull.getChildCount() - 1);

		// A downward pull shows the refreshing text at once; after idle() the refresh has finished
		// and the header is hidden.
		drag(pull, 100, 600);
		assertEquals("正在刷新...", header.getText().toString());
		Host.idle();
		assertEquals(View.GONE, header.getVisibility());
		// An upward pull from the bottom loads more the same way, this time in the footer.
		drag(pull, 600, 100);
		assertEquals("正在加载...", footer.getText().toString());
		Host.idle();
		assertEquals(View.GONE, footer.getVisibility());

		// Clearing empties both the list on screen and the stored messages.
		page.findViewById(R.id.zqb_btn_delete).performClick();
		assertEquals("消息已清空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) page.findViewById(R.id.zqb_notify_list)).getAdapter().getCount());
		assertEquals(0, new IntegralWallDao(app).getMessages().size());
	}

	@Test
	public void customMessageShowsASystemNotification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A custom message whose extra JSON has no type shows no notification.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "签到送双倍",
				JPushInterface.EXTRA_TITLE, "活动", JPushInterface.EXTRA_EXTRA, "{}");
		assertEquals(0, shadowOf(manager).size());

		// With type ads, the message becomes a notification with its title and message text.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "新应用上线",
				JPushInterface.EXTRA_TITLE, "推荐", JPushInterface.EXTRA_EXTRA, "{\"type\":\"ads\",\"icon\":\"app1.png\",\"id\":\"1\"}");
		assertEquals(1, shadowOf(manager).size());
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("推荐", shadowOf(shown).getContentTitle().toString());
		assertEquals("新应用上线", shadowOf(shown).getContentText().toString());
	}

	@Test
	public void pullDownShowsMessagesReceivedSinceTheTabOpened() {
		NotifyActivity page = (NotifyActivity) Host.start(new Intent(app, NotifyActivity.class));
		notification("16", "积分到账", "您获得了20钱宝币");
		drag(page.findViewById(R.id.zqb_main_pull_refresh_view), 100, 600);
		Host.idle();
		assertEquals(1, ((ListView) page.findViewById(R.id.zqb_notify_list)).getAdapter().getCount());
	}

	@Test
	public void tappingAnOlderNotificationOpensItsOwnPush() throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "新应用上线",
				JPushInterface.EXTRA_TITLE, "推荐", JPushInterface.EXTRA_EXTRA, "{\"type\":\"ads\",\"icon\":\"app1.png\",\"id\":\"3\"}");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "系统维护",
				JPushInterface.EXTRA_TITLE, "公告", JPushInterface.EXTRA_EXTRA, "{\"type\":\"notice\"}");
		// The older notification, titled 推荐, is opened even though a newer one came after it; the
		// service it starts must carry its own title, not the newer one's.
		for (Notification shown : shadowOf(manager).getAllNotifications()) {
			if (shadowOf(shown).getContentTitle().toString().equals("推荐")) {
				shown.contentIntent.send();
			}
		}
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("推荐", service.getStringExtra(JPushInterface.EXTRA_TITLE));
	}

	@Test
	public void openingANotificationOpensTheMessagesTab() {
		// A main activity is already running when the notification is opened.
		MainActivity running = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "15", JPushInterface.EXTRA_EXTRA, "{}");

		// Opening a notification switches the running main activity to tab 3, the messages tab,
		// and also starts a new main activity that opens on the same tab.
		assertEquals(3, running.getTabHost().getCurrentTab());
		MainActivity opened = Host.next();
		assertEquals(3, opened.getTabHost().getCurrentTab());
	}

	@Test
	public void registrationBroadcastSendsThePushIdToTheBackend() {
		// Idling lets the registration broadcast send the id to the backend.
		Host.idle();
		assertTrue(JPushInterface.getRegistrationID(app).length() > 0);
		assertEquals(JPushInterface.getRegistrationID(app), user.pushId);
	}

	@Test
	public void pollBroadcastStartsTheServiceWhichSendsAHeartbeat() throws Exception {
		Host.idle();
		// The user-present broadcast makes the app start its background service.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Host.idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LocalService.class.getName(), service.getComponent().getClassName());
		// The service is built from the started intent and sent one start command, with flags 0
		// and start id 1.
		Robolectric.buildService(LocalService.class, service).create().startCommand(0, 1);
		// The heartbeat runs on a plain thread that the AsyncTask counter does not see, so its
		// arrival is polled for.
		Host.waitFor(() -> user.lastHeartbeat.length() > 0);
		assertTrue(user.lastHeartbeat.length() > 0);
	}

	private int icon(MainActivity main, String tab) {
		// Looks up the tab by its tag and reads the resource id the icon drawable was created
		// from.
		View indicator = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tab)).getIndicatorAsView();
		return shadowOf(((ImageView) indicator.findViewById(R.id.zqb_img_indicator)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchingTabsSwapsTheirIcons() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The selected tab shows its focus icon while the one before it goes back to its normal
		// icon.
		main.getTabHost().setCurrentTab(3);
		assertEquals(R.drawable.zqb_center_normal, icon(main, "赚钱中心"));
		assertEquals(R.drawable.zqb_messages_focus, icon(main, "系统消息"));
		main.getTabHost().setCurrentTab(4);
		assertEquals(R.drawable.zqb_messages_normal, icon(main, "系统消息"));
		assertEquals(R.drawable.zqb_more_focus, icon(main, "更多..."));
	}

	@Test
	public void backOnATabRootReturnsToTheFirstTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Labels of tabs 1 to 4, in tab order; each one's root screen is built from its tab
		// intent.
		int[] tabs = { R.string.tab_transaction, R.string.tab_exchange, R.string.tab_msg, R.string.tab_more };
		for (int i = 0; i < tabs.length; i++) {
			main.getTabHost().setCurrentTab(i + 1);
			android.app.Activity root = Host.tab(main, tabs[i]);
			// Back on a tab root must be handled, and it selects tab 0.
			assertTrue(root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			Host.idle();
			assertEquals(root.getLocalClassName(), 0, main.getTabHost().getCurrentTab());
		}
	}
}
