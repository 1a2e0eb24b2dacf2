package com.melvitec.integralwall.bitmap.display;

import android.view.View;

/**
 * item点击事件回调
 *
 */
public interface ItemClickCallback {
    /**
     * item点击事件回调
     *
     * @param view     点击的view
     * @param position 点击的item在列表中的位置
     */
    public void onItemClick(View view, int position);
}
