/*
 * A view subclass that adds nothing to View beyond its constructor.
 */
package com.drasavik.views;

import android.content.Context;
import android.view.View;

/**
 * 滚轮控件
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
