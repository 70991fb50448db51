/*
 * Maps each luxury gift ID string to a drawable resource, a display name, a display price string
 * and an integer price, and answers lookups by ID. Four public static maps are filled in static
 * initializers when the class loads. Four static getters each read one map and return -1 or an
 * empty string when an ID is missing. Every map holds the same 31 IDs, and the two price maps
 * agree, so a new gift needs an entry in all four or the lookups disagree. The maps are shared and
 * mutable, so any caller's put or remove changes what every later lookup returns.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 豪华礼物类
 */
public class LuxuryGifts implements Serializable{
	// 礼物图片key值为id value 值为R.drawable.gift_id 如gift_60
	public static Map<String, Integer> giftImgMap;
	static {
		// The comparator uses plain String order, so keys sort by character rather than numeric
		// value: iteration gives "111", "251", "50", "51" … "81", putting the three-digit IDs
		// first. A null key passed to get reaches compareTo and throws NullPointerException
		// instead of returning null.
		giftImgMap = new TreeMap<String, Integer>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});

		// These keys are the IDs shared by all four maps; if a key is missing here, getImgByName
		// returns -1 even when the name and prices exist.
		giftImgMap.put("111", R.drawable.gift_111);
		giftImgMap.put("50", R.drawable.gift_50);
		giftImgMap.put("51", R.drawable.gift_51);
		giftImgMap.put("52", R.drawable.gift_52);
		giftImgMap.put("53", R.drawable.gift_53);
		giftImgMap.put("54", R.drawable.gift_54);
		giftImgMap.put("55", R.drawable.gift_55);
		giftImgMap.put("56", R.drawable.gift_56);
		giftImgMap.put("57", R.drawable.gift_57);
		giftImgMap.put("58", R.drawable.gift_58);
		giftImgMap.put("59", R.drawable.gift_59);
		giftImgMap.put("60", R.drawable.gift_60);
		giftImgMap.put("61", R.drawable.gift_61);
		giftImgMap.put("62", R.drawable.gift_62);
		giftImgMap.put("63", R.drawable.gift_63);
		giftImgMap.put("64", R.drawable.gift_64);
		giftImgMap.put("65", R.drawable.gift_65);
		giftImgMap.put("66", R.drawable.gift_66);
		giftImgMap.put("67", R.drawable.gift_67);
		giftImgMap.put("68", R.drawable.gift_68);
		giftImgMap.put("69", R.drawable.gift_69);
		giftImgMap.put("70", R.drawable.gift_70);
		giftImgMap.put("71", R.drawable.gift_71);
		giftImgMap.put("72", R.drawable.gift_72);
		giftImgMap.put("73", R.drawable.gift_73);
		giftImgMap.put("74", R.drawable.gift_74);
		giftImgMap.put("75", R.drawable.gift_75);
		giftImgMap.put("76", R.drawable.gift_76);
		giftImgMap.put("80", R.drawable.gift_80);
		giftImgMap.put("81", R.drawable.gift_81);
		giftImgMap.put("251", R.drawable.gift_251);
	}

	// 礼物名称
	public static Map<String, String> giftNameMap = new HashMap<String, String>();
	static {
		// Names live in a HashMap, so unlike giftImgMap a null key does not throw; it simply
		// misses, and getNameByKey returns "".
		giftNameMap.put("111", "龙舟");
		giftNameMap.put("50", "嫦娥奔月");
		giftNameMap.put("51", "鹊桥会");
		giftNameMap.put("52", "丘比特");
		giftNameMap.put("53", "航空母舰");
		giftNameMap.put("54", "烟花");
		giftNameMap.put("55", "美人鱼");
		giftNameMap.put("56", "点歌娃");
		giftNameMap.put("57", "子弹飞");
		giftNameMap.put("58", "婚礼套餐");
		giftNameMap.put("59", "做我女朋友吧");
		giftNameMap.put("60", "游艇");
		giftNameMap.put("61", "私人飞机");
		giftNameMap.put("62", "游乐园");
		giftNameMap.put("63", "生日套餐");
		giftNameMap.put("64", "女王");
		giftNameMap.put("65", "海岛约炮");
		giftNameMap.put("66", "求包养");
		giftNameMap.put("67", "火山爆发");
		giftNameMap.put("68", "结婚");
		giftNameMap.put("69", "轰炸机");
		giftNameMap.put("70", "钓鱼岛");
		giftNameMap.put("71", "别墅");
		giftNameMap.put("72", "花花公子");
		giftNameMap.put("73", "为你舞蹈");
		giftNameMap.put("74", "喜欢你");
		giftNameMap.put("75", "结婚证");
		giftNameMap.put("76", "离婚证");
		giftNameMap.put("80", "原子弹");
		giftNameMap.put("81", "导弹");
		giftNameMap.put("251", "天女散花");
	}
	// 礼物价格
	public static Map<String, String> giftPriceMap = new HashMap<String, String>();
	static {
		// Each string is the "金币:" prefix followed by the same number stored for that ID in
		// PriceMap. For example, "58" shows "金币:13140000" while PriceMap holds 13140000, so change
		// both together.
		giftPriceMap.put("111", "金币:1000000");
		giftPriceMap.put("50", "金币:1000000");
		giftPriceMap.put("51", "金币:1000000");
		giftPriceMap.put("52", "金币:300000");
		giftPriceMap.put("53", "金币:5000000");
		giftPriceMap.put("54", "金币:500000");
		giftPriceMap.put("55", "金币:500000");
		giftPriceMap.put("56", "金币:500000");
		giftPriceMap.put("57", "金币:1000000");
		giftPriceMap.put("58", "金币:13140000");
		giftPriceMap.put("59", "金币:800000");
		giftPriceMap.put("60", "金币:1000000");
		giftPriceMap.put("61", "金币:2000000");
		giftPriceMap.put("62", "金币:300000");
		giftPriceMap.put("63", "金币:2000000");
		giftPriceMap.put("64", "金币:1000000");
		giftPriceMap.put("65", "金币:2000000");
		giftPriceMap.put("66", "金币:800000");
		giftPriceMap.put("67", "金币:5000000");
		giftPriceMap.put("68", "金币:1000000");
		giftPriceMap.put("69", "金币:3000000");
		giftPriceMap.put("70", "金币:1000000");
		giftPriceMap.put("71", "金币:800000");
		giftPriceMap.put("72", "金币:1000000");
		giftPriceMap.put("73", "金币:800000");
		giftPriceMap.put("74", "金币:1000000");
		giftPriceMap.put("75", "金币:2000000");
		giftPriceMap.put("76", "金币:2000000");
		giftPriceMap.put("80", "金币:5000000");
		giftPriceMap.put("81", "金币:3000000");
		giftPriceMap.put("251", "金币:2000000");
	}
	// 礼物价格
	public static Map<String, Integer> PriceMap = new HashMap<String, Integer>();
	static {
		// Numeric prices for arithmetic or comparison; the largest, 13140000, fits easily in an
		// int.
		PriceMap.put("111", 1000000);
		PriceMap.put("50", 1000000);
		PriceMap.put("51", 1000000);
		PriceMap.put("52", 300000);
		PriceMap.put("53", 5000000);
		PriceMap.put("54", 500000);
		PriceMap.put("55", 500000);
		PriceMap.put("56", 500000);
		PriceMap.put("57", 1000000);
		PriceMap.put("58", 13140000);
		PriceMap.put("59", 800000);
		PriceMap.put("60", 1000000);
		PriceMap.put("61", 2000000);
		PriceMap.put("62", 300000);
		PriceMap.put("63", 2000000);
		PriceMap.put("64", 1000000);
		PriceMap.put("65", 2000000);
		PriceMap.put("66", 800000);
		PriceMap.put("67", 5000000);
		PriceMap.put("68", 1000000);
		PriceMap.put("69", 3000000);
		PriceMap.put("70", 1000000);
		PriceMap.put("71", 800000);
		PriceMap.put("72", 1000000);
		PriceMap.put("73", 800000);
		PriceMap.put("74", 1000000);
		PriceMap.put("75", 2000000);
		PriceMap.put("76", 2000000);
		PriceMap.put("80", 5000000);
		PriceMap.put("81", 3000000);
		PriceMap.put("251", 2000000);
	}

	/**
	 * 根据礼物ID获取对应的图片资源
	 */
	public static int getImgByName(String keyString) {
		// The lookup goes through the TreeMap comparator, so a null keyString throws rather than
		// reaching the -1 branch.
		Integer valId = giftImgMap.get(keyString);
		if (valId == null) {
			// -1 marks an unknown ID such as "99", and callers must check for it before using the
			// value as a resource.
			return -1;
		}
		return valId.intValue();
	}

	/**
	 * 根据礼物ID获取对应的名称
	 */
	public static String getNameByKey(String keyString) {
		String name = giftNameMap.get(keyString);
		// An unknown or null ID gives "" rather than null, so callers can display the result
		// directly.
		return name == null ? "" : name;
	}

	/**
	 * 根据礼物ID获取礼物价格
	 */
	public static String getPriceByKey(String keyString) {
		String price = giftPriceMap.get(keyString);
		// A missing ID gives "". The returned text already carries the "金币:" prefix, so getPrice
		// is the way to get the number itself.
		return price == null ? "" : price;
	}

	/**
	 * 根据礼物ID获取礼物价格
	 */
	public static int getPrice(String keyString) {
		Integer price = PriceMap.get(keyString);
		// Unboxing happens only after the null check, so a missing ID returns -1 instead of
		// throwing; for example, "52" returns 300000.
		return price == null ? -1 : price.intValue();
	}
}
