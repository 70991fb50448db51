/*
 * Singleton that records activities in a static stack so that all of them can be finished in one
 * call. finishToLogin and AppExit both end in finishAllActivity. It finishes every recorded
 * activity that is not already finishing and then empties the stack.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the opened activities so that they can be closed together.
 */
public class ActivityManager {

	/**
	 * Activities stay in the stack until finishAllActivity clears it. Nothing here removes a
	 * single entry.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ActivityManager instance = new ActivityManager();

	private ActivityManager() {
	}

	public static ActivityManager getActivityManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束所有记录的Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared only after the loop, so the iteration never sees the stack change.
		activityStack.clear();
	}

	/**
	 * 跳转登录页面后结束其余Activity，新的登录页面在onCreate中才加入
	 */
	public void finishToLogin() {
		finishAllActivity();
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
