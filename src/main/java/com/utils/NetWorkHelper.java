/*
 * Reports the device's active connection through the platform ConnectivityManager. Every public
 * query goes through getActiveNetworkInfo, which yields null when the service or an active network
 * is missing, and each caller turns that null into its own "none" answer. getNetWorkType reduces
 * the connection to one of the six int codes, and getNetWorkTypeString turns such a code into a
 * display label.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具类
 */
public class NetWorkHelper {

	/**
	 * Codes returned by getNetWorkType and accepted by getNetWorkTypeString; the values 0 to 5
	 * follow the order given in the doc comment on getNetWorkType.
	 */
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_4G = 3;
	public static final int NETWORK_WIFI = 4;
	public static final int NETWORK_OTHER = 5;

	/**
	 * Shared by all three queries; a null result means either there is no ConnectivityManager or
	 * there is no active network.
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// An active network that is not yet connected counts as unavailable.
		return info != null && info.isConnected();
	}

	public static String getNetworkName(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Unlike isNetworkAvailable, this does not check isConnected, so an active network that is
		// still connecting reports its type name; with no active network the result is the empty
		// string.
		return info == null ? "" : info.getTypeName();
	}

	/**
	 * 当前网络类型：0无网络，1、2、3为移动网络2G、3G、4G，4为WIFI，5为其他
	 */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Checked first so that a disconnected Wi-Fi or mobile network reports NETWORK_NONE rather
		// than its type.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}
		// Any type other than Wi-Fi or mobile ends here, so only mobile networks reach the subtype
		// switch.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NETWORK_OTHER;
		}
		// Only the listed subtypes count as 3G or 4G; every other mobile subtype, unknown ones
		// included, falls to NETWORK_2G. For example, UMTS returns 2, and NR returns 3, the same
		// code as LTE.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return NETWORK_3G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NETWORK_4G;
		default:
			return NETWORK_2G;
		}
	}

	/**
	 * Any int outside 1 to 5, including NETWORK_NONE and negative values, gets the no-network
	 * label from the default branch.
	 */
	public static String getNetWorkTypeString(int type) {
		switch (type) {
		case NETWORK_2G:
			return "2G";
		case NETWORK_3G:
			return "3G";
		case NETWORK_4G:
			return "4G";
		case NETWORK_WIFI:
			return "WIFI";
		case NETWORK_OTHER:
			return "其他网络";
		default:
			return "无网络";
		}
	}
}
