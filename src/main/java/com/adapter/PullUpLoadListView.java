/*
 * Adds a footer text to a list that appears when scrolling stops at the end of the list, and then
 * calls back a listener to load more rows. onScroll records the last visible position and the item
 * count, and onScrollStateChanged compares the two once scrolling goes idle. isLoading blocks
 * repeat callbacks until the caller invokes loadComplete.
 */
package com.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上拉加载ListView：滚动到最后一行时显示"正在加载..."并回调ILoadListener.onLoad，loadComplete后隐藏
 */
public class PullUpLoadListView extends ListView implements AbsListView.OnScrollListener {

	private TextView loadingView;
	/**
	 * One past the last visible position. The footer counts as an item, so first 5 plus 6 visible
	 * gives 11, which equals a total of 11 only once the footer is on screen.
	 */
	private int lastVisibleItem;
	private int totalItemCount;
	private boolean isLoading;
	private ILoadListener iLoadListener;

	public PullUpLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new TextView(context);
		loadingView.setText("正在加载...");
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setPadding(0, 20, 0, 20);
		loadingView.setVisibility(View.INVISIBLE);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(loadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Added in the constructor, so it is in place before any adapter is set. The false flag
		// keeps the footer from being selected or clicked.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the switch to idle fires, so a fling ending at the bottom triggers one load.
		// isLoading stays true until loadComplete, which blocks repeats.
		if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE && !isLoading) {
			isLoading = true;
			loadingView.setVisibility(View.VISIBLE);
			if (iLoadListener != null) {
				iLoadListener.onLoad();
			}
		}
	}

	public void setInterface(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	/**
	 * 加载完毕，隐藏底部的加载提示
	 */
	public void loadComplete() {
		isLoading = false;
		loadingView.setVisibility(View.INVISIBLE);
	}

	public interface ILoadListener {
		void onLoad();
	}
}
