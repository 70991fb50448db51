/*
 * Maps emoticon codes of the form "/mrNNN" to drawable resource ids and looks them up. The static
 * block fills the public map once, when the class is first initialised, and getImgByName reads it,
 * returning -1 for any code that is not registered. The class holds no instance state, and static
 * fields are not part of a serialized form, so implementing Serializable carries no data.
 */
package com.ui.hr_face_emotion;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EmotionUtils implements Serializable {

	/**
	 * Public, mutable and shared by every caller, so anything put here later is also found by
	 * getImgByName. Keys match exactly, including the leading slash and letter case.
	 */
	public static Map<String, Integer> emojiMap = new HashMap<String, Integer>();

	static {
		/**
		 *  map 里面装的是每个表情的key和资源ID.   
		*/  
		emojiMap.put("/mr101", R.drawable.e_101);
		emojiMap.put("/mr102", R.drawable.e_102);
		emojiMap.put("/mr103", R.drawable.e_103);
		emojiMap.put("/mr104", R.drawable.e_104);
		emojiMap.put("/mr105", R.drawable.e_105);
		emojiMap.put("/mr106", R.drawable.e_106);
		emojiMap.put("/mr107", R.drawable.e_107);
		emojiMap.put("/mr108", R.drawable.e_108);
		emojiMap.put("/mr109", R.drawable.e_109);
		emojiMap.put("/mr110", R.drawable.e_110);
		emojiMap.put("/mr111", R.drawable.e_111);
		emojiMap.put("/mr112", R.drawable.e_112);
		emojiMap.put("/mr113", R.drawable.e_113);
		emojiMap.put("/mr114", R.drawable.e_114);
		emojiMap.put("/mr115", R.drawable.e_115);
		emojiMap.put("/mr116", R.drawable.e_116);
		emojiMap.put("/mr117", R.drawable.e_117);
		emojiMap.put("/mr118", R.drawable.e_118);
		emojiMap.put("/mr119", R.drawable.e_119);
		emojiMap.put("/mr120", R.drawable.e_120);
		emojiMap.put("/mr121", R.drawable.e_121);
		emojiMap.put("/mr122", R.drawable.e_122);
		emojiMap.put("/mr123", R.drawable.e_123);
		emojiMap.put("/mr124", R.drawable.e_124);
		emojiMap.put("/mr125", R.drawable.e_125);
		emojiMap.put("/mr126", R.drawable.e_126);
		emojiMap.put("/mr127", R.drawable.e_127);
		emojiMap.put("/mr128", R.drawable.e_128);
		emojiMap.put("/mr129", R.drawable.e_129);
		emojiMap.put("/mr130", R.drawable.e_130);
		emojiMap.put("/mr131", R.drawable.e_131);
		emojiMap.put("/mr132", R.drawable.e_132);
		emojiMap.put("/mr133", R.drawable.e_133);
		emojiMap.put("/mr134", R.drawable.e_134);
		emojiMap.put("/mr135", R.drawable.e_135);
		emojiMap.put("/mr136", R.drawable.e_136);
		emojiMap.put("/mr137", R.drawable.e_137);
		emojiMap.put("/mr138", R.drawable.e_138);
		emojiMap.put("/mr139", R.drawable.e_139);
		emojiMap.put("/mr140", R.drawable.e_140);
		emojiMap.put("/mr141", R.drawable.e_141);
		emojiMap.put("/mr142", R.drawable.e_142);
		emojiMap.put("/mr143", R.drawable.e_143);
		emojiMap.put("/mr144", R.drawable.e_144);
		emojiMap.put("/mr145", R.drawable.e_145);
		emojiMap.put("/mr146", R.drawable.e_146);
		emojiMap.put("/mr147", R.drawable.e_147);
		emojiMap.put("/mr148", R.drawable.e_148);
		emojiMap.put("/mr149", R.drawable.e_149);
		emojiMap.put("/mr150", R.drawable.e_150);
		emojiMap.put("/mr151", R.drawable.e_151);
		emojiMap.put("/mr152", R.drawable.e_152);

	}

	/**
	 * Returns the drawable id for an exact code. For example, "/mr101" gives R.drawable.e_101,
	 * while "/mr153", "mr101" without the slash, or null (a HashMap accepts a null key) each give
	 * -1.
	 */
	public static int getImgByName(String keyString) {
		Integer integer = emojiMap.get(keyString);

		// Unboxing happens only after the null check, so an unknown key yields -1 rather than a
		// NullPointerException.
		return integer == null ? -1 : integer;
	}

}
