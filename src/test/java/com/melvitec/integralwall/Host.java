/*
 * Drives the app under Robolectric for the tests. begin() starts the backend replacement and sends
 * every AsyncTask through a counting serial executor, and idle() uses that count, together with
 * the main looper, to wait until background work and the messages it posts are done. register()
 * runs a first-start registration and returns the backend's record of this device's user. start(),
 * next() and tab() build activities from intents the way the system would, then call idle() so the
 * screen has loaded before a test reads it. waitFor() covers work on plain threads, which the
 * counter does not see.
 */
package com.melvitec.integralwall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import com.melvitec.integralwall.activity.ViewPagerActivity;
import com.melvitec.integralwall.api.RegisterApi;
import com.melvitec.integralwall.data.UserPreferences;

import server.Backend;
import server.User;
import server.Users;

/** What the tests and the launcher share: the backend replacement and the host's steps. */
public class Host {

	/**
	 * Number of AsyncTasks handed to the executor and not yet finished; idle() keeps looping while
	 * it is above zero.
	 */
	private static final AtomicInteger running = new AtomicInteger();

	/** Starts the backend replacement, and clears what a new app process would not hold. */
	public static void begin() {
		ViewPagerActivity.downloadItems = null;
		// AsyncTasks run one after another, as on the device, and are counted until they end.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// Counted before the task is queued, so idle() sees it even while it still waits
			// behind an earlier task on the serial executor.
			running.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					// Decremented in finally, so a task that throws still ends the count and
					// idle() does not wait on it until the deadline.
					running.decrementAndGet();
				}
			});
		});
		try {
			// Checked exceptions are wrapped so that begin() can be called from setUp methods
			// without a throws clause.
			Backend.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Registers this device with the backend, as a first start does, and returns its user there. */
	public static User register() {
		// The empty argument is passed as it stands; the registration stores the user id in
		// UserPreferences, which the lookup below reads.
		new RegisterApi(RuntimeEnvironment.getApplication()).register("");
		// Marks the first start as done in the preferences, as a first start would.
		new UserPreferences(RuntimeEnvironment.getApplication()).setIsFirst("1");
		return Users.find(new UserPreferences(RuntimeEnvironment.getApplication()).getUserId());
	}

	/** Runs the main looper until the condition holds (at most 20 s), for work on plain threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 20-second deadline ends the loop without failing; a condition still false then shows
		// up as a failed assertion in the test.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Work the condition waited for may have started AsyncTasks or posted messages, so those
		// are drained too.
		idle();
	}

	/** Runs the main looper until the app's AsyncTasks and the messages they post are done. */
	public static void idle() {
		long end = System.currentTimeMillis() + 20000;
		// Looping at least once runs messages already queued even when no task is counted.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while ((running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
		// One last run picks up messages posted after the final check, such as by a task that
		// ended during the sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates the activity the app started last, as the system would, and lets it load. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() {
		// getNextStartedActivity removes the intent from the recorded queue, so each call takes
		// the next one; an activity must have been started, or there is no intent to build from.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return (T) start(intent);
	}

	/** Creates an activity from an intent, as the system would, and lets it load. */
	public static Activity start(Intent intent) {
		try {
			// The intent must name its component explicitly, because the class is loaded from that
			// name.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, post-create, resume and visible,
			// so its views exist before idle() lets its loading work finish.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Creates the activity of the tab with this label from its intent, as the TabHost would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(TabActivity main, int label) {
		// The tab spec is found by its tag, which is the label's string, and its content intent is
		// built like any other started activity.
		return (T) start(shadowOf(shadowOf(main.getTabHost()).getSpecByTag(main.getString(label))).getContentAsIntent());
	}
}
