/*
 * Callback that receives the PullToRefreshView whose header started a refresh.
 */
package com.melvitec.integralwall.bitmap.display;

public interface OnHeaderRefreshListener {

	public void onHeaderRefresh(PullToRefreshView  view);

}
