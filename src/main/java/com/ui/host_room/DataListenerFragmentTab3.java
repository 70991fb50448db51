/*
 * Callbacks that receive a data count, one data map, and a position paired with an Intent.
 */
package com.ui.host_room;

import android.content.Intent;

import java.util.Map;

public interface DataListenerFragmentTab3 {
	public void dataSize(int size);

	public void listDatas(Map<String, Object> map);

	public void showMessage(int position, Intent intent);
}
