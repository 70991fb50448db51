package com.drasavik.views;

/**
 * 滚轮单击事件
 */
public interface OnWheelClickedListener {
	/** 某项被点击时触发 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
