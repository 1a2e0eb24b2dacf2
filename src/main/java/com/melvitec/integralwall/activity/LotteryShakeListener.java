/*
 * Connects shake detection to the lottery screen: the ShakeDetector base class is built from the
 * context, and each shake it reports triggers one random pick.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;

import com.melvitec.integralwall.utils.ShakeDetector;

/**
 * A ShakeDetector where every detected shake calls the activity's randomPick.
 */
class LotteryShakeListener extends ShakeDetector{
	final LotteryActivity activity;
	LotteryShakeListener(LotteryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onShake() {
		activity.randomPick();
	}
}
