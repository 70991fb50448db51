/*
 * Shows the head image for the family id given in the intent extras, and closes the screen when
 * the image is tapped.
 */
package com.ui.friends;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavitia.skydance.R;
import com.utils.HeadImgUtils;

/**
 * 查看头像大图，点击关闭
 */
public class ImageShower extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_shower);

		// With no extras the id stays 0. getInt also returns 0 for a missing key, so both cases
		// show the image mapped to "0".
		int nfamilyid = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			nfamilyid = bundle.getInt("nfamilyid");
		}
		ImageView image = (ImageView) findViewById(R.id.image_shower);
		image.setImageResource(HeadImgUtils.getImgByName(String.valueOf(nfamilyid)));
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
