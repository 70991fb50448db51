/*
 * Shows a static screen with a back image that closes it.
 */
package com.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavitia.skydance.R;

/**
 * 推荐给好友二维码界面
 */
public class ShareTwoCode extends Activity {

	private ImageView turnBackLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.tuijian_twocode);
		
		turnBackLayout = (ImageView)findViewById(R.id.tjtc_turnback_linear);
		
		// Tapping the back image only calls finish(), which returns to the screen that opened this
		// one, such as Settings.
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
	}

	private void finish_current(){
	         finish();
	       }
}
