// Stand-in for the unserved xUtils 2 library: the request method enum passed to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only GET here; xUtils also has POST, PUT, DELETE and others.
	 */
	public enum HttpMethod { GET }
}
