/*
 * Click listener that closes MoreRanklistActivity by finishing it when the attached view is
 * clicked.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class RanklistCloseListener implements View.OnClickListener {

  final MoreRanklistActivity activity;

	RanklistCloseListener(MoreRanklistActivity activity) {
	this.activity = activity;
}

			@Override
			public void onClick(View view) {
				 activity.finish();
				
			}
			
		}
