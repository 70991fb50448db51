/*
 * Shows a left shade only when the bar has scrolled away from the start, and a right shade only
 * while more content lies beyond the right edge. The shades are rechecked after every layout and
 * every scroll change. Nothing happens until setParam has supplied the content row and both shade
 * views.
 */
package com.ui.hr_gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 礼物分类的横向滚动栏：左右两边的阴影图片提示还能向哪边滚动
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;
	private ImageView leftImage;
	private ImageView rightImage;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int mScreenWidth, LinearLayout content,
			ImageView leftShade, ImageView rightShade, RelativeLayout pagerParent) {
		ll_content = content;
		leftImage = leftShade;
		rightImage = rightShade;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showShades();
	}

	// 开头隐藏左边阴影，末尾隐藏右边阴影
	private void showShades() {
		// Layout can run before setParam, so this guard keeps the shade fields from being used
		// while they are null.
		if (ll_content == null)
			return;
		leftImage.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		// With scrollX 100, width 300 and content 500, 400 < 500 and the right shade shows. At
		// scrollX 200 it hides.
		rightImage.setVisibility(getScrollX() + getWidth() < ll_content.getWidth() ? View.VISIBLE : View.GONE);
	}
}
