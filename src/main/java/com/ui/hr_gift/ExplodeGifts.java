/*
 * Holds a fixed catalogue of ten gifts, keyed "351" to "360", in four parallel static maps:
 * drawable id, display name, price label and numeric price. The static block fills all four once
 * at class initialisation, and the four getters read them, returning -1 or an empty string on a
 * miss. Every key must appear in all four maps, and the label must agree with the integer: "358"
 * is "金币:300000" and 300000.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ExplodeGifts implements Serializable {

	/**
	 * Keys are sorted by String.compareTo, so iteration is lexicographic: a key such as "1000"
	 * would come before "351". Because this TreeMap has a comparator, a null key makes
	 * getImgByName throw NullPointerException instead of returning -1.
	 */
	public static Map<String, Integer> giftImgMap = new TreeMap<String, Integer>(new Comparator<String>() {
		public int compare(String obj1, String obj2) {
			// --------升序排序------------//
			return obj1.compareTo(obj2);
		}

	});
	/**
	 * Declared null and assigned in the static block, which runs before any getter can be reached.
	 */
	public static Map<String, String> giftNameMap = null;
	public static Map<String, String> giftPriceMap = null;
	public static Map<String, Integer> priceMap = null;

	static {
		/**
		 *  map 里面装的是每个礼物的key和资源ID.   
		*/   

		giftImgMap.put("351", R.drawable.gift_351);//爆炸丘比特
		giftImgMap.put("352", R.drawable.gift_352);//爆炸爱情誓言
		giftImgMap.put("353", R.drawable.gift_353);//爆炸香水
		giftImgMap.put("354", R.drawable.gift_354);//爆炸土豪金
		giftImgMap.put("355", R.drawable.gift_355);//爆炸戒指
		giftImgMap.put("356", R.drawable.gift_356);//爆炸飞机
		giftImgMap.put("357", R.drawable.gift_357);//爆炸跑车
		giftImgMap.put("358", R.drawable.gift_358);//爆炸游艇
		giftImgMap.put("359", R.drawable.gift_359);//爆炸导弹
		giftImgMap.put("360", R.drawable.gift_360);//爆炸航母
		

		giftNameMap = new HashMap<String, String>();
		giftNameMap.put("351", "爆炸丘比特");
		giftNameMap.put("352", "爆炸爱情誓言");
		giftNameMap.put("353", "爆炸香水");
		giftNameMap.put("354", "爆炸土豪金");
		giftNameMap.put("355", "爆炸戒指");
		giftNameMap.put("356", "爆炸飞机");
		giftNameMap.put("357", "爆炸跑车");
		giftNameMap.put("358", "爆炸游艇");
		giftNameMap.put("359", "爆炸导弹");
		giftNameMap.put("360", "爆炸航母");

		giftPriceMap = new HashMap<String, String>();
		giftPriceMap.put("351", "金币:100000");
		giftPriceMap.put("352", "金币:100000");
		giftPriceMap.put("353", "金币:100000");
		giftPriceMap.put("354", "金币:100000");
		giftPriceMap.put("355", "金币:100000");
		giftPriceMap.put("356", "金币:200000");
		giftPriceMap.put("357", "金币:200000");
		giftPriceMap.put("358", "金币:300000");
		giftPriceMap.put("359", "金币:500000");
		giftPriceMap.put("360", "金币:500000");
		
		priceMap = new HashMap<String, Integer>();
		priceMap.put("351", 100000);
		priceMap.put("352", 100000);
		priceMap.put("353", 100000);
		priceMap.put("354", 100000);
		priceMap.put("355", 100000);
		priceMap.put("356", 200000);
		priceMap.put("357", 200000);
		priceMap.put("358", 300000);
		priceMap.put("359", 500000);
		priceMap.put("360", 500000);
	}

	public static int getImgByName(String keyString) {
		Integer integer = giftImgMap.get(keyString);

		return integer == null ? -1 : integer;
	}

	public static String getNameByKey(String keyString) {
		String result = giftNameMap.get(keyString);

		return result == null ? "" : result;
	}

	public static String getPriceByKey(String keyString) {
		String valuer = giftPriceMap.get(keyString);

		return valuer == null ? "" : valuer;
	}

	/**
	 * GetGiftByIdsUtils.getGiftPrice treats the -1 miss value as "not here" and moves on to the
	 * next catalogue.
	 */
	public static int getPrice(String keyString) {
		Integer integer = priceMap.get(keyString);

		return integer == null ? -1 : integer;
	}
}
