// Stand-in for the unserved SMS SDK: codes are made here and "sent" to System.out; results come on a worker thread.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SMSSDK {
	public static final int RESULT_ERROR = 0;
	public static final int RESULT_COMPLETE = -1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	// one worker, so results arrive in the order of the calls
	private static final Executor worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	/**
	 * Empty in this stub: the app key and secret are ignored, whereas the real SDK uses them to
	 * set itself up.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static synchronized void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", new Random().nextInt(10000));
		codes.put(country + phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static synchronized void submitVerificationCode(String country, String phone, String code) {
		// Checked against this local map rather than a server; a number never asked for always
		// fails.
		if (code.equals(codes.get(country + phone))) {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
		}
	}

	private static void deliver(int event, int result, Object data) {
		List<EventHandler> to = new ArrayList<EventHandler>(handlers);
		worker.execute(() -> {
			for (EventHandler h : to) {
				h.afterEvent(event, result, data);
			}
		});
	}
}
