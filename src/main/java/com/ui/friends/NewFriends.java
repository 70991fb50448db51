/*
 * Displays the new_friends layout with a back button that finishes the activity; no other
 * behaviour is wired up here.
 */
package com.ui.friends;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.quavitia.skydance.R;

public class NewFriends extends Activity{
	private ImageView turnBackLayout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friends);
		turnBackLayout=(ImageView) findViewById(R.id.nf_turnback_linear);//回退按钮
		turnBackLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tuan_back();  //点击回退事件
			}
		});
	}
	
	/**
	 * Finishing removes this screen and returns to the activity that started it.
	 */
	protected void tuan_back() {
		finish();		
	}
}
