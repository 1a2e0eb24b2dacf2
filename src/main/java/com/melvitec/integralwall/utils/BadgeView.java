/*
 * Creates a rounded red TextView badge and, inside its constructor, reparents the target into a
 * private FrameLayout subclass so the badge sits over the target's top-right corner. The container
 * takes the target's former index and layout params in its parent, so the surrounding layout is
 * unchanged, and the target fills the container. Attaching a second badge to the same target
 * replaces the first instead of stacking. The badge starts hidden; callers set its text and call
 * show or hide.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标控件右上角的数字角标, 创建后默认隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 8 dp radius and 5 dp side padding, rounded to whole pixels. setMinWidth(2*radius) keeps
		// short text as wide as the badge is round: at density 2 the radius is 16 px and the
		// minimum width 32 px.
		int radius = (int) (8 * density + 0.5f);
		int padding = (int) (5 * density + 0.5f);

		// 红底白字的圆角背景
		float[] radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
		background.getPaint().setColor(Color.parseColor("#CCFF0000"));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setPadding(padding, 0, padding, 0);
		setMinWidth(2 * radius);
		setVisibility(View.GONE);

		attachTo(target);
	}

	// 把目标控件包进一个 FrameLayout, 角标叠在它上面
	private void attachTo(View target) {
		if (target == null) {
			return;
		}
		ViewParent parent = target.getParent();
		// A target with no ViewGroup parent, for example one not yet added to a layout, leaves the
		// badge unattached.
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);

		// Recognising only the private BadgeContainer class means an ordinary FrameLayout parent
		// is always wrapped, never mistaken for an earlier wrap.
		if (parent instanceof BadgeContainer) {
			// 已经包过: 去掉旧角标, 换成这个
			BadgeContainer container = (BadgeContainer) parent;
			// Walks backwards so removing a child does not shift the indices still to be visited.
			for (int i = container.getChildCount() - 1; i >= 0; i--) {
				if (container.getChildAt(i) instanceof BadgeView) {
					container.removeViewAt(i);
				}
			}
			container.addView(this, badgeParams);
			return;
		}

		ViewGroup group = (ViewGroup) parent;
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		// The index and params are read before removeView, because after removal indexOfChild
		// would return -1.
		int index = group.indexOfChild(target);
		group.removeView(target);

		BadgeContainer container = new BadgeContainer(getContext());
		if (targetParams != null) {
			group.addView(container, index, targetParams);
		} else {
			group.addView(container, index);
		}
		// The target is added before the badge because FrameLayout draws children in order, so the
		// badge is drawn on top.
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, badgeParams);
		group.invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	// 签到页被打开后隐藏角标
	public void hide() {
		setVisibility(View.GONE);
	}

	private static class BadgeContainer extends FrameLayout {
		BadgeContainer(Context context) {
			super(context);
		}
	}
}
