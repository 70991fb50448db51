/*
 * Shows the more_d layout as a static screen, and a tap on the back image closes this activity
 * through finish_current, which only calls finish().
 */
package com.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavitia.skydance.R;

/**
 * 
 * @ClassName: HelpCenter Description: 帮助中心类
 */
public class HelpCenter extends Activity {

	private ImageView turnBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_d);
		// The cast holds only while md_turnback_linear is an ImageView in more_d; any other view
		// type makes onCreate throw.
		turnBackLayout = (ImageView) findViewById(R.id.md_turnback_linear);
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
	}

	private void finish_current() {
		finish();
	}
}
