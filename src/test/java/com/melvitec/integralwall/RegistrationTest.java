/*
 * Registration and login are checked against the in-process backend. RegisterApi and LoginClient
 * must leave UserPreferences agreeing with the server's User record. A login for an id the backend
 * does not hold must yield null. An offline first start must still reach the help screen without
 * storing a user id. Each test starts from Host.begin() and uses the application context and a
 * preferences object built on it.
 */
package com.melvitec.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melvitec.integralwall.activity.FirstHelpActivity;
import com.melvitec.integralwall.activity.InitApp;
import com.melvitec.integralwall.api.LoginClient;
import com.melvitec.integralwall.api.RegisterApi;
import com.melvitec.integralwall.data.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.User;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	private Context context;
	private UserPreferences prefs;

	@Before
	public void setUp() {
		Host.begin();
		context = RuntimeEnvironment.getApplication();
		prefs = new UserPreferences(context);
	}

	@Test
	public void firstStartRegistersThenLogsIn() {
		// register answers with the status as a string. "200" means the server now holds a user
		// whose id, key, session and push id the following lines read back.
		assertEquals("200", new RegisterApi(context).register("push-1"));
		User user = Users.find(prefs.getUserId());
		assertEquals(user.key, prefs.getKey());
		assertTrue(prefs.getKey().length() >= 8);
		assertEquals(user.sid, prefs.getSessionId());
		assertEquals("push-1", user.pushId);

		String firstSession = prefs.getSessionId();
		// Name and password are changed on the server's record only, so the next login must copy
		// them into the preferences together with a fresh session id.
		user.nickname = "小明";
		user.pwd = "abc123";
		assertEquals("200", new LoginClient(context).login(""));
		assertEquals("小明", prefs.getNickname());
		assertEquals("abc123", prefs.getPassword());
		assertEquals(user.sid, prefs.getSessionId());
		assertTrue(!firstSession.equals(prefs.getSessionId()));
	}

	@Test
	public void loginOfUnknownUserIsRefused() {
		assertEquals("200", new RegisterApi(context).register(""));
		// The stored id is overwritten after a successful registration, so the null login follows
		// from the id "1" itself and not from missing credentials.
		prefs.setUserId("1");
		assertNull(new LoginClient(context).login(""));
	}

	@Test
	public void firstStartWithoutNetworkStillOpensTheHelp() {
		// With no active network the device looks offline to InitApp during start-up.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(InitApp.class).setup();
		Host.idle();
		assertEquals(FirstHelpActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs.getUserId());
	}
}
