// Stand-in for the unserved sauronsoftware Base64 library: hands on to android.util.Base64.
package it.sauronsoftware.base64;

public class Base64 {
	public static String encode(String str) {
		return android.util.Base64.encodeToString(str.getBytes(), android.util.Base64.NO_WRAP);
	}
}
