/*
 * Shows the more_b layout as a static screen, and a tap on the back image closes this activity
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
 * 应用推荐
 *
 */
public class AppRecommend extends Activity{
	
	private ImageView turnBackLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_b);
		
		// The cast holds only while mb_turnback_linear is an ImageView in more_b, despite the
		// "Layout" in the field name.
		turnBackLayout = (ImageView) findViewById(R.id.mb_turnback_linear);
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
