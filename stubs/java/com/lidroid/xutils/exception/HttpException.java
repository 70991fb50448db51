// Stand-in for the unserved xUtils 2 library: the error handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	/**
	 * Carries no exception code, unlike the xUtils HttpException.
	 */
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
