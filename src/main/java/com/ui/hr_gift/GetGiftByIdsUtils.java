/*
 * Resolves a gift key without the caller knowing which catalogue holds it, and lists the luxury
 * gift ids. Each resolver tries the catalogues in a fixed order: Lucky, Explode, Robstar, Love,
 * Interest, Luxury, Gold, World. It returns the first hit, so when two catalogues both answer for
 * a key, the earlier one wins.
 */
package com.ui.hr_gift;

import java.util.ArrayList;
import java.util.List;

public class GetGiftByIdsUtils {

	/**
	 * Converts each key of LuxuryGifts.giftImgMap to an int, in that map's iteration order. A key
	 * that is not a decimal number makes Integer.parseInt throw NumberFormatException.
	 */
	public static List<Integer> getLuxuryGiftIds(){
		List<Integer> mLuxuryGiftIds = new ArrayList<Integer>();
		
		List<String> luxuryKeys = new ArrayList<String>(LuxuryGifts.giftImgMap.keySet());
		for(int i = 0; i < luxuryKeys.size(); i++){
			mLuxuryGiftIds.add(Integer.parseInt(luxuryKeys.get(i)));
		}
		
		return mLuxuryGiftIds;
	}
	
	public static String getGiftName(String giftKey){
		// Any non-empty name counts as a hit, and a successful lookup is made twice, once to test
		// and once to return. If no catalogue knows the key, the fixed label "礼物" is returned.
		return LuckyGifts.getNameByKey(giftKey).length() > 0 ? LuckyGifts.getNameByKey(giftKey)
				: ExplodeGifts.getNameByKey(giftKey).length() > 0 ? ExplodeGifts.getNameByKey(giftKey)
						: RobstarGifts.getNameByKey(giftKey).length() > 0 ? RobstarGifts.getNameByKey(giftKey)
								: LoveGifts.getNameByKey(giftKey).length() > 0 ? LoveGifts.getNameByKey(giftKey)
										: InterestGifts.getNameByKey(giftKey).length() > 0 ? InterestGifts.getNameByKey(giftKey)
												: LuxuryGifts.getNameByKey(giftKey).length() > 0 ? LuxuryGifts.getNameByKey(giftKey)
														: GoldGifts.getNameByKey(giftKey).length() > 0 ? GoldGifts.getNameByKey(giftKey)
																: WorldGifts.getNameByKey(giftKey).length() > 0 ? WorldGifts.getNameByKey(giftKey):"礼物";
	}
	
	public static int getGiftImageID(String giftKey){
		// Only ids above zero count as hits, so the -1 miss value of ExplodeGifts and GoldGifts
		// falls through to the next catalogue.
		return LuckyGifts.getImgByName(giftKey) > 0 ? LuckyGifts.getImgByName(giftKey)
				: ExplodeGifts.getImgByName(giftKey) > 0 ? ExplodeGifts.getImgByName(giftKey)
						: RobstarGifts.getImgByName(giftKey) > 0 ? RobstarGifts.getImgByName(giftKey)
								: LoveGifts.getImgByName(giftKey) > 0 ? LoveGifts.getImgByName(giftKey)
										: InterestGifts.getImgByName(giftKey) > 0 ? InterestGifts.getImgByName(giftKey)
												: LuxuryGifts.getImgByName(giftKey) > 0 ? LuxuryGifts.getImgByName(giftKey)
														: GoldGifts.getImgByName(giftKey) > 0 ? GoldGifts.getImgByName(giftKey)
																: WorldGifts.getImgByName(giftKey) > 0 ? WorldGifts.getImgByName(giftKey):-1;
	}
	
	public static int getGiftPrice(String giftKey){
		// Ends in 0 rather than -1. For example, "231" reaches GoldGifts and yields 100 when no
		// earlier catalogue reports a positive price for it.
		return LuckyGifts.getPrice(giftKey) > 0 ? LuckyGifts.getPrice(giftKey)
				: ExplodeGifts.getPrice(giftKey) > 0 ? ExplodeGifts.getPrice(giftKey)
						: RobstarGifts.getPrice(giftKey) > 0 ? RobstarGifts.getPrice(giftKey)
								: LoveGifts.getPrice(giftKey) > 0 ? LoveGifts.getPrice(giftKey)
										: InterestGifts.getPrice(giftKey) > 0 ? InterestGifts.getPrice(giftKey)
												: LuxuryGifts.getPrice(giftKey) > 0 ? LuxuryGifts.getPrice(giftKey)
														: GoldGifts.getPrice(giftKey) > 0 ? GoldGifts.getPrice(giftKey)
																: WorldGifts.getPrice(giftKey) > 0 ? WorldGifts.getPrice(giftKey):0;
	}
}
