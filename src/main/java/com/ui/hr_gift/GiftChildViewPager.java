/*
 * A pager meant to sit inside another pager: it claims drags for itself while it has more than one
 * page and reports taps to a listener. onTouchEvent records where a touch starts and stops the
 * parent from intercepting while there are several children. On release, it treats a move shorter
 * than 5 pixels as a single tap.
 */
package com.ui.hr_gift;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GiftChildViewPager extends ViewPager {

	PointF downPoint = new PointF();
	OnSingleTouchListener onSingleTouchListener;

	public GiftChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftChildViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {

		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap is consumed here and never passed to ViewPager, so the pager does not also
			// handle this release. For example, a 3-pixel move fires the listener.
			if (PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y) < 5f) {
				onSingleTouch(this);
				return true;
			}
			break;
		}
		return super.onTouchEvent(evt);
	}

	public void onSingleTouch(View v) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(v);
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch(View v);
	}

}
