/*
 * Holds a second set of nine gift IDs, mapping each to a drawable, a name, a display price string
 * and an integer price. Its getters return -1 or "" for unknown IDs. The four public static maps
 * are filled when the class loads and share the same key set, so a new gift must be added to all
 * four.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RobstarGifts implements Serializable {
	// 礼物图片key值为id value 值为R.drawable.gift_id 如gift_60
	public static Map<String, Integer> giftImgMap;
	static {
		// String ordering puts "200" before "91" through "98" when iterating, and a null key given
		// to get throws NullPointerException here.
		giftImgMap = new TreeMap<String, Integer>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		// Insertion order does not matter: "92" is put before "91", yet the TreeMap still iterates
		// "91" first.
		giftImgMap.put("92", R.drawable.gift_92);
		giftImgMap.put("91", R.drawable.gift_91);
		giftImgMap.put("93", R.drawable.gift_93);
		giftImgMap.put("94", R.drawable.gift_94);
		giftImgMap.put("95", R.drawable.gift_95);
		giftImgMap.put("96", R.drawable.gift_96);
		giftImgMap.put("97", R.drawable.gift_97);
		giftImgMap.put("98", R.drawable.gift_98);
		giftImgMap.put("200", R.drawable.gift_200);
	}

	// 礼物名称
	public static Map<String, String> giftNameMap = new HashMap<String, String>();
	static {
		giftNameMap.put("92", "香吻");
		giftNameMap.put("91", "玫瑰");
		giftNameMap.put("93", "跑车");
		giftNameMap.put("94", "香水");
		giftNameMap.put("95", "钻戒");
		giftNameMap.put("96", "啤酒");
		giftNameMap.put("97", "猪头");
		giftNameMap.put("98", "飞机");

		giftNameMap.put("200", "深海炸弹");

	}
	// 礼物价格
	public static Map<String, String> giftPriceMap = new HashMap<String, String>();
	static {
		// Prices range from 100 to 1000000 coins, and each string repeats the PriceMap number
		// after the "金币:" prefix.
		giftPriceMap.put("92", "金币:180");
		giftPriceMap.put("91", "金币:100");
		giftPriceMap.put("93", "金币:1000000");
		giftPriceMap.put("94", "金币:500");
		giftPriceMap.put("95", "金币:1000");
		giftPriceMap.put("96", "金币:120");
		giftPriceMap.put("97", "金币:240");
		giftPriceMap.put("98", "金币:1000000");
		giftPriceMap.put("200", "金币:1000000");
	}
	// 礼物价格
	public static Map<String, Integer> PriceMap = new HashMap<String, Integer>();
	static {
		PriceMap.put("92", 180);
		PriceMap.put("91", 100);
		PriceMap.put("93", 1000000);
		PriceMap.put("94", 500);
		PriceMap.put("95", 1000);
		PriceMap.put("96", 120);
		PriceMap.put("97", 240);
		PriceMap.put("98", 1000000);
		PriceMap.put("200", 1000000);
	}

	/**
	 * 根据礼物ID获取对应的图片资源
	 */
	public static int getImgByName(String keyString) {
		// A null keyString throws through the comparator, while an absent key such as "50", which
		// only LuxuryGifts defines, returns -1.
		Integer valId = giftImgMap.get(keyString);
		if (valId == null) {
			return -1;
		}
		return valId.intValue();
	}

	/**
	 * 根据礼物ID获取对应的名称
	 */
	public static String getNameByKey(String keyString) {
		String name = giftNameMap.get(keyString);
		return name == null ? "" : name;
	}

	/**
	 * 根据礼物ID获取礼物价格
	 */
	public static String getPriceByKey(String keyString) {
		String price = giftPriceMap.get(keyString);
		return price == null ? "" : price;
	}

	/**
	 * 根据礼物ID获取礼物价格
	 */
	public static int getPrice(String keyString) {
		Integer price = PriceMap.get(keyString);
		// Returns -1 for an unknown ID such as "77", which belongs to WorldGifts; "92" gives 180.
		return price == null ? -1 : price.intValue();
	}

}
