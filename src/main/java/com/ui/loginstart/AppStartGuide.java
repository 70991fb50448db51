/*
 * First-run guide screen. Its button records that the app has been started, opens the login screen
 * and closes the guide so that going back does not return to it.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quavitia.skydance.R;

/**
 * 第一次启动的引导页面：点击按钮后记下已启动过，进入登录页面
 */
public class AppStartGuide extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start_guide);
		Button start = (Button) findViewById(R.id.guide_btn_start);
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// AppStart读取的是字符串"true"/"false"
				getSharedPreferences("is_first_login", Context.MODE_PRIVATE).edit()
						.putString("is_first", "false").commit();
				startActivity(new Intent(AppStartGuide.this, Login.class));
				finish();
			}
		});
	}
}
