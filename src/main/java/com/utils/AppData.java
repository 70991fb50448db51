/*
 * App-wide constants: login server host and port, web endpoints, the folder layout under external
 * storage, the update download target and the SMS SDK key pair.
 */
package com.utils;

import android.os.Environment;

/**
 * 应用程序中使用的固定参数
 */
public class AppData {

	/**
	 * A JVM system property with this name overrides the host. Without it, the built-in default is
	 * used.
	 */
	public static final String LOGIN_SERVER_HOST = System.getProperty("skydance.login.host", "203.0.113.10");
	public static final int LOGIN_SERVER_PORT = 18023;

	/**
	 * Ends with a query parameter name and '=', so callers append the value directly.
	 */
	public static final String CHECKUPDATE_URL = "http://www.app-server.example:81/mobile/checkVersion.php?version=";
	public static final String SEARCHROOM_URL = "http://www.app-server.example:81/mobile/searchRoom.php?keyword=";
	public static final String OFFICIAL_WEB_URL = "http://www.app-server.example:81/index.html";

	/**
	 * Read once when the class loads. A later change to the storage path is not picked up.
	 */
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/skydance/";

	// 程序中使用的目录，启动时创建；dirs[6]为图片缓存目录
	public static final String[] dirs = new String[] {
			ROOT_PATH,
			ROOT_PATH + "download/",
			ROOT_PATH + "image/",
			ROOT_PATH + "voice/",
			ROOT_PATH + "video/",
			ROOT_PATH + "log/",
			ROOT_PATH + "cache/image/" };

	/**
	 * Index 1 of dirs, the download folder.
	 */
	public static final String DOWNLOAD_APK_PATH = dirs[1];
	public static final String DOWNLOAD_APK_NAME = "skydance_update.apk";

	// 短信验证SDK的key和secret
	public static final String APPKEY_SMS = "skydance-sms-appkey";
	public static final String APPSECRET_SMS = "skydance-sms-appsecret";
}
