/*
 * Tracks one toast across all calls in a static field. Each call cancels the toast still showing
 * before it shows a new long one.
 */
package com.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast shown for the given number of milliseconds; a new toast replaces the one still showing.
 */
public class CustomToast {

	private static Toast mToast;

	public static void showToast(Context mContext, String text, int duration) {
		if (mToast != null) {
			mToast.cancel();
		}
		final Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
		mToast = toast;
		toast.show();
		// Posted to the main looper, the cancel runs after duration milliseconds. It targets only
		// this toast, so an earlier timer never cuts a later toast short.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
