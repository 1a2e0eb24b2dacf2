/*
 * Application startup installs the crash handler first, then initialises JPush and stores its
 * registration ID. registrationId holds an empty string until onCreate, then keeps the value read
 * at startup unless setRegistrationId replaces it.
 */
package com.melvitec.integralwall.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.integralwall.utils.CrashHandler;

public class MyApplication extends Application {
	private String registrationId = "";

	public String getRegistrationId() {
		return this.registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(getApplicationContext());
		JPushInterface.init(this);
		this.setRegistrationId(JPushInterface.getRegistrationID(this));
	}
}
