/*
 * Defines a catalog of 33 gifts keyed by "1" through "32" plus "110", and enters each gift in four
 * parallel static maps for drawable resource id, display name, price label and coin price. Class
 * loading runs the static blocks in textual order and fills each map once. The lookup methods only
 * read the maps and substitute -1 or an empty string when an id is absent. The maps are public and
 * mutable, so a change made anywhere is seen by every caller. Implementing Serializable puts
 * nothing of the catalog into a stream, because static fields are not serialized and the class has
 * no instance fields.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LoveGifts implements Serializable
{
	/**
	 * Ordering is lexicographic, not numeric, because the keys differ in length: iteration goes
	 * "1", "10", "11", "110", "12", ... "19", "2", "20", so "110" sits between "11" and "12".
	 */
	public static Map<String, Integer> giftImgMap = new TreeMap<String, Integer>(
			new Comparator<String>()
			{
				public int compare(String obj1, String obj2) {
					return obj1.compareTo(obj2);
				}
			});
	static {

		giftImgMap.put("1", R.drawable.gift_1); // I love you
		giftImgMap.put("2", R.drawable.gift_2); // 鲜花
		giftImgMap.put("3", R.drawable.gift_3); // 爱情便当
		giftImgMap.put("4", R.drawable.gift_4); // 月饼
		giftImgMap.put("5", R.drawable.gift_5); // 爱你久久
		giftImgMap.put("6", R.drawable.gift_6); // LV手袋
		giftImgMap.put("7", R.drawable.gift_7); // 美女
		giftImgMap.put("8", R.drawable.gift_8); // 抱抱
		giftImgMap.put("9", R.drawable.gift_9); // 月亮代表我的心
		giftImgMap.put("10", R.drawable.gift_10); // 你爱我吗？
		giftImgMap.put("11", R.drawable.gift_11); // 花篮
		giftImgMap.put("12", R.drawable.gift_12); // 皇冠
		giftImgMap.put("13", R.drawable.gift_13); // 水晶鞋
		giftImgMap.put("14", R.drawable.gift_14); // 爱情城堡
		giftImgMap.put("15", R.drawable.gift_15); // 香烟
		giftImgMap.put("16", R.drawable.gift_16); // 红包
		giftImgMap.put("17", R.drawable.gift_17); // 海洋之星
		giftImgMap.put("18", R.drawable.gift_18); // 鼓掌
		giftImgMap.put("19", R.drawable.gift_19); // 巧克力
		giftImgMap.put("20", R.drawable.gift_20); // 冰淇淋
		giftImgMap.put("21", R.drawable.gift_21); // 小笼包
		giftImgMap.put("22", R.drawable.gift_22); // 果缤纷
		giftImgMap.put("23", R.drawable.gift_23); // 鞭炮
		giftImgMap.put("24", R.drawable.gift_24); // 给力
		giftImgMap.put("25", R.drawable.gift_25); // 欢迎您
		giftImgMap.put("26", R.drawable.gift_26); // 长寿面
		giftImgMap.put("27", R.drawable.gift_27); // 元宵
		giftImgMap.put("28", R.drawable.gift_28); // 春节快乐
		giftImgMap.put("29", R.drawable.gift_29); // 生日蛋糕
		giftImgMap.put("30", R.drawable.gift_30); // 寿桃
		giftImgMap.put("31", R.drawable.gift_31); // 喜糖
		giftImgMap.put("32", R.drawable.gift_32); // 谢谢您
		// Id "110" breaks the 1 to 32 run. It needs a matching entry in each of the three maps
		// below, or lookups for it fall back to -1 or the empty string.
		giftImgMap.put("110", R.drawable.gift_110); // 粽子
	}

	public static Map<String, String> giftNameMap;
	static {
		giftNameMap = new HashMap<String, String>();
		giftNameMap.put("1", "I love you");
		giftNameMap.put("2", "鲜花");
		giftNameMap.put("3", "爱情便当");
		giftNameMap.put("4", "月饼");
		giftNameMap.put("5", "爱你久久");
		giftNameMap.put("6", "LV手袋");
		giftNameMap.put("7", "美女");
		giftNameMap.put("8", "抱抱");
		giftNameMap.put("9", "月亮代表我的心");
		giftNameMap.put("10", "你爱我吗？");
		giftNameMap.put("11", "花篮");
		giftNameMap.put("12", "皇冠");
		giftNameMap.put("13", "水晶鞋");
		giftNameMap.put("14", "爱情城堡");
		giftNameMap.put("15", "香烟");
		giftNameMap.put("16", "红包");
		giftNameMap.put("17", "海洋之星");
		giftNameMap.put("18", "鼓掌");
		giftNameMap.put("19", "巧克力");
		giftNameMap.put("20", "冰淇淋");
		giftNameMap.put("21", "小笼包");
		giftNameMap.put("22", "果缤纷");
		giftNameMap.put("23", "鞭炮");
		giftNameMap.put("24", "给力");
		giftNameMap.put("25", "欢迎您");
		giftNameMap.put("26", "长寿面");
		giftNameMap.put("27", "元宵");
		giftNameMap.put("28", "春节快乐");
		giftNameMap.put("29", "生日蛋糕");
		giftNameMap.put("30", "寿桃");
		giftNameMap.put("31", "喜糖");
		giftNameMap.put("32", "谢谢您");
		giftNameMap.put("110", "粽子");
	}

	/**
	 * Labels reach "金币:500" for ids 12, 28, 29 and 30, and each label must match the integer
	 * stored for the same id in PriceMap.
	 */
	public static Map<String, String> giftPriceMap;
	static {
		giftPriceMap = new HashMap<String, String>();
		giftPriceMap.put("1", "金币:100");
		giftPriceMap.put("2", "金币:100");
		giftPriceMap.put("3", "金币:200");
		giftPriceMap.put("4", "金币:200");
		giftPriceMap.put("5", "金币:200");
		giftPriceMap.put("6", "金币:200");
		giftPriceMap.put("7", "金币:200");
		giftPriceMap.put("8", "金币:200");
		giftPriceMap.put("9", "金币:200");
		giftPriceMap.put("10", "金币:200");
		giftPriceMap.put("11", "金币:100");
		giftPriceMap.put("12", "金币:500");
		giftPriceMap.put("13", "金币:200");
		giftPriceMap.put("14", "金币:200");
		giftPriceMap.put("15", "金币:200");
		giftPriceMap.put("16", "金币:200");
		giftPriceMap.put("17", "金币:200");
		giftPriceMap.put("18", "金币:100");
		giftPriceMap.put("19", "金币:200");
		giftPriceMap.put("20", "金币:100");
		giftPriceMap.put("21", "金币:200");
		giftPriceMap.put("22", "金币:200");
		giftPriceMap.put("23", "金币:200");
		giftPriceMap.put("24", "金币:200");
		giftPriceMap.put("25", "金币:100");
		giftPriceMap.put("26", "金币:200");
		giftPriceMap.put("27", "金币:200");
		giftPriceMap.put("28", "金币:500");
		giftPriceMap.put("29", "金币:500");
		giftPriceMap.put("30", "金币:500");
		giftPriceMap.put("31", "金币:200");
		giftPriceMap.put("32", "金币:100");
		giftPriceMap.put("110", "金币:200");// 粽子
	}

	/**
	 * Holds the integer form of giftPriceMap. Every value is 100, 200 or 500, so the -1 that
	 * getPrice returns for an unknown id cannot be mistaken for a listed price.
	 */
	public static Map<String, Integer> PriceMap;
	static {
		PriceMap = new HashMap<String, Integer>();
		PriceMap.put("1", 100);
		PriceMap.put("2", 100);
		PriceMap.put("3", 200);
		PriceMap.put("4", 200);
		PriceMap.put("5", 200);
		PriceMap.put("6", 200);
		PriceMap.put("7", 200);
		PriceMap.put("8", 200);
		PriceMap.put("9", 200);
		PriceMap.put("10", 200);
		PriceMap.put("11", 100);
		PriceMap.put("12", 500);
		PriceMap.put("13", 200);
		PriceMap.put("14", 200);
		PriceMap.put("15", 200);
		PriceMap.put("16", 200);
		PriceMap.put("17", 200);
		PriceMap.put("18", 100);
		PriceMap.put("19", 200);
		PriceMap.put("20", 100);
		PriceMap.put("21", 200);
		PriceMap.put("22", 200);
		PriceMap.put("23", 200);
		PriceMap.put("24", 200);
		PriceMap.put("25", 100);
		PriceMap.put("26", 200);
		PriceMap.put("27", 200);
		PriceMap.put("28", 500);
		PriceMap.put("29", 500);
		PriceMap.put("30", 500);
		PriceMap.put("31", 200);
		PriceMap.put("32", 100);
		PriceMap.put("110", 200);
	}

	/**
	 * Takes the gift id, not its name, and returns -1 instead of a resource id when the id is
	 * missing. The key must be non-null, because the TreeMap passes it to the comparator, and
	 * calling compareTo on null throws.
	 */
	public static int getImgByName(String keyString) {
		Integer tempInt = giftImgMap.get(keyString);
		if (tempInt == null) {
			return -1;
		} else {
			return tempInt;
		}
	}

	/**
	 * A null or unknown id gives the empty string, because HashMap.get returns null in both cases
	 * and that null is replaced here.
	 */
	public static String getNameByKey(String keyString) {
		String tempString = giftNameMap.get(keyString);
		if (tempString == null) {
			tempString = "";
		}
		return tempString;
	}

	/**
	 * Returns the full label text, for example "金币:100", not a number; getPrice gives the amount.
	 */
	public static String getPriceByKey(String keyString) {
		String tempString = giftPriceMap.get(keyString);
		if (tempString == null) {
			tempString = "";
		}
		return tempString;
	}

	/**
	 * The null check must come before the Integer is unboxed, because unboxing null would throw
	 * NullPointerException instead of returning -1.
	 */
	public static int getPrice(String keyString) {
		Integer tempInt = PriceMap.get(keyString);
		if (tempInt == null) {
			return -1;
		} else {
			return tempInt;
		}
	}

}
