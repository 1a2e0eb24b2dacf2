/*
 * One Robolectric test walks the launch flow in a fixed order. The private show helper turns each
 * activity it reaches into a console line and a PNG named after the activity's local class name.
 * Each Host.next call takes the activity the step before it started, so the help screen must be
 * clicked through before the main screen can be fetched.
 */
package com.melvitec.integralwall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melvitec.integralwall.activity.FirstHelpActivity;
import com.melvitec.integralwall.activity.InitApp;
import com.melvitec.integralwall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: the backend replacement, then InitApp, and each screen the app
 * opens after it (the help pages on a first start, the main screen and its five tabs). Prints each
 * screen's activity and writes a picture of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Host.begin();
		show(Robolectric.buildActivity(InitApp.class).setup().get());
		Host.idle();
		FirstHelpActivity help = Host.next();
		show(help);
		// A null view is passed, so the test relies on the help screen's click handler moving on
		// without using its view argument.
		help.onClick(null);
		MainActivity main = Host.next();
		show(main);
		int[] tabs = { R.string.tab_makemoney, R.string.tab_transaction, R.string.tab_exchange, R.string.tab_msg, R.string.tab_more };
		for (int tab : tabs) {
			show(Host.tab(main, tab));
		}
	}

	private static void show(Activity activity) throws Exception {
		// Pending work runs first, so the drawing shows the finished screen.
		Host.idle();
		String name = activity.getLocalClassName();
		System.out.println("screen: " + name);
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, set by the w360dp-h640dp qualifier;
		// createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
