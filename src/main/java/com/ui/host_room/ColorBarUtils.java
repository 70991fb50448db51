/*
 * Static lookup tables from color bar keys of the form "//flower:N" to a drawable resource id and
 * to a display name. Both tables are filled once, when the class loads. Both getters read them and
 * return a fallback value instead of null when a key is absent.
 */
package com.ui.host_room;

import com.quavitia.skydance.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ColorBarUtils implements Serializable {
	//对应与颜色条的图片
	public static Map<String, Integer> colorBarMap = new HashMap<String, Integer>();
	//对应于颜色条的名称
	public static Map<String, String> barNameMap = new HashMap<String, String>();

	static {
		// Every key put here is also put into barNameMap below, so each listed bar has both an
		// image and a name.
		colorBarMap.put("//flower:0", R.drawable.color_bar0);
		colorBarMap.put("//flower:1", R.drawable.color_bar1);
		colorBarMap.put("//flower:2", R.drawable.color_bar2);
		colorBarMap.put("//flower:3", R.drawable.color_bar3);
		colorBarMap.put("//flower:4", R.drawable.color_bar4);
		colorBarMap.put("//flower:5", R.drawable.color_bar5);
		colorBarMap.put("//flower:8", R.drawable.color_bar6);
		colorBarMap.put("//flower:7", R.drawable.color_bar7);
		colorBarMap.put("//flower:6", R.drawable.color_bar8);
		colorBarMap.put("//flower:9", R.drawable.color_bar9);
	}

	static {
		barNameMap.put("//flower:0", "真好听");
		barNameMap.put("//flower:1", "强悍");
		barNameMap.put("//flower:2", "感动");
		barNameMap.put("//flower:3", "红心");
		barNameMap.put("//flower:4", "加油");
		barNameMap.put("//flower:5", "笑脸");
		barNameMap.put("//flower:8", "赞");
		barNameMap.put("//flower:7", "非常棒");
		barNameMap.put("//flower:6", "啪啪啪");
		barNameMap.put("//flower:9", "掌声");
	}

	public static int getImgByName(String keyString) {
		Integer img = colorBarMap.get(keyString);
		// A missing key gives -1 rather than a resource id.
		if (img == null) {
			return -1;
		} else
			return img;
	}

	public static String getNameByKey(String keyString) {
		String name = barNameMap.get(keyString);
		// A missing key gives an empty string, so callers always get non-null text.
		if (name == null) {
			return "";
		} else
			return name;
	}
}
