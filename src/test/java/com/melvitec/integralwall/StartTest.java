/*
 * The app's launch path through InitApp is driven here. On a first start, InitApp must register
 * the device and open FirstHelpActivity. Clicking through the help pages leads to MainActivity,
 * whose five tabs carry the expected labels. On a later start, which the test forces by
 * registering beforehand and setting the first-start flag, InitApp goes straight to MainActivity.
 * Each tab is then opened with Host.tab and checked against what the backend serves.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.activity.ExchMoreActivity;
import com.melvitec.integralwall.activity.FirstHelpActivity;
import com.melvitec.integralwall.activity.InitApp;
import com.melvitec.integralwall.activity.MainActivity;
import com.melvitec.integralwall.activity.MoreActivity;
import com.melvitec.integralwall.activity.NotifyActivity;
import com.melvitec.integralwall.activity.UserinfoActivity;
import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.api.RegisterApi;
import com.melvitec.integralwall.data.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private UserPreferences prefs;

	@Before
	public void setUp() {
		Host.begin();
		prefs = new UserPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartRegistersShowsHelpThenMainWithFiveTabs() {
		Robolectric.buildActivity(InitApp.class).setup();
		Host.idle();
		FirstHelpActivity help = Host.next();
		// A non-empty user id shows that the first start registered before the help screen came
		// up.
		assertTrue(prefs.getUserId().length() > 0);

		ViewPager pager = (ViewPager) help.findViewById(R.id.first_use_help_viewPager);
		// Index 3 is the fourth help page. ViewPager also keeps neighbouring pages as children, so
		// the loop clicks whichever child has a click listener instead of assuming a child index.
		pager.setCurrentItem(3);
		Host.idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		MainActivity main = Host.next();
		// labels and texts are parallel arrays. Each tab is found by using its text as the tag,
		// and the string resource must equal that same text, so changing either side breaks the
		// lookup.
		int[] labels = { R.string.tab_makemoney, R.string.tab_transaction, R.string.tab_exchange, R.string.tab_msg, R.string.tab_more };
		String[] texts = { "赚钱中心", "个人账户", "兑换中心", "系统消息", "更多..." };
		for (int i = 0; i < labels.length; i++) {
			View indicator = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(texts[i])).getIndicatorAsView();
			assertEquals(texts[i], ((TextView) indicator.findViewById(R.id.zqb_txt_indicator)).getText().toString());
			assertEquals(texts[i], main.getString(labels[i]));
		}
	}

	@Test
	public void laterStartOpensMainAndEachTabShowsTheBackendsData() {
		new RegisterApi(RuntimeEnvironment.getApplication()).register("");
		// Registering first and storing "1" through setIsFirst is what makes InitApp open
		// MainActivity directly, which Host.next() must then return.
		prefs.setIsFirst("1");
		Robolectric.buildActivity(InitApp.class).setup();
		Host.idle();
		MainActivity main = Host.next();

		ViewPagerActivity earn = Host.tab(main, R.string.tab_makemoney);
		ListView offers = (ListView) earn.findViewById(R.id.zqb_vp_content).findViewById(R.id.zqb_lv_body);
		// The list's adapter reports 11 rows for the 10 offers held in the static downloadItems,
		// so it adds one row beyond the offers.
		assertEquals(10, ViewPagerActivity.downloadItems.size());
		assertEquals(11, offers.getAdapter().getCount());

		UserinfoActivity account = Host.tab(main, R.string.tab_transaction);
		assertEquals(prefs.getUserId(), ((TextView) account.findViewById(R.id.zqb_userid)).getText().toString());
		// The account tab lists three entries, the exchange tab two categories with phone top-up
		// first, the message tab none, and the more tab has a clickable about entry.
		assertEquals(3, ((ViewGroup) account.findViewById(R.id.zqb_userinfo_list)).getChildCount());

		ExchMoreActivity exchange = Host.tab(main, R.string.tab_exchange);
		ViewGroup categories = (ViewGroup) exchange.findViewById(R.id.zqb_exch_list);
		assertEquals(2, categories.getChildCount());
		assertEquals("话费充值", ((TextView) categories.getChildAt(0).findViewById(R.id.zqb_exch_name)).getText().toString());

		NotifyActivity messages = Host.tab(main, R.string.tab_msg);
		assertEquals(0, ((ListView) messages.findViewById(R.id.zqb_notify_list)).getAdapter().getCount());

		MoreActivity more = Host.tab(main, R.string.tab_more);
		assertTrue(more.findViewById(R.id.zqb_more_about).hasOnClickListeners());
	}
}
