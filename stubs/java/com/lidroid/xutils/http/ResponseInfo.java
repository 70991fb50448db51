// Stand-in for the unserved xUtils 2 library: the result handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	/**
	 * Holds only the body; the xUtils version also carries the status code and headers.
	 */
	public ResponseInfo(T result) {
		this.result = result;
	}
}
