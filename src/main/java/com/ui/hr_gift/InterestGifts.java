/*
 * Holds a fixed catalog of sixteen gifts keyed by the id strings "33" through "48", spread over
 * four parallel static maps: drawable resource id, display name, display price label and numeric
 * coin price. Static initializers fill the maps once, the first time the class is loaded, and the
 * four lookup methods only read them. Each id appears in all four maps, so adding or removing a
 * gift means editing every block together.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class InterestGifts implements Serializable
{
	/**
	 * The comparator defers to String.compareTo, so this TreeMap keeps natural string order;
	 * because every key here has two digits, iteration also runs "33" to "48" in numeric order.
	 */
	public static Map<String, Integer> giftImgMap = new TreeMap<String, Integer>(
			new Comparator<String>()
			{
				public int compare(String obj1, String obj2) {
					return obj1.compareTo(obj2);
				}
			});
	static {

		// The map object already exists at this point because its field initializer appears
		// earlier in the class and runs before this block.
		giftImgMap.put("33", R.drawable.gift_33); // 对不起，我错了
		giftImgMap.put("34", R.drawable.gift_34); // 花裤衩
		giftImgMap.put("35", R.drawable.gift_35); // 胸罩
		giftImgMap.put("36", R.drawable.gift_36); // 醋坛子
		giftImgMap.put("37", R.drawable.gift_37); // 色鬼证
		giftImgMap.put("38", R.drawable.gift_38); // 丁字裤
		giftImgMap.put("39", R.drawable.gift_39); // 小妞波一个
		giftImgMap.put("40", R.drawable.gift_40); // 放狗咬死你
		giftImgMap.put("41", R.drawable.gift_41); // 绿帽子
		giftImgMap.put("42", R.drawable.gift_42); // 求包养
		giftImgMap.put("43", R.drawable.gift_43); // 敲死你
		giftImgMap.put("44", R.drawable.gift_44); // 咪咪奶嘴
		giftImgMap.put("45", R.drawable.gift_45); // 扒皮大香蕉
		giftImgMap.put("46", R.drawable.gift_46); // 安全套
		giftImgMap.put("47", R.drawable.gift_47); // 抓鸡鸡
		giftImgMap.put("48", R.drawable.gift_48); // 抓咪咪
	}

	public static Map<String, String> giftNameMap;
	static {
		giftNameMap = new HashMap<String, String>();
		giftNameMap.put("33", "对不起，我错了");
		giftNameMap.put("34", "花裤衩");
		giftNameMap.put("35", "胸罩");
		giftNameMap.put("36", "醋坛子");
		giftNameMap.put("37", "色鬼证");
		giftNameMap.put("38", "丁字裤");
		giftNameMap.put("39", "小妞波一个");
		giftNameMap.put("40", "放狗咬死你");
		giftNameMap.put("41", "绿帽子");
		giftNameMap.put("42", "求包养");
		giftNameMap.put("43", "敲死你");
		giftNameMap.put("44", "咪咪奶嘴");
		giftNameMap.put("45", "扒皮大香蕉");
		giftNameMap.put("46", "安全套");
		giftNameMap.put("47", "抓鸡鸡");
		giftNameMap.put("48", "抓咪咪");
	}

	/**
	 * These labels are display text, and PriceMap below holds the same amounts as integers, so the
	 * two must change together: "35" is "金币:200" here and 200 there.
	 */
	public static Map<String, String> giftPriceMap;
	static {
		giftPriceMap = new HashMap<String, String>();
		giftPriceMap.put("33", "金币:100");
		giftPriceMap.put("34", "金币:100");
		giftPriceMap.put("35", "金币:200");
		giftPriceMap.put("36", "金币:200");
		giftPriceMap.put("37", "金币:200");
		giftPriceMap.put("38", "金币:200");
		giftPriceMap.put("39", "金币:200");
		giftPriceMap.put("40", "金币:200");
		giftPriceMap.put("41", "金币:200");
		giftPriceMap.put("42", "金币:100");
		giftPriceMap.put("43", "金币:200");
		giftPriceMap.put("44", "金币:200");
		giftPriceMap.put("45", "金币:200");
		giftPriceMap.put("46", "金币:200");
		giftPriceMap.put("47", "金币:100");
		giftPriceMap.put("48", "金币:100");
	}

	public static Map<String, Integer> PriceMap;
	static {
		PriceMap = new HashMap<String, Integer>();
		PriceMap.put("33", 100);
		PriceMap.put("34", 100);
		PriceMap.put("35", 200);
		PriceMap.put("36", 200);
		PriceMap.put("37", 200);
		PriceMap.put("38", 200);
		PriceMap.put("39", 200);
		PriceMap.put("40", 200);
		PriceMap.put("41", 200);
		PriceMap.put("42", 100);
		PriceMap.put("43", 200);
		PriceMap.put("44", 200);
		PriceMap.put("45", 200);
		PriceMap.put("46", 200);
		PriceMap.put("47", 100);
		PriceMap.put("48", 100);

	}

	/**
	 * Looks up the gift id, not the display name, and returns -1 for an unknown id, so test for -1
	 * before using the result as a drawable id. A null key reaches the comparator and throws
	 * NullPointerException.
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
	 * HashMap.get returns null for both a null key and an unknown id, so both come back as the
	 * empty string.
	 */
	public static String getNameByKey(String keyString) {
		String tempString = giftNameMap.get(keyString);
		if (tempString == null) {
			tempString = "";
		}
		return tempString;
	}

	public static String getPriceByKey(String keyString) {
		String tempString = giftPriceMap.get(keyString);
		if (tempString == null) {
			tempString = "";
		}
		return tempString;
	}

	/**
	 * Returns -1 for an unknown id, which cannot match a listed price, since every price here is
	 * 100 or 200.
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
