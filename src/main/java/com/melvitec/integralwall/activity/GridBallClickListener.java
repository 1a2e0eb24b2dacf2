/*
 * Toggles a red ball through the grid callback: ball number is position + 1. Picking adds it to
 * activity.redBalls with red styling, tapping again removes it and restores dark red text; unlike
 * the blue balls there is no animation. updateNotice runs after each tap.
 */
package com.melvitec.integralwall.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.bitmap.display.ItemClickCallback;

class GridBallClickListener implements ItemClickCallback {
	final LotteryActivity activity;
	GridBallClickListener(LotteryActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		if(!activity.redBalls.contains(position+1)){
			v.setBackgroundResource(R.drawable.id_redball);
			((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
			activity.redBalls.add(position + 1);
		}else{
			v.setBackgroundResource(R.drawable.id_defalut_ball);
			((TextView) v).setTextColor(Color.parseColor("#990000"));
			// Boxed so the number is removed by value rather than as an index.
			activity.redBalls.remove((Integer) (position + 1));
		}
		activity.updateNotice();
	}

}
