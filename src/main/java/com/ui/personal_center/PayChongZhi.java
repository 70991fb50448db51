/*
 * Recharge screen that shows the coin balance passed in the intent and closes when the back image
 * is tapped.
 */
package com.ui.personal_center;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;

/**
 * 充值界面：显示传入的金币余额"kb"
 */
public class PayChongZhi extends Activity {

	private ImageView turnBackLayout;
	private TextView balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_chongzhi);

		turnBackLayout = (ImageView) findViewById(R.id.pcz_turnback_linear);
		balance = (TextView) findViewById(R.id.pcz_balance);
		// A missing extra shows 0. The sender must put a long, because Bundle.getLong returns the
		// default for an int stored under the same key.
		balance.setText("金币余额：" + getIntent().getLongExtra("kb", 0));

		turnBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
