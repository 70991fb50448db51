/*
 * Maps family ids "0" to "9", given as strings, to head images, with a default image for any other
 * key.
 */
package com.utils;

import com.quavitia.skydance.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像：家族id（nfamilyid）"0"…"9"对应的头像图片
 */
public class HeadImgUtils {

	/**
	 * Public and mutable, so other code can add or replace entries, and lookups see the change at
	 * once.
	 */
	public static Map<String, Integer> headImgMap = new HashMap<String, Integer>();

	static {
		headImgMap.put("0", R.drawable.head_0);
		headImgMap.put("1", R.drawable.head_1);
		headImgMap.put("2", R.drawable.head_2);
		headImgMap.put("3", R.drawable.head_3);
		headImgMap.put("4", R.drawable.head_4);
		headImgMap.put("5", R.drawable.head_5);
		headImgMap.put("6", R.drawable.head_6);
		headImgMap.put("7", R.drawable.head_7);
		headImgMap.put("8", R.drawable.head_8);
		headImgMap.put("9", R.drawable.head_9);
	}

	/**
	 * An unknown or null key returns the default head portrait.
	 */
	public static int getImgByName(String keyString) {
		// Keys are compared as exact strings, so "05" or " 5" falls through to the default image.
		Integer img = headImgMap.get(keyString);
		if (img == null) {
			return R.drawable.defalut_headportrait;
		} else
			return img;
	}
}
