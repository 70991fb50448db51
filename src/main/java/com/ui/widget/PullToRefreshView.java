/*
 * Lets the user drag a wrapped adapter view down to refresh or up to load more, with a hidden
 * header above it and a footer below. The header's top margin is the single position value:
 * -headerHeight is rest, 0 shows the header fully, and -(header+footer) brings the footer fully
 * into view. onInterceptTouchEvent takes a drag only when the list sits at the matching edge.
 * onTouchEvent then moves the margin, updates the prompt text and, on release, refreshes, loads or
 * snaps back. Until the caller invokes onHeaderRefreshComplete or onFooterRefreshComplete, the
 * REFRESHING state blocks new drags.
 */
package com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载控件。包住一个AdapterView（GridView）：顶部加一个下拉头，底部加一个上拉尾；
 * 拖动时改变下拉头的topMargin，整体上下移动。
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Header and footer states share these values. The two pull constants below form a separate
	 * scale used only by mPullState.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	/**
	 * Raw screen y of the last handled event. Raw coordinates do not shift while the header margin
	 * moves the content under the finger.
	 */
	private int mLastMotionY;
	private TextView mHeaderView;
	private TextView mFooterView;
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Set by isRefreshViewScroll when a drag is taken, and read by onTouchEvent for the rest of
	 * that drag.
	 */
	private int mPullState;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// 50dp in pixels, used for both header and footer. At density 2 each is 100px.
		mHeaderViewHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mFooterViewHeight = mHeaderViewHeight;
		mHeaderView = newRefreshView("下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// A negative margin equal to the header's height keeps it just above the top edge until it
		// is dragged into view.
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	private TextView newRefreshView(String text) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added here rather than in the constructor so that it comes after the inflated children,
		// below the list.
		mFooterView = newRefreshView("上拉加载更多");
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		// The last AdapterView child found is used. If there is none, mAdapterView stays null and
		// no drag is ever taken.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		// ACTION_DOWN is never intercepted, so taps still reach the list. Only the start point is
		// recorded.
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a move qualifies, the rest of the gesture goes to onTouchEvent. Its first delta
			// is measured from the down point, because the move is not recorded here.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 列表已在顶部且向下拉，或已到底部且向上拉时，由本控件处理拖动
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// A zero delta gives no direction, so it is never taken.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mAdapterView == null || deltaY == 0) {
			return false;
		}
		if (deltaY > 0) {
			// A down drag qualifies when the list is empty or its first item sits at the top, for
			// example at position 0 with its top at the padding.
			View child = mAdapterView.getChildAt(0);
			if (child == null || (mAdapterView.getFirstVisiblePosition() == 0
					&& child.getTop() >= mAdapterView.getPaddingTop())) {
				mPullState = PULL_DOWN_STATE;
				return true;
			}
		} else {
			// An up drag qualifies when the list is empty or the last adapter item is visible and
			// ends within the list's height.
			View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			if (lastChild == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& lastChild.getBottom() <= mAdapterView.getHeight())) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A down pull that has shown the whole header, margin 0 or more, starts a refresh.
			// With 100px sizes, an up pull at margin -200 or lower starts a load. Anything else
			// snaps back to -headerHeight.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE && topMargin >= 0) {
				headerRefreshing();
			} else if (mPullState == PULL_UP_STATE && -topMargin >= mHeaderViewHeight + mFooterViewHeight) {
				footerRefreshing();
			} else {
				setHeaderTopMargin(-mHeaderViewHeight);
			}
			break;
		}
		// Always consumes events, so once the drag has been taken it stays with this view.
		return true;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Text and state change only when the margin crosses 0, not again on every move.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderView.setText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderView.setText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// With 100px header and footer, a margin of -200 or lower shows the footer fully, so
		// releasing would start a load.
		if (-newTopMargin >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterView.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (-newTopMargin < mHeaderViewHeight + mFooterViewHeight && mFooterState != PULL_TO_REFRESH) {
			mFooterView.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 拖动距离的一半作用到下拉头上，下拉时不低于隐藏位置，上拉时不高于隐藏位置
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		// Half of the finger movement moves the content, so a 60px drag changes the margin by 30.
		// Integer division truncates, so a 1px move does nothing.
		int newTopMargin = getHeaderTopMargin() + deltaY / 2;
		// The clamp keeps a down pull from going above the rest position and an up pull from going
		// below it.
		if (mPullState == PULL_DOWN_STATE) {
			newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight);
		} else {
			newTopMargin = Math.min(newTopMargin, -mHeaderViewHeight);
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Keeps the header fully visible while refreshing. The listener is called last, so it sees
		// the final state.
		setHeaderTopMargin(0);
		mHeaderView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Holds the content moved up by both heights, so the footer stays visible while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterView.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * 刷新完成，隐藏下拉头
	 */
	public void onHeaderRefreshComplete() {
		// Returns the margin to rest, which hides the header.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderView.setText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 加载完成，隐藏上拉尾
	 */
	public void onFooterRefreshComplete() {
		// Uses the same rest margin as a finished refresh, because the header margin also
		// positions the footer.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
