package com.drasavik.views;

/**
 * 滚轮项发生变化事件
 */
public interface OnWheelChangedListener {
	/** 当项发生变化时触发 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
