// Stand-in for the unserved xUtils 2 library: GET with HttpURLConnection on a worker thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	// url -> {time stored, body}
	private static final Map<String, Object[]> cache = new HashMap<String, Object[]>();
	private long cacheExpiry;

	public void configCurrentHttpCacheExpiry(long expiry) {
		cacheExpiry = expiry;
	}

	/**
	 * Returns nothing in this stub, whereas xUtils returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				Runnable done;
				try {
					final String body = get(method, url);
					done = new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					};
				} catch (final Exception e) {
					done = new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					};
				}
				main.post(done);
			}
		}).start();
	}

	private String get(HttpRequest.HttpMethod method, String url) throws Exception {
		synchronized (cache) {
			Object[] hit = cache.get(url);
			if (hit != null && System.currentTimeMillis() - (Long) hit[0] < cacheExpiry) {
				return (String) hit[1];
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() >= 300) {
				throw new Exception(conn.getResponseMessage());
			}
			String body = new String(readAll(conn.getInputStream()), "UTF-8");
			synchronized (cache) {
				cache.put(url, new Object[] { System.currentTimeMillis(), body });
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
