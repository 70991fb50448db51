/*
 * Saves five user fields in the private preferences file "userInfo" and reads them back as a map.
 * Both methods open the file by name, so they only agree while the file name and the five keys
 * stay the same in both.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册用户信息的本地保存，文件"userInfo"
 */
public class SharedPreferencesService {

	/**
	 * Kept for the object's lifetime and used on every call to open the preferences file.
	 */
	private Context context;

	public SharedPreferencesService(Context context) {
		this.context = context;
	}

	public void saveUserInfo(String accountId, String nickname, String sex, String password, String phone) {
		SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
		editor.putString("accountId", accountId);
		editor.putString("nickname", nickname);
		editor.putString("sex", sex);
		editor.putString("password", password);
		editor.putString("phone", phone);
		// commit writes synchronously, so a later getUserInfo sees these values once this call
		// returns.
		editor.commit();
	}

	public Map<String, String> getUserInfo() {
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Map<String, String> map = new HashMap<String, String>();
		// A field that was never saved reads back as an empty string, so the map always holds all
		// five keys.
		map.put("accountId", sp.getString("accountId", ""));
		map.put("nickname", sp.getString("nickname", ""));
		map.put("sex", sp.getString("sex", ""));
		map.put("password", sp.getString("password", ""));
		map.put("phone", sp.getString("phone", ""));
		return map;
	}
}
