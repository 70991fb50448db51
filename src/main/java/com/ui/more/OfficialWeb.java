/*
 * Loads the official site in a web view and closes when the back image is tapped.
 */
package com.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quavitia.skydance.R;
import com.utils.AppData;

/**
 * 官方网站
 */
public class OfficialWeb extends Activity {

	private ImageView turnBackLayout;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.official_web);

		turnBackLayout = (ImageView) findViewById(R.id.ow_turnback_linear);
		webView = (WebView) findViewById(R.id.official_webview);
		// 网页内的链接仍在本页面打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppData.OFFICIAL_WEB_URL);

		// The back image always finishes the activity instead of stepping back through the pages
		// visited in the web view.
		turnBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
