/*
 * A GridView that shows a small popup above the touched cell with that cell's text while a finger
 * is down. The popup is updated on move and dismissed on release, on any other action, or when the
 * touch leaves every cell. On release it also passes the cell and its position to an optional
 * callback. While a cell is pressed, the view's grandparent is told not to intercept touches, and
 * that request is lifted on release.
 */
package com.melvitec.integralwall.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.utils.DensityUtils;

public class MyGridView extends GridView {

	private TextView previewText;
	private PopupWindow popupWindow;
	private ItemClickCallback actionUpListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View popView = View.inflate(context, R.layout.il_gridview_item_pop,
				null);

		previewText = (TextView) popView.findViewById(R.id.ii_pretextView);

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(popView);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setAnimationStyle(0);
		// The popup is 55 by 53 dp, converted to pixels for this context.
		popupWindow.setWidth(DensityUtils.dip2px(context, 55));
		popupWindow.setHeight(DensityUtils.dip2px(context, 53));
	}

	private void dismissPopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void showPopup(TextView tv) {
		// showAsDropDown places the popup below the cell's bottom-left corner. Lifting it by its
		// own height plus the cell height makes its bottom meet the cell's top. The x offset
		// centers it: a 110 px popup over a 90 px cell gives -(110-90)/2 = -10.
		int yoffset = -(popupWindow.getHeight() + tv.getHeight());
		int xoffset = -(popupWindow.getWidth() - tv.getWidth()) / 2;

		previewText.setText(tv.getText());

		popupWindow.showAsDropDown(tv, xoffset, yoffset);
	}

	private void updatePopup(TextView tv) {
		previewText.setText(tv.getText());

		int yoffset = -(popupWindow.getHeight() + tv.getHeight());
		int xoffset = -(popupWindow.getWidth() - tv.getWidth()) / 2;

		// Passing -1 for width and height keeps the popup's current size.
		popupWindow.update(tv, xoffset, yoffset, -1, -1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int index = pointToPosition((int) ev.getX(), (int) ev.getY());

		// Outside any cell, the method returns false without calling super, so the grid does not
		// handle this event.
		if (index == AdapterView.INVALID_POSITION) {
			dismissPopup();
			return false;
		}

		// The cast requires every cell view to be a TextView. Children hold only the visible cells,
		// so the first visible position is taken off the adapter position.
		TextView child = (TextView) getChildAt(index - getFirstVisiblePosition());

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This stops the enclosing scroll container from taking the gesture while the preview
			// shows.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			showPopup(child);
			break;
		case MotionEvent.ACTION_UP:
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
			dismissPopup();

			if (actionUpListener != null)
				actionUpListener.onItemClick(child, index);
			break;
		case MotionEvent.ACTION_MOVE:
			updatePopup(child);
			break;
		default:
			dismissPopup();
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnActionUpListener(ItemClickCallback listener) {
		actionUpListener = listener;
	}
}
