/*
 * Underline span that turns underlining off when it draws and leaves the rest of the paint as it
 * is.
 */
package com.ui.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉文字下划线
 */
public class NoUnderlineSpan extends UnderlineSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
