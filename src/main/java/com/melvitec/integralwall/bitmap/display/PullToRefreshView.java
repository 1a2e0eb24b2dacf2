/*
 * Watches drags on a wrapped list and grows a text bar at the top or bottom as the finger moves. A
 * state machine drives it: from IDLE a drag past the touch slop at the list's edge enters
 * PULL_HEADER or PULL_FOOTER. A release at full bar height then enters HEADER_REFRESHING or
 * FOOTER_REFRESHING, until the owner calls the matching complete method.
 */
package com.melvitec.integralwall.bitmap.display;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住 XML 中 ListView 的纵向布局: 列表在顶部时下拉触发头部刷新, 在底部时上拉触发底部加载
 */
public class PullToRefreshView extends LinearLayout {

	private static final int IDLE = 0;
	private static final int PULL_HEADER = 1;
	private static final int PULL_FOOTER = 2;
	private static final int HEADER_REFRESHING = 3;
	private static final int FOOTER_REFRESHING = 4;

	private TextView headerView;
	private TextView footerView;
	private AbsListView listView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	private int state = IDLE;
	private int touchSlop;
	/**
	 * Full bar height in pixels is 50 dp rounded; for example, 50 × 2.0 density + 0.5 = 100.5,
	 * which casts to 100 px.
	 */
	private int barHeight;
	/**
	 * The Y position the current drag is measured from. It is reset to the finger position when a
	 * pull starts, so the bar grows from zero.
	 */
	private float downY;
	/**
	 * Pull distance in pixels, half the finger travel; release compares it with barHeight to
	 * decide whether to trigger.
	 */
	private int pulled;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		barHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		headerView = makeBar("下拉刷新");
		footerView = makeBar("上拉加载更多");
	}

	private TextView makeBar(String text) {
		TextView bar = new TextView(getContext());
		bar.setText(text);
		bar.setTextColor(Color.GRAY);
		bar.setTextSize(14);
		bar.setGravity(Gravity.CENTER);
		bar.setVisibility(View.GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addBars();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 在代码中创建时没有 onFinishInflate, 这里补上
		addBars();
	}

	private void addBars() {
		// The header's parent marks the bars as already added, so calls from both onFinishInflate
		// and onAttachedToWindow add them only once.
		if (headerView.getParent() != null) {
			return;
		}
		// 找到包含列表的子控件, 让它占满头尾之外的空间
		for (int i = 0; i < getChildCount() && listView == null; i++) {
			View child = getChildAt(i);
			listView = findList(child);
			if (listView != null) {
				child.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			}
		}
		// The header goes at index 0, above all inflated children; the footer is appended last.
		addView(headerView, 0, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
		addView(footerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
	}

	private static AbsListView findList(View view) {
		if (view instanceof AbsListView) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AbsListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		if (state == HEADER_REFRESHING) {
			state = IDLE;
		}
		resetBar(headerView, "下拉刷新");
	}

	public void onFooterRefreshComplete() {
		if (state == FOOTER_REFRESHING) {
			state = IDLE;
		}
		resetBar(footerView, "上拉加载更多");
	}

	private void resetBar(TextView bar, String text) {
		bar.setVisibility(View.GONE);
		bar.setText(text);
		setBarHeight(bar, barHeight);
	}

	private void setBarHeight(View bar, int height) {
		ViewGroup.LayoutParams lp = bar.getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			bar.setLayoutParams(lp);
		}
	}

	private boolean isListAtTop() {
		// An empty or missing list counts as being at both the top and the bottom, so pulls still
		// work on an empty screen.
		if (listView == null || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private boolean isListAtBottom() {
		if (listView == null || listView.getChildCount() == 0) {
			return true;
		}
		int count = listView.getChildCount();
		// The last adapter item must be visible and its row must end within the bottom padding;
		// with 30 items, the last visible position must be 29.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(count - 1).getBottom()
						<= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 刷新进行中不再拦截, 列表正常滚动
		if (state == HEADER_REFRESHING || state == FOOTER_REFRESHING) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			state = IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A downward drag past the slop at the top, with a header listener set, takes the
			// gesture from the list; later moves go to onTouchEvent.
			if (dy > touchSlop && headerListener != null && isListAtTop()) {
				state = PULL_HEADER;
				downY = ev.getY();
				return true;
			}
			if (dy < -touchSlop && footerListener != null && isListAtBottom()) {
				state = PULL_FOOTER;
				downY = ev.getY();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 没有子控件接收按下事件时(如空列表)由这里接着处理拖动
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The start test is repeated because drags begun on an unhandled ACTION_DOWN never
			// reach the move branch of onInterceptTouchEvent.
			if (state == IDLE) {
				float dy = ev.getY() - downY;
				if (dy > touchSlop && headerListener != null && isListAtTop()) {
					state = PULL_HEADER;
					downY = ev.getY();
				} else if (dy < -touchSlop && footerListener != null && isListAtBottom()) {
					state = PULL_FOOTER;
					downY = ev.getY();
				}
			}
			if (state == PULL_HEADER) {
				// The pull is half the finger travel and never negative; dragging 240 px down
				// gives pulled = 120.
				pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
				showPull(headerView, "下拉刷新", "松开刷新");
			} else if (state == PULL_FOOTER) {
				pulled = (int) Math.max(0, (downY - ev.getY()) / 2);
				showPull(footerView, "上拉加载更多", "松开加载");
			}
			return true;
		case MotionEvent.ACTION_UP:
			release(true);
			return true;
		case MotionEvent.ACTION_CANCEL:
			release(false);
			return true;
		default:
			return true;
		}
	}

	// 拖动时头/尾的高度跟着手指变化
	private void showPull(TextView bar, String pullText, String releaseText) {
		bar.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
		// The text switches once pulled reaches barHeight, the same threshold release uses; with
		// barHeight 100, a pull of 100 shows the release text.
		bar.setText(pulled >= barHeight ? releaseText : pullText);
		// The height is capped at twice barHeight, so pulled 300 with barHeight 100 draws a 200 px
		// bar.
		setBarHeight(bar, Math.min(pulled, barHeight * 2));
	}

	private void release(boolean trigger) {
		// ACTION_CANCEL passes false, so a cancelled gesture never triggers a refresh, even at
		// full pull.
		boolean ready = trigger && pulled >= barHeight;
		pulled = 0;
		if (state == PULL_HEADER) {
			if (ready && headerListener != null) {
				state = HEADER_REFRESHING;
				headerView.setVisibility(View.VISIBLE);
				headerView.setText("正在刷新...");
				setBarHeight(headerView, barHeight);
				// Until the owner calls onHeaderRefreshComplete, the state stays HEADER_REFRESHING
				// and touches pass straight to the list.
				headerListener.onHeaderRefresh(this);
			} else {
				state = IDLE;
				resetBar(headerView, "下拉刷新");
			}
		} else if (state == PULL_FOOTER) {
			if (ready && footerListener != null) {
				state = FOOTER_REFRESHING;
				footerView.setVisibility(View.VISIBLE);
				footerView.setText("正在加载...");
				setBarHeight(footerView, barHeight);
				footerListener.onFooterRefresh(this);
			} else {
				state = IDLE;
				resetBar(footerView, "上拉加载更多");
			}
		}
	}
}
