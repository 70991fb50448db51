/*
 * An outer pager that never intercepts touches, so drags reach its children first, and that
 * reports every child as scrollable through canScroll. init scales the screen width in pixels by
 * the display density and rounds it: a width of 1080 at density 3.0 gives 3240.5, stored as 3240.
 */
package com.ui.hr_gift;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class GiftParentViewPager extends ViewPager {
	private int childVPHeight = 0;
	public GiftParentViewPager(Context context) {
		super(context);
		init(context);
	}

	public GiftParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return true;
	}

    private void init(Context mContext) {
    	WindowManager wm = (WindowManager) mContext .getSystemService(Context.WINDOW_SERVICE);
        int disWidth = wm.getDefaultDisplay().getWidth(); 
   		childVPHeight = (int) (disWidth * mContext.getResources().getDisplayMetrics().density + 0.5f);
   	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

}
