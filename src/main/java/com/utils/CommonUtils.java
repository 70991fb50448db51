/*
 * Static helpers for the app version name, the Wi-Fi MAC address, a random guest id and random
 * strings. All random values come from one shared Random.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Random;

/**
 * 常用工具方法
 */
public class CommonUtils {

	private static final String DIGITS = "0123456789";
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String DEFAULT_MAC = "02:00:00:00:00:00";
	private static Random random = new Random();

	/**
	 * 获取当前应用的版本名称
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty string means the package info could not be read.
			return "";
		}
	}

	/**
	 * 获取本机WIFI的MAC地址，取不到时返回默认地址
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Falls back to the default when there is no Wi-Fi service, no connection info or no
		// address.
		if (info == null || info.getMacAddress() == null) {
			return DEFAULT_MAC;
		}
		return info.getMacAddress();
	}

	/**
	 * 游客登录的用户id：10位数，与最多9位的注册账号不会重复
	 */
	public static int getRandomVisitorId() {
		// nextInt(1000000000) gives 0 to 999999999, so ids run from 1000000000 to 1999999999. They
		// always have ten digits and stay below Integer.MAX_VALUE, 2147483647.
		return 1000000000 + random.nextInt(1000000000);
	}

	/**
	 * 随机字符串，type为1时只含数字，否则只含字母
	 */
	public static String getRandomString(int length, int type) {
		// Any type other than 1 selects letters. A length of 0 or less gives an empty string
		// because the loop never runs.
		String chars = type == 1 ? DIGITS : LETTERS;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/**
	 * Each entry is drawn on its own, so duplicates can occur.
	 */
	public static String[] getRandomStringArray(int length, int count, int type) {
		String[] strings = new String[count];
		for (int i = 0; i < count; i++) {
			strings[i] = getRandomString(length, type);
		}
		return strings;
	}
}
