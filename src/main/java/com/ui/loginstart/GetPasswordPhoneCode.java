/*
 * Provides the first step of password recovery, where the user enters a phone number. On Next, the
 * trimmed text is checked for emptiness and then against checkPhoneNumber; a valid number goes to
 * GetPasswordVerifyCode under the key "gpPhoneNum". The back image and the hardware back key both
 * close the screen. initView also greys out two text views and removes their underlines when their
 * text is spannable.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.ui.widget.NoUnderlineSpan;
import com.utils.ActivityManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetPasswordPhoneCode extends Activity {

	private TextView tips_text_pn;
	private TextView right_pn;
	private Button nextStep;
	private EditText phoneNumEdit;
    private ImageView turnBack;
    private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpassword_phone);
		//初始化管理类
		ActivityManager.getActivityManager().addActivity(this);
		initView();
		
	}
	
	private void initView(){
		tips_text_pn = (TextView)findViewById(R.id.tips_text);
		right_pn = (TextView)findViewById(R.id.right_phonenum);
		nextStep = (Button)findViewById(R.id.btn_next_getpassword);
		turnBack = (ImageView)findViewById(R.id.gpp_turnback_linear);
		phoneNumEdit= (EditText)findViewById(R.id.gp_phonenum);

		NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();
		// Spans are applied only when the view already holds Spannable text; plain text is left as
		// it is.
		if(right_pn.getText() instanceof Spannable){
			Spannable s = (Spannable) right_pn.getText();
			s.setSpan(mNoUnderlineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
	    	s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(tips_text_pn.getText() instanceof Spannable){
			Spannable s2 = (Spannable) tips_text_pn.getText();
			s2.setSpan(mNoUnderlineSpan, 0, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
	    	s2.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s2.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		nextStep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 手机号码验证如果存在则跳转到输入验证码页面反之跳出提示框！	
				String telNum = phoneNumEdit.getText().toString().trim();
				// The length check uses the untrimmed text, so input made only of spaces passes
				// it, trims to "", fails the regex and shows the "incorrect" toast.
				if (phoneNumEdit.getText().length()>0) {
					//电话号码不为空则判断电话号码是否合法
					if (checkPhoneNumber(telNum)) {
						//如果电话号码合法则跳转到验证码输入页面
						Intent intent  = new Intent(GetPasswordPhoneCode.this,GetPasswordVerifyCode.class);
						// The bundle is rebuilt on each valid tap and carries only the trimmed
						// number.
						bundle = new Bundle();
						bundle.putString("gpPhoneNum", telNum);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						//电话号码不合法则弹出提示
						CustomToast.showToast(getApplicationContext(), "手机号码不正确！", 1000);
					}
				} else {
					//电话号码为空时
					CustomToast.showToast(getApplicationContext(), "电话号码不能为空！", 1000);
				}
			}

	
		});
		
		turnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//返回上一个页面
				finish_current();
			}
		});
		
	}
	
	/*
	 * 验证手机格式
	 */
	public boolean checkPhoneNumber(String number) {
	    /*
	    第一位为1，第二位为3、5或8（154除外），其余位为0-9，共11位
	    */
		
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		// [^4,\D] allows any digit except 4 as the third character, so 13812345678 matches and
		// 15412345678 does not; anything other than exactly 11 digits fails.
		Matcher matcher = p.matcher(number);

		// Because the pattern is anchored with ^ and $, find() succeeds only when the whole string
		// matches.
		return matcher.find();
	}
    
	protected void finish_current() {
		finish();
	}
    /* 
     * 
     * 实体键返回键的处理函数，主要重写该方法
     * 
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen itself and returns false; every other key gets the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            //点击返回键后的动作
            finish();//直接关闭当前页面
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    
}
