/*
 * Callback that receives the PullToRefreshView whose footer started a refresh.
 */
package com.melvitec.integralwall.bitmap.display;

public interface OnFooterRefreshListener {
			
	public void onFooterRefresh(PullToRefreshView  view);

}
