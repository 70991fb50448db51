package com.drasavik.views;

/**
 * 定义滚轮项适配器接口
 */

public interface WheelAdapter {
	/**  获取项数目*/
	public int getItemsCount();
	
	/**  获取项在指定索引项处的值 */
	public String getItem(int index);
	
	/** 最大长度*/
	public int getMaximumLength();
}
