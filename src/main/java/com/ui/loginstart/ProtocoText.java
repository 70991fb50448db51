/*
 * Shows the text of the "protocol.txt" asset in a TextView, with a back control that closes the
 * screen. The asset is opened once so getCode can pick a charset from its first two bytes, then
 * opened again, because getCode closes the stream, and read line by line into the view. Read
 * errors are only printed, leaving the view with whatever was appended before.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProtocoText extends Activity {

	private static final String TAG = ProtocoText.class.getSimpleName();
	private ImageView turnBackLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_text);
		TextView tv = (TextView) findViewById(R.id.protocol_text);
		turnBackLayout = (ImageView) findViewById(R.id.pt_turnback_linear);
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
		// 获取Assets对象,asset不能将其字符串值作为程序内的资源而进行索引,它是原始的置于assets文件夹下的
		AssetManager am = getAssets();
		try {
			//获取Assets下的文件。
			InputStream is = am.open("protocol.txt");
			String code = getCode(is);//获取读取该文件的编码字符集(**注意，必须要有编码，否则会出现乱码)
			is = am.open("protocol.txt");
			//使用缓冲字符流逐行读取文件
			BufferedReader br = new BufferedReader(new InputStreamReader(is, code));
			String s = br.readLine();
			int i = 0;
			// Each line gets its own newline appended, so the view keeps the file's line breaks.
			while(s != null){
				tv.append(new StringBuilder(s).append("\n").toString());
				s = br.readLine();
				i++;
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	/********************************************
	 * 实现判断文件的编码
	 *******************************************/
	public String getCode(InputStream is){
		String code;
		try {
			BufferedInputStream bin = new BufferedInputStream(is);
			// Combines the first two bytes into one int: 0xEF then 0xBB gives 0xefbb and "UTF-8",
			// while an empty file gives (-1 << 8) + (-1) = -257, which falls to the GBK default.
			int p = (bin.read() << 8) + bin.read();
			switch (p) {
			case 0xefbb:
				code = "UTF-8";
				break;
			case 0xfffe:
				code = "Unicode";
				break;
			case 0xfeff:
				code = "UTF-16BE";
				break;
			default:
				code = "GBK";
			}
			// Closing here is why onCreate reopens the asset before reading the text.
			is.close();
			return code;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when reading the first bytes fails.
		return null;
	}
	
	
	
	protected void finish_current() {
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and reports the key as not consumed; other keys get the default handling.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {//处理手机返回键
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
