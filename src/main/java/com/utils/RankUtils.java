/*
 * Maps the level keys "1" to "10" to a drawable id and a display name. Both maps are filled once,
 * by two static initialisers, when the class loads. The two lookup methods wrap the maps so that a
 * missing key gives a fixed fallback instead of null. The maps are public and mutable, so a change
 * made by any caller holds for the whole process.
 */
package com.utils;

import com.quavitia.skydance.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户等级（level1，根据儒雅值算出）"1"…"10"对应的等级图标和名称
 */
public class RankUtils {
	//对应于等级的图标
	public static Map<String, Integer> rankImgMap = new HashMap<String, Integer>();
	//对应于等级的名称
	public static Map<String, String> rankNameMap = new HashMap<String, String>();

	static {
		// Keys are strings, so a level held as an int must be converted first: level 2 is found
		// under "2", while "02" finds nothing.
		rankImgMap.put("1", R.drawable.level_1);
		rankImgMap.put("2", R.drawable.level_2);
		rankImgMap.put("3", R.drawable.level_3);
		rankImgMap.put("4", R.drawable.level_4);
		rankImgMap.put("5", R.drawable.level_5);
		rankImgMap.put("6", R.drawable.level_6);
		rankImgMap.put("7", R.drawable.level_7);
		rankImgMap.put("8", R.drawable.level_8);
		rankImgMap.put("9", R.drawable.level_9);
		rankImgMap.put("10", R.drawable.level_10);
	}

	static {
		// The names use the same ten keys as the images, so a key found in one map is also found
		// in the other.
		rankNameMap.put("1", "童生");
		rankNameMap.put("2", "秀才");
		rankNameMap.put("3", "举人");
		rankNameMap.put("4", "贡士");
		rankNameMap.put("5", "进士");
		rankNameMap.put("6", "探花");
		rankNameMap.put("7", "榜眼");
		rankNameMap.put("8", "状元");
		rankNameMap.put("9", "翰林");
		rankNameMap.put("10", "大学士");
	}

	/**
	 * An unknown or null key returns -1 rather than a drawable id.
	 */
	public static int getImgByName(String keyString) {
		// The null check comes first because unboxing a missing Integer would throw.
		Integer img = rankImgMap.get(keyString);
		if (img == null) {
			return -1;
		} else
			return img;
	}

	/**
	 * An unknown or null key returns an empty string.
	 */
	public static String getNameByKey(String keyString) {
		String name = rankNameMap.get(keyString);
		if (name == null) {
			return "";
		} else
			return name;
	}
}
