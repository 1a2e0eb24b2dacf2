/*
 * Robolectric tests of the account and exchange screens, driven through Host and a server.User.
 * setUp registers a user with a fixed ledger of two credits and two debits. Each test opens
 * activities through Host, clicks rows or buttons, calls Host.idle, and compares the text shown
 * with amounts derived from that ledger. Host.next hands back the activity a tap opened, and the
 * helpers text, open, tap and confirm wrap the repeated view lookups and clicks.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.activity.ExchMoreActivity;
import com.melvitec.integralwall.activity.ExchMoreListActivity;
import com.melvitec.integralwall.activity.TransactionList;
import com.melvitec.integralwall.activity.UserinfoActivity;
import com.melvitec.integralwall.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Reassigned in setUp before every test, so a locked value set in one test never reaches
	 * another.
	 */
	private User user;

	@Before
	public void setUp() throws Exception {
		Host.begin();
		// The four entries below fix the totals every test relies on: income 1500+500 = 2000,
		// exchange spending 300, lottery spending 200, balance 2000−300−200 = 1500.
		user = Host.register();
		// 其他任务赚得与花掉的钱宝币
		user.credit("下载体验", "微信", 1500);
		user.credit("每日签到", "签到", 500);
		user.debit("20", "兑换", "10元话费", 300);
		user.debit("30", "抽奖", "双色球", 200);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T open(Class<T> type) {
		// type.cast makes a wrong activity type fail here with ClassCastException, instead of
		// later at a field access.
		return type.cast(Host.start(new Intent(RuntimeEnvironment.getApplication(), type)));
	}

	/** Taps the row at this index of a row list (UserInfoListView, ExchangeListView). */
	private static void tap(Activity activity, int list, int row, int content) {
		((ViewGroup) activity.findViewById(list)).getChildAt(row).findViewById(content).performClick();
		// Every tap is followed by Host.idle before anything is asserted.
		Host.idle();
	}

	@Test
	public void accountTabShowsBalanceLockedAndCategoryTotalsAndRefreshes() throws Exception {
		// Set before the screen opens, so the first load shows 100 as locked while the balance
		// stays 1500.
		user.locked = 100;
		UserinfoActivity account = open(UserinfoActivity.class);
		View screen = account.getWindow().getDecorView();
		assertEquals(user.id, text(screen, R.id.zqb_userid));
		assertEquals("1500\u00a0\u00a0钱宝币", text(screen, R.id.zqb_tv_userbalance));
		assertEquals("100\u00a0\u00a0钱宝币", text(screen, R.id.zqb_tv_accountlockP));
		ViewGroup rows = (ViewGroup) account.findViewById(R.id.zqb_userinfo_list);
		// The rows follow the setUp totals in this order: income, exchange spending, lottery
		// spending.
		String[][] expected = { { "收入明细", "2000.0钱宝币" }, { "兑换支出", "300.0钱宝币" }, { "抽奖支出", "200.0钱宝币" } };
		assertEquals(3, rows.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], text(rows.getChildAt(i), R.id.zqb_userinfo_tv_title));
			assertEquals(expected[i][1], text(rows.getChildAt(i), R.id.zqb_tv_recommendbalance));
		}

		// A credit made after loading appears only after refresh: the balance becomes 1500+50 =
		// 1550 and income 2050.0, while the row count stays 3.
		user.credit("问卷调查", "问卷", 50);
		account.findViewById(R.id.zqb_btn_refresh).performClick();
		Host.idle();
		assertEquals("1550\u00a0\u00a0钱宝币", text(screen, R.id.zqb_tv_userbalance));
		assertEquals(3, rows.getChildCount());
		assertEquals("2050.0钱宝币", text(rows.getChildAt(0), R.id.zqb_tv_recommendbalance));
	}

	@Test
	public void tappingACategoryListsItsEntriesAndRefreshReloads() throws Exception {
		UserinfoActivity account = open(UserinfoActivity.class);
		tap(account, R.id.zqb_userinfo_list, 0, R.id.zqb_userinfo_recommendbalance);
		TransactionList details = Host.next();
		ListView list = (ListView) details.findViewById(R.id.zqb_earn_list);
		// Income holds the two credits. Row 0 is the 签到 credit made second, so the newest entry is
		// listed first.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("每日签到", text(row, R.id.zqb_Name));
		assertEquals("签到 - 金额：500钱宝币", text(row, R.id.zqb_Intro));
		String logtime = user.ledger.get(1).getString("logtime");
		// The time column must show characters 5 to 15 of the ledger's logtime; for a yyyy-MM-dd
		// HH:mm:ss value that is the MM-dd HH:mm form AppUtils.formatTime produces.
		assertEquals(logtime.substring(5, 16), text(row, R.id.zqb_Time));

		user.credit("分享", "微博", 20);
		details.findViewById(R.id.zqb_btn_refresh).performClick();
		Host.idle();
		// After refresh the third income entry appears at the top.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("微博 - 金额：20钱宝币", text(list.getAdapter().getView(0, null, list), R.id.zqb_Intro));
	}

	@Test
	public void incomeShowsCreditedAmountAndSpendingShowsDebitedAmount() {
		UserinfoActivity account = open(UserinfoActivity.class);
		// Row 2 is lottery spending, which holds the single 200 debit.
		tap(account, R.id.zqb_userinfo_list, 2, R.id.zqb_userinfo_recommendbalance);
		TransactionList lottery = Host.next();
		ListView list = (ListView) lottery.findViewById(R.id.zqb_earn_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// For debits, the name column shows debit's second argument and the intro its third, with
		// the amount. For credits, they show credit's first and second arguments.
		assertEquals("抽奖", text(row, R.id.zqb_Name));
		assertEquals("双色球 - 金额：200钱宝币", text(row, R.id.zqb_Intro));

		tap(account, R.id.zqb_userinfo_list, 0, R.id.zqb_userinfo_recommendbalance);
		ListView income = (ListView) Host.next().findViewById(R.id.zqb_earn_list);
		// Income row 1 is the older 1500 credit.
		assertEquals("微信 - 金额：1500钱宝币", text(income.getAdapter().getView(1, null, income), R.id.zqb_Intro));
	}

	/** Opens the shop, the first category, and taps its item at this index. */
	private ExchMoreListActivity shopItem(int item) {
		ExchMoreActivity shop = open(ExchMoreActivity.class);
		// Always opens category 0, then taps the item at the given index in the item list.
		tap(shop, R.id.zqb_exch_list, 0, R.id.zqb_exch_content);
		ExchMoreListActivity items = Host.next();
		tap(items, R.id.zqb_exch_list, item, R.id.zqb_exch_content);
		return items;
	}

	private static void confirm(String quantity) {
		// The latest dialog is the quantity dialog opened by the item tap in shopItem.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.zqb_shopping_order)).setText(quantity);
		dialog.findViewById(R.id.zqb_btnTag).performClick();
		Host.idle();
	}

	@Test
	public void exchangeShopListsCategoriesItemsAndLocksPriceTimesQuantity() {
		user.locked = 200;
		ExchMoreActivity shop = open(ExchMoreActivity.class);
		// The shop header shows the plain balance of 1500, ignoring the 200 locked.
		assertEquals("账户余额:1500 钱宝币", text(shop.getWindow().getDecorView(), R.id.zqb_tv_more_money));
		ViewGroup categories = (ViewGroup) shop.findViewById(R.id.zqb_exch_list);
		assertEquals("Q币", text(categories.getChildAt(1), R.id.zqb_exch_name));
		assertEquals(View.GONE, categories.getChildAt(1).findViewById(R.id.zqb_exch_introduce).getVisibility());

		tap(shop, R.id.zqb_exch_list, 0, R.id.zqb_exch_content);
		ExchMoreListActivity items = Host.next();
		View screen = items.getWindow().getDecorView();
		// Spendable here is 1500−200 = 1300.0, with the locked amount shown beside it.
		assertEquals("可用余额:1300.0 钱宝币(200钱宝币锁定)", text(screen, R.id.zqb_tv_more_money));
		ViewGroup rows = (ViewGroup) items.findViewById(R.id.zqb_exch_list);
		assertEquals(2, rows.getChildCount());
		assertEquals("10元话费", text(rows.getChildAt(0), R.id.zqb_exch_name));
		assertEquals("1000.0钱宝币", text(rows.getChildAt(0), R.id.zqb_msgtext));

		tap(items, R.id.zqb_exch_list, 0, R.id.zqb_exch_content);
		// Buying one item at 1000 adds to locked, 200+1000 = 1200, without debiting: the balance
		// stays 1500 and the header switches to the balance-plus-locked form.
		confirm("1");
		assertEquals(1200, user.locked);
		assertEquals(1500, user.balance());
		assertEquals("账户余额:1500 钱宝币(1200钱宝币锁定)", text(screen, R.id.zqb_tv_more_money));
		// The balance is also stored in the user info preferences under user_account_balance.
		assertEquals("1500", items.getSharedPreferences(AppConfig.userInfoTable, 0).getString("user_account_balance", ""));
	}

	@Test
	public void accountAndShopFromAnUnreachableServerEndTheirLoading() {
		// The shop is opened before the URLs are changed, so its category list loads normally and
		// row 0 can be tapped.
		ExchMoreActivity shop = open(ExchMoreActivity.class);
		String acc = AppConfig.accListUrl, bonus = AppConfig.bonusListUrl;
		// Both static URL fields are pointed elsewhere, so every screen opened below fails its
		// load. The checks require each loading view to end GONE.
		AppConfig.accListUrl = "api.server.example:9/yygl/userAction!accList.action";
		AppConfig.bonusListUrl = "api.server.example:9/yygl/zqAction!bonusList.action";
		try {
			tap(shop, R.id.zqb_exch_list, 0, R.id.zqb_exch_content);
			assertEquals(View.GONE, ((Activity) Host.next()).findViewById(R.id.zqb_main_load).getVisibility());
			assertEquals(View.GONE, open(ExchMoreActivity.class).findViewById(R.id.zqb_main_load).getVisibility());
			assertEquals(View.GONE, open(UserinfoActivity.class).findViewById(R.id.zqb_progressbar_layout).getVisibility());
		} finally {
			// Restored in finally because AppConfig fields are static and outlive this test.
			AppConfig.accListUrl = acc;
			AppConfig.bonusListUrl = bonus;
		}
	}

	@Test
	public void itemDearerThanSpendableIsRefused() {
		// 余额 1500 足够 1000，但锁定 600 之后只剩 900
		user.locked = 600;
		shopItem(0);
		assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
		// No dialog at all means the spendable check happens before the quantity dialog opens.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(600, user.locked);
	}

	@Test
	public void quantityBeyondSpendableOrEmptySendsNothing() {
		shopItem(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// 2×1000 = 2000 exceeds the spendable 1500.
		confirm("2");
		assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
		confirm("");
		assertEquals("请先输入兑换数量！", ShadowToast.getTextOfLatestToast());
		// Neither refusal closes the dialog or locks anything.
		assertTrue(dialog.isShowing());
		assertEquals(0, user.locked);

		confirm("1");
		assertFalse(dialog.isShowing());
		// One unit at 1000 passes, locks 1000 and closes the dialog.
		assertEquals(1000, user.locked);
	}
}
