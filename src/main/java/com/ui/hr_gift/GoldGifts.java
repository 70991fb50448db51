/*
 * Holds a fixed catalogue of sixteen gifts, keys "231" to "245" plus "250", in four parallel
 * static maps: drawable id, display name, price label and numeric price. The static block fills
 * them once at class initialisation, and the getters read them, returning -1 or "" on a miss.
 * GiftGVAdapter reads this class for index 7, and GetGiftByIdsUtils consults it seventh in each
 * lookup chain.
 */
package com.ui.hr_gift;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GoldGifts implements Serializable{
	
	/**
	 * Keys are ordered by String.compareTo. Since every key is three digits long, this matches
	 * numeric order, so iteration yields "231" first and "250" last. A null key throws
	 * NullPointerException here, whereas the HashMap-backed maps simply return the fallback.
	 */
	public static Map<String, Integer> giftImgMap =new TreeMap<String, Integer>(
			new Comparator<String>() {
	           public int compare(String obj1, String obj2) {
//	        	   --------升序排序------------//
	                return obj1.compareTo(obj2);
	            }
	            
		  });
	/**
	 * These three stay null until the static block runs, which happens before any getter can be
	 * called.
	 */
	public static Map<String, String> giftNameMap =null;
	public static Map<String, String> giftPriceMap =null;
	public static Map<String, Integer> priceMap =null;
	
	static {
		 /**
		  *  map 里面装的是每个礼物的key和资源ID.   
		 */ 
		
		giftImgMap.put("231", R.drawable.gift_231);//欧元
		giftImgMap.put("232", R.drawable.gift_232);//金币
		giftImgMap.put("233", R.drawable.gift_233);//金条
		giftImgMap.put("234", R.drawable.gift_234);//金蛋
		giftImgMap.put("235", R.drawable.gift_235);//金兔
		giftImgMap.put("236", R.drawable.gift_236);//金猪
		giftImgMap.put("237", R.drawable.gift_237);//金虎
		giftImgMap.put("238", R.drawable.gift_238);//金佛
		giftImgMap.put("239", R.drawable.gift_239);//金龙
		giftImgMap.put("240", R.drawable.gift_240);//百宝箱
		giftImgMap.put("241", R.drawable.gift_241);//聚宝盆
		giftImgMap.put("242", R.drawable.gift_242);//摇钱树
		giftImgMap.put("243", R.drawable.gift_243);//大厦
		giftImgMap.put("244", R.drawable.gift_244);//黄金车
		giftImgMap.put("245", R.drawable.gift_245);//金饭碗
		giftImgMap.put("250", R.drawable.gift_250);//信用金卡
		// Each key added above must also be added to the name, label and price maps; otherwise the
		// getters return "" or -1 for it.
		giftNameMap = new HashMap<String, String>();
		giftNameMap.put("231", "欧元");
		giftNameMap.put("232", "金币");
		giftNameMap.put("233", "金条");
		giftNameMap.put("234", "金蛋");
		giftNameMap.put("235", "金兔");
		giftNameMap.put("236", "金猪");
		giftNameMap.put("237", "金虎");
		giftNameMap.put("238", "金佛");
		giftNameMap.put("239", "金龙");
		giftNameMap.put("240", "百宝箱");
		giftNameMap.put("241", "聚宝盆");
		giftNameMap.put("242", "摇钱树");
		giftNameMap.put("243", "大厦");
		giftNameMap.put("244", "黄金车");
		giftNameMap.put("245", "金饭碗");
		giftNameMap.put("250", "信用金卡");
		giftPriceMap =new HashMap<String, String>();
		giftPriceMap.put("231", "金币:100");
		giftPriceMap.put("232", "金币:500");
		giftPriceMap.put("233", "金币:1000");
		giftPriceMap.put("234", "金币:2000");
		giftPriceMap.put("235", "金币:5000");
		// Labels and priceMap must agree key for key. Prices do not rise with the key: "243" is
		// 5000000 while "244" is 2000000.
		giftPriceMap.put("236", "金币:200000");
		giftPriceMap.put("237", "金币:200000");
		giftPriceMap.put("238", "金币:500000");
		giftPriceMap.put("239", "金币:500000");
		giftPriceMap.put("240", "金币:500000");
		giftPriceMap.put("241", "金币:1000000");
		giftPriceMap.put("242", "金币:1000000");
		giftPriceMap.put("243", "金币:5000000");
		giftPriceMap.put("244", "金币:2000000");
		giftPriceMap.put("245", "金币:2000000");
		// "250" is priced at 10000, which sits between "235" and "236" in price even though it
		// comes last by key.
		giftPriceMap.put("250", "金币:10000");
		priceMap =new HashMap<String, Integer>();
		priceMap.put("231", 100);
		priceMap.put("232", 500);
		priceMap.put("233", 1000);
		priceMap.put("234", 2000);
		priceMap.put("235", 5000);
		priceMap.put("236", 200000);
		priceMap.put("237", 200000);
		priceMap.put("238", 500000);
		priceMap.put("239", 500000);
		priceMap.put("240", 500000);
		priceMap.put("241", 1000000);
		priceMap.put("242", 1000000);
		priceMap.put("243", 5000000);
		priceMap.put("244", 2000000);
		priceMap.put("245", 2000000);
		priceMap.put("250", 10000);
	}

	public static int getImgByName(String keyString) {
		Integer integer = giftImgMap.get(keyString);
		
		return integer == null ? -1 : integer;
	}

	public static String getNameByKey(String keyString) {
		String result=giftNameMap.get(keyString);
		
		return result == null ? "" : result;
	}

	public static String getPriceByKey(String keyString) {
		String valuer=giftPriceMap.get(keyString);
		
		return valuer == null ? "" : valuer;
	}
	
	/**
	 * GetGiftByIdsUtils.getGiftPrice accepts only values above zero, so this -1 miss value is
	 * skipped there.
	 */
	public static int  getPrice (String keyString) {
		Integer  integer=priceMap.get(keyString);
		
		return integer == null ? -1 : integer;
	}
}
