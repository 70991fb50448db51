/*
 * Maps the three world gift IDs "77", "78" and "79" to drawables, names and prices, each priced at
 * 8000000 coins. It offers the same -1 or "" fallbacks as the other gift classes, from public
 * static maps filled at class load.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 全服礼物类
 */
public class WorldGifts implements Serializable{
	// 礼物图片key值为id value 值为R.drawable.gift_id 如gift_60
	public static Map<String, Integer> giftImgMap;
	static {
		// String order matches numeric order here because all three keys have two digits; a null
		// lookup key still throws.
		giftImgMap = new TreeMap<String, Integer>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		giftImgMap.put("77", R.drawable.gift_77);
		giftImgMap.put("78", R.drawable.gift_78);
		giftImgMap.put("79", R.drawable.gift_79);
	}

	// 礼物名称
	public static Map<String, String> giftNameMap = new HashMap<String, String>();
	static {
		giftNameMap.put("77", "世界原子弹");
		giftNameMap.put("78", "世界结婚证");
		giftNameMap.put("79", "世界轰炸机");
	}
	// 礼物价格
	public static Map<String, String> giftPriceMap = new HashMap<String, String>();
	static {
		giftPriceMap.put("77", "金币:8000000");
		giftPriceMap.put("78", "金币:8000000");
		giftPriceMap.put("79", "金币:8000000");
	}
	// 礼物价格
	public static Map<String, Integer> PriceMap = new HashMap<String, Integer>();
	static {
		// Must stay in step with giftPriceMap, which shows the same 8000000 as text.
		PriceMap.put("77", 8000000);
		PriceMap.put("78", 8000000);
		PriceMap.put("79", 8000000);
	}


	/**
	 * 根据礼物ID获取对应的图片资源
	 */
	public static int getImgByName(String keyString) {
		Integer valId = giftImgMap.get(keyString);
		if (valId == null) {
			// Unknown IDs, including those defined by the other gift classes, return -1 rather
			// than throwing.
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
		return price == null ? -1 : price.intValue();
	}
}
