/*
 * Scrolls its single line without end and never needs focus, because it always reports itself as
 * focused.
 */
package com.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯：单行文字循环滚动，不需要获得焦点
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 repeats the marquee without end, and setSelected starts it.
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
