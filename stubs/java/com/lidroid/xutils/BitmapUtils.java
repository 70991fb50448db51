// Stand-in for the unserved xUtils 2 library: loads an image URL on a worker thread into an ImageView (no cache).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	// last url asked for each view (views are recycled by lists); touched on the main thread only
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private int loadFailedImage;
	private final BitmapFactory.Options options = new BitmapFactory.Options();

	/**
	 * Both arguments are ignored here, whereas xUtils keeps its disk cache under diskCachePath.
	 */
	public BitmapUtils(Context context, String diskCachePath) {
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		options.inPreferredConfig = config;
	}

	public void display(final ImageView view, final String url) {
		wanted.put(view, url);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				Bitmap b = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					byte[] data = HttpUtils.readAll(conn.getInputStream());
					b = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (Exception e) {
				}
				final Bitmap bitmap = b;
				main.post(new Runnable() {
					public void run() {
						if (!url.equals(wanted.get(view))) {
							return;
						}
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else {
							view.setImageResource(loadFailedImage);
						}
					}
				});
			}
		}).start();
	}
}
