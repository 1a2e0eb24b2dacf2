/*
 * Full-screen launch screen that plays a frame animation while it sets up the user. When no
 * user_id is stored in the AppConfig.userInfoTable preferences it starts PrepareTask, otherwise
 * InitTask; each task is handed this activity twice.
 */
package com.melvitec.integralwall.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.utils.AppConfig;

/**
 * 启动页，注册或初始化用户
 * 
 */
public class InitApp extends ExitDialogActivity {

	SharedPreferences prefs;

	MyApplication app;

	public InitHandler updater = new InitHandler(this);

	// Animation
	private AnimationDrawable frameAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		app = (MyApplication) this.getApplication();
		setContentView(R.layout.zqb_flash);
		prefs = this.getSharedPreferences(AppConfig.userInfoTable, MODE_PRIVATE);
		// A missing key reads as the default "", so a first install and a stored empty id both
		// take the PrepareTask branch.
		if (prefs.getString("user_id", "").equals("")) {
			// 如果用户不存在，则去注册
			new PrepareTask(this, this).execute();
		} else {
			// 用户已存在
			new InitTask(this, this).execute();
		}
		LinearLayout view = (LinearLayout) findViewById(R.id.initbg_frame2);

		frameAnimation = (AnimationDrawable) view.getBackground();

	}

	// 启动背景动画
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation starts here rather than in onCreate because the view is attached to a
		// window by now; this runs on every focus change, and start has no effect while the
		// animation is already running.
		if (frameAnimation != null) {
			frameAnimation.start();
		}
	}

}
