/*
 * End-to-end tests of the lottery screens, run against the backend replacement through Host. Each
 * test registers a new user, credits it points, and reaches the home, bet, history, winners or
 * my-bets screen by clicking through the app as a user would. Bets are made either by touching
 * balls on the bet screen or with place(), which sends the app's own bet request; a test closes
 * the current issue and sets its drawn balls by editing the backend's catalogue in place.
 * restoreIssues() puts back the catalogue's lottery object after every test, so those edits do not
 * reach the next test.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.activity.LotteryActivity;
import com.melvitec.integralwall.activity.LotteryHistoryActivity;
import com.melvitec.integralwall.activity.LotteryLuckActivity;
import com.melvitec.integralwall.activity.MoreLotteryActivity;
import com.melvitec.integralwall.activity.MyLotteryListActivity;
import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.api.BetApi;
import com.melvitec.integralwall.data.Category;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	/**
	 * The backend's record of the registered user, used to credit, debit and read the balance
	 * directly.
	 */
	private User user;
	/**
	 * The lottery catalogue as a JSON string taken before any test edits it; a string is kept
	 * because the tests change the live object in place.
	 */
	private String lottery;

	@Before
	public void setUp() throws Exception {
		Host.begin();
		// Read after begin(), so it captures the catalogue as the backend started with it.
		lottery = Backend.catalogue.getJSONObject("lottery").toString();
		user = Host.register();
	}

	@After
	public void restoreIssues() throws Exception {
		// A new object parsed from the saved string replaces the edited one, undoing changes to
		// issue states and drawn balls.
		Backend.catalogue.put("lottery", new JSONObject(lottery));
	}

	@Test
	public void homeShowsTheOpenIssueAndStopsWhenItCloses() throws Exception {
		user.credit("签到", "每日签到", 100);
		MoreLotteryActivity home = home();
		TextView enter = (TextView) home.findViewById(R.id.zqb_btn_sign);
		assertEquals("进入抽奖", enter.getText().toString());

		enter.performClick();
		// Only peeked, so the request stays available to hand back through receiveResult later.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		LotteryActivity bet = Host.next();
		assertEquals("幸运抽奖 第2026143期", text(bet, R.id.zqb_invite_title).trim());
		assertEquals("结束时间：2026-12-17 20:00:00", text(bet, R.id.zqb_titleinfo));
		tapRed(bet, 1, 2, 3, 4, 5, 6);
		tapBlue(bet, 1);
		bet.findViewById(R.id.zqb_text_button_edit).performClick();
		// The confirmation dialog opens with the balance credited above.
		assertTrue(dialogText().startsWith("当前余额：100.0钱宝币"));

		// 本期截止后回到首页，重新载入
		current().put("state", "N");
		// Finishing the bet screen and delivering a cancelled result to the home screen makes it
		// reload, and after the reload it reads the closed issue.
		bet.finish();
		shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
		Host.idle();
		assertEquals("停止投注", enter.getText().toString());
	}

	@Test
	public void tappedBallsAreBetAndDebitedWithTheFirstBetFree() throws Exception {
		// Credits 1000 so both bets below can be afforded.
		user.credit("签到", "每日签到", 1000);
		LotteryActivity bet = betScreen();
		tapRed(bet, 1, 2, 3, 4, 5, 6, 7, 8);
		tapBlue(bet, 3, 9);
		// C(8,6) × 2 = 56 注，首注免费：55 × 10
		assertEquals("你可以免费投一注\n共 56 注 550钱宝币", text(bet, R.id.zqb_ssq_bottom_notice));
		bet.findViewById(R.id.zqb_text_button_edit).performClick();
		assertEquals("当前余额：1000.0钱宝币\n\n本次共 56 注 550钱宝币\n\n确定投注吗?", dialogText());
		confirm();
		assertEquals("投注成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(450, user.balance());

		// Tapping ball 8 again deselects it, leaving 7 reds and 2 blues: C(7,6) × 2 = 14 tickets
		// at 10 each, with no free ticket left, so 140 is charged and the balance goes from 450 to
		// 310.
		tapRed(bet, 8);
		assertEquals("共 14 注 140钱宝币", text(bet, R.id.zqb_ssq_bottom_notice));
		bet.findViewById(R.id.zqb_text_button_edit).performClick();
		assertTrue(dialogText().startsWith("当前余额：450.0钱宝币"));
		confirm();
		assertEquals(310, user.balance());
	}

	@Test
	public void randomButtonsAndShakingPickAndResetClears() throws Exception {
		// An accelerometer is registered before the bet screen opens, so the screen can find it
		// and listen for shakes.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		LotteryActivity bet = betScreen();
		// A random red pick chooses six reds and no blue, so the notice still asks for one blue
		// ball.
		bet.findViewById(R.id.ii_ssq_random_red).performClick();
		assertEquals("你可以免费投一注\n您还需要选择1个蓝球", text(bet, R.id.zqb_ssq_bottom_notice));
		assertEquals(6, picked(bet, R.id.ii_ssq_red_number_container));
		bet.findViewById(R.id.ii_ssq_random_blue).performClick();
		assertEquals("你可以免费投一注\n共 1 注 0钱宝币", text(bet, R.id.zqb_ssq_bottom_notice));
		// The reset button clears both grids, so the notice asks for six reds again.
		bet.findViewById(R.id.zqb_btn_delete).performClick();
		assertEquals("你可以免费投一注\n您还需要选择6个红球", text(bet, R.id.zqb_ssq_bottom_notice));
		assertEquals(0, picked(bet, R.id.ii_ssq_red_number_container));

		// 晃动：两次读数相隔 100 ms 以上（按墙上时钟），三轴变化合计达 100
		for (float force : new float[] { 0, 40 }) {
			// Each reading gives all three axes the same value, so the step from 0 to 40 changes
			// the three of them by 120 in total.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { force, force, force }).build());
			// A real sleep is used because the shake check compares wall-clock times, which the
			// paused looper does not advance.
			Thread.sleep(150);
		}
		assertEquals("你可以免费投一注\n共 1 注 0钱宝币", text(bet, R.id.zqb_ssq_bottom_notice));
		assertEquals(6, picked(bet, R.id.ii_ssq_red_number_container));
		assertEquals(1, picked(bet, R.id.ii_ssq_blue_number_container));
		// The shake also vibrates the device, for 100 ms as the shadow vibrator records.
		assertEquals(100, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void aBallTouchedAfterTheGridScrollsIsTheOnePicked() throws Exception {
		LotteryActivity bet = betScreen();
		GridView grid = (GridView) bet.findViewById(R.id.ii_ssq_red_number_container);
		// Scrolling by the top of child 7 brings ball 8 to the first visible row, so after the tap
		// child 0 is that ball, turned white.
		grid.scrollListBy(grid.getChildAt(7).getTop());
		tapRed(bet, 8);
		assertEquals(0xffffffff, ((TextView) grid.getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void tooFewBallsOrPointsAreRefused() throws Exception {
		// 30 points: enough for one paid ticket, not for the 60 asked for further down.
		user.credit("签到", "每日签到", 30);
		LotteryActivity bet = betScreen();
		View submit = bet.findViewById(R.id.zqb_text_button_edit);
		// Five reds and then six reds with no blue both make an incomplete ticket, and both clicks
		// are refused with the same toast.
		tapRed(bet, 1, 2, 3, 4, 5);
		submit.performClick();
		assertEquals("需要选择一注", ShadowToast.getTextOfLatestToast());
		tapRed(bet, 6);
		submit.performClick();
		assertEquals("需要选择一注", ShadowToast.getTextOfLatestToast());

		tapBlue(bet, 1);
		// Seven reds and one blue make C(7,6) = 7 tickets; the first is free, so 6 × 10 = 60 is
		// more than the 30 credited and no dialog opens.
		tapRed(bet, 7);
		assertEquals("你可以免费投一注\n共 7 注 60钱宝币", text(bet, R.id.zqb_ssq_bottom_notice));
		submit.performClick();
		assertEquals("余额不足,请减少注数!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		// 载入后积分在别处花掉，服务器拒绝投注
		tapRed(bet, 7);
		tapBlue(bet, 2);
		// The debit spends 25 of the 30 on the backend only, so the server refuses the bet and the
		// balance stays at 5.
		user.debit("20", "兑换", "10元话费", 25);
		submit.performClick();
		confirm();
		assertEquals("投注失败，请检查网络!", ShadowToast.getTextOfLatestToast());
		assertEquals(5, user.balance());
	}

	@Test
	public void historyListsDrawnIssuesAndTheirWinnersInClassColours() {
		home().findViewById(R.id.zqb_btn_send).performClick();
		LotteryHistoryActivity history = Host.next();
		ListView issues = (ListView) history.findViewById(R.id.zqb_notify_list);
		// The history lists two drawn issues before any test closes the current one.
		assertEquals(2, issues.getAdapter().getCount());
		View row = issues.getAdapter().getView(1, null, issues);
		assertEquals("双色球", text(row, R.id.zqb_msgTitle));
		assertEquals("第2026141期    开奖时间:2026-12-12 21:15:00", text(row, R.id.zqb_msgSubTitle));

		// Clicking a history row opens that issue's winners list.
		row.performClick();
		LotteryLuckActivity luck = Host.next();
		assertEquals("第2026141期中奖名单", text(luck, R.id.zqb_toptv_title));
		assertWinners(luck, "800231", "一等奖 1注", 0xffff0000, "800417", "二等奖 1注", 0xffff00cc,
				"800352", "三等奖 1注", 0xff0000ff, "800588", "幸运奖 1注", 0xff006600);
		// The winners list of this issue has exactly four rows.
		assertEquals(4, ((ViewGroup) luck.findViewById(R.id.zqb_exch_list)).getChildCount());
	}

	@Test
	public void everyTicketOfAMultipleBetWinsByItsMatchedBalls() throws Exception {
		user.credit("签到", "每日签到", 200);
		// 7 红 × 2 蓝 = 14 注；开出其中 6 红与 1 蓝
		place("01 05 11 16 19 24 32", "04 13");
		// A second bet of one ticket whose reds all miss the draw; the assertion below expects no
		// winning row for it.
		place("03 06 09 12 15 18", "13");
		// Closes the current issue and sets its draw. Of the 14 tickets of the first bet, one has
		// all 6 drawn reds with blue 13 and one has them with blue 04; the other 6 red sets each
		// hold 5 drawn reds plus 01, once with 13 and once with 04, giving the 1, 1, 6 and 6
		// tickets expected below.
		current().put("state", "N").put("red", "05 11 16 19 24 32").put("blue", "13");

		home().findViewById(R.id.zqb_btn_send).performClick();
		LotteryHistoryActivity history = Host.next();
		ListView issues = (ListView) history.findViewById(R.id.zqb_notify_list);
		// Once the current issue is closed, it is the first row of the history.
		issues.getAdapter().getView(0, null, issues).performClick();
		LotteryLuckActivity luck = Host.next();
		assertEquals("第2026143期中奖名单", text(luck, R.id.zqb_toptv_title));
		String me = user.id;
		// Every row of the list comes from this user, so the list must hold exactly these four
		// prize rows in this order.
		assertWinners(luck, me, "一等奖 1注", 0xffff0000, me, "二等奖 1注", 0xffff00cc, me, "三等奖 6注", 0xff0000ff,
				me, "幸运奖 6注", 0xff006600);
	}

	@Test
	public void myBetsComeTwentyAPagePullUpForMorePullDownToRefresh() throws Exception {
		user.credit("签到", "每日签到", 300);
		for (int i = 0; i < 20; i++) {
			// Twenty losing bets followed by one winning bet make 21 bets, one more than a page.
			place("01 02 03 04 05 06", "16");
		}
		place("05 11 16 19 24 32", "13");
		current().put("state", "N").put("red", "05 11 16 19 24 32").put("blue", "13");

		home().findViewById(R.id.zqb_ssq_myluck).performClick();
		MyLotteryListActivity mine = Host.next();
		ListView list = (ListView) mine.findViewById(R.id.zqb_notify_list);
		// The first page holds 20 bets, and the newest one, the winner, comes first.
		assertEquals(20, list.getAdapter().getCount());
		View won = list.getAdapter().getView(0, null, list);
		assertEquals("共投1注 合计10钱宝币", text(won, R.id.zqb_msgSubTitle));
		assertEquals("投注内容:05 11 16 19 24 32 13", text(won, R.id.zqb_ssq_resultstr));
		assertEquals(View.VISIBLE, won.findViewById(R.id.zqb_msgdate).getVisibility());
		assertTrue(text(won, R.id.zqb_msgdate).startsWith("中奖"));
		// The row after it did not win, and its win line is hidden.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.zqb_msgdate).getVisibility());

		View pull = mine.findViewById(R.id.zqb_main_pull_refresh_view);
		// The list must be scrolled to its last row before an upward drag counts as a pull for
		// more; the next page adds the 21st bet.
		list.setSelection(19);
		Host.idle();
		drag(pull, -200);
		assertEquals(21, list.getAdapter().getCount());
		// Scrolled back to the top, a downward drag refreshes and the list drops back to its first
		// page of 20.
		list.setSelection(0);
		Host.idle();
		drag(pull, 200);
		assertEquals(20, list.getAdapter().getCount());
		list.setSelection(19);
		Host.idle();
		drag(pull, -200);
		assertEquals(21, list.getAdapter().getCount());
	}

	@Test
	public void myBetShowsItsWinAndARowThatDidNotWinHidesTheWinLine() throws Exception {
		user.credit("签到", "每日签到", 300);
		place("01 02 03 04 05 06", "16");
		place("05 11 16 19 24 32", "13");
		current().put("state", "N").put("red", "05 11 16 19 24 32").put("blue", "13");
		home().findViewById(R.id.zqb_ssq_myluck).performClick();
		MyLotteryListActivity mine = Host.next();
		ListView list = (ListView) mine.findViewById(R.id.zqb_notify_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中奖5000钱宝币", text(row, R.id.zqb_msgdate));
		// Row 0's view is passed back in for reuse, so this checks that a reused row hides a win
		// line it showed before.
		assertEquals(View.GONE, list.getAdapter().getView(1, row, list).findViewById(R.id.zqb_msgdate).getVisibility());
	}

	/** Opens the lottery from its row on the earn tab. */
	private MoreLotteryActivity home() {
		// Each call starts a new earn tab, so the offers are loaded again from the backend.
		ViewPagerActivity earn = (ViewPagerActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class));
		ListView offers = (ListView) earn.findViewById(R.id.zqb_vp_content).findViewById(R.id.zqb_lv_body);
		// The list has header views, so the wrapped adapter is used: its positions match the
		// indexes of downloadItems, which the loop looks through.
		ListAdapter rows = ((HeaderViewListAdapter) offers.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < ViewPagerActivity.downloadItems.size(); i++) {
			// The lottery is the offer whose page content is draw; clicking its row starts the
			// lottery home screen.
			if (((Category) ViewPagerActivity.downloadItems.get(i)).getPageContent().equals("draw")) {
				rows.getView(i, null, offers).performClick();
			}
		}
		return Host.next();
	}

	/**
	 * Opens the bet screen through the home screen's enter button.
	 */
	private LotteryActivity betScreen() {
		home().findViewById(R.id.zqb_btn_sign).performClick();
		return Host.next();
	}

	private static JSONObject current() throws Exception {
		// Index 2 of the catalogue's issues is the issue open for bets, number 2026143 as the
		// tests show.
		return Backend.catalogue.getJSONObject("lottery").getJSONArray("issues").getJSONObject(2);
	}

	/** A bet placed earlier on the current issue, through the app's own request. */
	private static void place(String red, String blue) {
		int reds = red.split(" ").length;
		// The number of tickets is C(reds, 6) × blues: the product of six falling terms divided by
		// 6! = 720. For 7 reds and 2 blues, 5040 / 720 = 7, times 2 = 14 tickets, sent with 140
		// points.
		int count = reds * (reds - 1) * (reds - 2) * (reds - 3) * (reds - 4) * (reds - 5) / 720 * blue.split(" ").length;
		new BetApi(RuntimeEnvironment.getApplication()).placeBet(red, blue, count, count * 10, "2026143");
	}

	private static void tapRed(Activity screen, int... balls) {
		GridView grid = (GridView) screen.findViewById(R.id.ii_ssq_red_number_container);
		for (int ball : balls) {
			// The index subtracts the first visible position, so after a scroll it still finds the
			// cell of that ball number.
			View cell = grid.getChildAt(ball - 1 - grid.getFirstVisiblePosition());
			float x = cell.getLeft() + cell.getWidth() / 2f;
			float y = cell.getTop() + cell.getHeight() / 2f;
			// A down and an up at the cell's centre go through the grid's own touch handling, so
			// the ball is chosen from the touch point and not from a position.
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		Host.idle();
	}

	private static void tapBlue(Activity screen, int... balls) {
		GridView grid = (GridView) screen.findViewById(R.id.ii_ssq_blue_number_container);
		for (int ball : balls) {
			// Uses the child at index ball - 1, which holds only while the blue grid is
			// unscrolled.
			grid.performItemClick(grid.getChildAt(ball - 1), ball - 1, ball - 1);
		}
		Host.idle();
	}

	/** Balls shown as picked (white numbers) in a grid. */
	private static int picked(Activity screen, int grid) {
		// Pending work is drained first so the colours read are the final ones.
		Host.idle();
		ViewGroup balls = (ViewGroup) screen.findViewById(grid);
		int picked = 0;
		for (int i = 0; i < balls.getChildCount(); i++) {
			// A picked ball is drawn with an opaque white number; every other colour counts as not
			// picked.
			picked += ((TextView) balls.getChildAt(i)).getCurrentTextColor() == 0xffffffff ? 1 : 0;
		}
		return picked;
	}

	/** Drags a finger down (dy > 0) or up across the view and lets it go. */
	private static void drag(View view, float dy) {
		// A pull down starts 10 px below the top and a pull up 10 px above the bottom, so the
		// whole drag stays inside the view.
		float y = dy > 0 ? 10 : view.getHeight() - 10;
		float step = Math.signum(dy) * 30;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		// A first short step of 30 px lets the pull view start the drag before the larger move to
		// the end point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + step, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
		Host.idle();
	}

	private static String dialogText() {
		// Reads the message text from the newest dialog's decor view.
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.zqb_dl_content);
	}

	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicking confirm must close the dialog; idle() then lets the bet request finish.
		dialog.findViewById(R.id.zqb_btnTag).performClick();
		assertFalse(dialog.isShowing());
		Host.idle();
	}

	/** The winners list's rows of these users: user id, prize name and its colour, in that order. */
	private static void assertWinners(Activity luck, Object... rows) {
		// The expected rows are compared as one flat list: id, prize text, colour, repeated per
		// row.
		List<Object> expected = Arrays.asList(rows);
		List<Object> shown = new ArrayList<Object>();
		ViewGroup list = (ViewGroup) luck.findViewById(R.id.zqb_exch_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The row shows the id after a prefix, which is removed so it can be matched against
			// the expected ids.
			String id = text(row, R.id.zqb_exch_name).replace("挣钱号：", "");
			TextView prize = (TextView) row.findViewById(R.id.zqb_msgtext);
			// Rows of users not named in the expected list are skipped, so other winners of a
			// shared issue do not affect the check.
			if (expected.contains(id)) {
				shown.addAll(Arrays.asList(id, prize.getText().toString(), prize.getCurrentTextColor()));
			}
		}
		assertEquals(expected, shown);
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
