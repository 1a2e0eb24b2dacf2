/*
 * Toggles a blue ball on each grid tap: ball number is position + 1, so position 4 is ball 5.
 * Picking adds it to activity.blueBalls with highlighted styling and a shake; tapping again
 * removes it and restores the default look. Either way updateNotice runs afterwards.
 */
package com.melvitec.integralwall.activity;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.melvitec.integralwall.R;

class BallItemClickListener implements OnItemClickListener {
	final LotteryActivity activity;
	BallItemClickListener(LotteryActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		if(!activity.blueBalls.contains(position+1)){
			v.setBackgroundResource(R.drawable.id_blueball);
			((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
			v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.ia_ball_shake));
			activity.blueBalls.add(position + 1);
		}else{
			v.setBackgroundResource(R.drawable.id_defalut_ball);
			((TextView) v).setTextColor(Color.parseColor("#000099"));
			// Boxed so remove works by value; a bare int on a List would be read as an index.
			activity.blueBalls.remove((Integer) (position + 1));
		}
		activity.updateNotice();
	}

}
