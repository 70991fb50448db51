package com.drasavik.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 定义滚轮数据适配器
 */
public interface WheelViewAdapter {
	/** 获取View */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/** 获取空白View */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/** 获取数据项长度 */
	public int getItemsCount();
	
	/** 注册数据观察者 */
	public void registerDataSetObserver(DataSetObserver observer);

	/** 取消注册数据观察者 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
