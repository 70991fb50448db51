/*
 * Lists 23 gifts keyed by "301" through "320" and "323" through "325"; ids 321 and 322 appear in
 * none of the maps. Each gift has an entry in four static maps filled at class load: drawable
 * resource id, display name, price label and integer coin price. The four lookups only read the
 * maps and return -1 or an empty string for an absent id, which includes 321 and 322.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LuckyGifts implements Serializable
{
	/**
	 * Every key has three digits, so the comparator's lexicographic order matches numeric order:
	 * iteration yields "301" through "320", then "323", "324" and "325".
	 */
	public static Map<String, Integer> giftImgMap = new TreeMap<String, Integer>(
			new Comparator<String>()
			{
				public int compare(String obj1, String obj2) {
					return obj1.compareTo(obj2);
				}
			});
	static {

		giftImgMap.put("301", R.drawable.gift_301);
		giftImgMap.put("302", R.drawable.gift_302);
		giftImgMap.put("303", R.drawable.gift_303);
		giftImgMap.put("304", R.drawable.gift_304);
		giftImgMap.put("305", R.drawable.gift_305);
		giftImgMap.put("306", R.drawable.gift_306);
		giftImgMap.put("307", R.drawable.gift_307);
		giftImgMap.put("308", R.drawable.gift_308);
		giftImgMap.put("309", R.drawable.gift_309);
		giftImgMap.put("310", R.drawable.gift_310);
		giftImgMap.put("311", R.drawable.gift_311);
		giftImgMap.put("312", R.drawable.gift_312);
		giftImgMap.put("313", R.drawable.gift_313);
		giftImgMap.put("314", R.drawable.gift_314);
		giftImgMap.put("315", R.drawable.gift_315);
		giftImgMap.put("316", R.drawable.gift_316);
		giftImgMap.put("317", R.drawable.gift_317);
		giftImgMap.put("318", R.drawable.gift_318);
		giftImgMap.put("319", R.drawable.gift_319);
		giftImgMap.put("320", R.drawable.gift_320);
		giftImgMap.put("323", R.drawable.gift_323);
		giftImgMap.put("324", R.drawable.gift_324);
		giftImgMap.put("325", R.drawable.gift_325);

	}

	public static Map<String, String> giftNameMap;
	static {
		giftNameMap = new HashMap<String, String>();
		giftNameMap.put("301", "幸运财神");
		giftNameMap.put("302", "幸运苹果");
		giftNameMap.put("303", "幸运蝴蝶结");
		giftNameMap.put("304", "幸运花篮");
		giftNameMap.put("305", "幸运红包");
		giftNameMap.put("306", "幸运兔");
		giftNameMap.put("307", "幸运跑车");
		giftNameMap.put("308", "幸运啤酒");
		giftNameMap.put("309", "幸运天使");
		giftNameMap.put("310", "幸运鲜花");
		giftNameMap.put("311", "幸运香水");
		giftNameMap.put("312", "幸运香吻");
		giftNameMap.put("313", "幸运飞鸽");
		giftNameMap.put("314", "幸运在一起");
		giftNameMap.put("315", "幸运钻戒");
		giftNameMap.put("316", "幸运弥勒佛");
		giftNameMap.put("317", "幸运树");
		giftNameMap.put("318", "幸运小苹果");
		giftNameMap.put("319", "幸运520");
		giftNameMap.put("320", "幸运iPhone6");
		giftNameMap.put("323", "带你装逼带你飞");
		giftNameMap.put("324", "有币就是任性");
		giftNameMap.put("325", "幸运好基友");

	}

	/**
	 * Label text must stay in step with PriceMap: "316" is "金币:1000" here and 1000 there, and
	 * "323" is "金币:600000" here and 600000 there.
	 */
	public static Map<String, String> giftPriceMap;
	static {
		giftPriceMap = new HashMap<String, String>();
		giftPriceMap.put("301", "金币:100");
		giftPriceMap.put("302", "金币:100");
		giftPriceMap.put("303", "金币:100");
		giftPriceMap.put("304", "金币:100");
		giftPriceMap.put("305", "金币:200");
		giftPriceMap.put("306", "金币:100");
		giftPriceMap.put("307", "金币:200");
		giftPriceMap.put("308", "金币:100");
		giftPriceMap.put("309", "金币:200");
		giftPriceMap.put("310", "金币:100");
		giftPriceMap.put("311", "金币:200");
		giftPriceMap.put("312", "金币:200");
		giftPriceMap.put("313", "金币:200");
		giftPriceMap.put("314", "金币:200");
		giftPriceMap.put("315", "金币:500");
		giftPriceMap.put("316", "金币:1000");
		giftPriceMap.put("317", "金币:500");
		giftPriceMap.put("318", "金币:200");
		giftPriceMap.put("319", "金币:200");
		giftPriceMap.put("320", "金币:1000");
		giftPriceMap.put("323", "金币:600000");
		giftPriceMap.put("324", "金币:800000");
		giftPriceMap.put("325", "金币:500000");

	}

	public static Map<String, Integer> PriceMap;
	static {
		PriceMap = new HashMap<String, Integer>();
		PriceMap.put("301", 100);
		PriceMap.put("302", 100);
		PriceMap.put("303", 100);
		PriceMap.put("304", 100);
		PriceMap.put("305", 200);
		PriceMap.put("306", 100);
		PriceMap.put("307", 200);
		PriceMap.put("308", 100);
		PriceMap.put("309", 200);
		PriceMap.put("310", 100);
		PriceMap.put("311", 200);
		PriceMap.put("312", 200);
		PriceMap.put("313", 200);
		PriceMap.put("314", 200);
		PriceMap.put("315", 500);
		PriceMap.put("316", 1000);
		PriceMap.put("317", 500);
		PriceMap.put("318", 200);
		PriceMap.put("319", 200);
		PriceMap.put("320", 1000);
		// These three amounts are far above the others, which top out at 1000, but all fit well
		// within int range, so getPrice returns them unchanged.
		PriceMap.put("323", 600000);
		PriceMap.put("324", 800000);
		PriceMap.put("325", 500000);

	}

	/**
	 * Looks up by gift id and returns -1 when the id is absent, for example "321". A null key
	 * throws NullPointerException in the comparator instead of returning -1.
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
	 * An unknown or null id maps to the empty string rather than null.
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
	 * The Integer is checked for null before it is unboxed; without that check an unknown id such
	 * as "322" would throw instead of yielding -1.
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
