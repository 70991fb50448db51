/*
 * Shows one user's profile from intent extras: an avatar chosen by nfamilyid, the user id, a level
 * name and the alias. A follow toggle switches the label and adjusts a local fan count. An
 * add-friend button opens the send-text dialog, and showimage_touxiang opens ImageShower with
 * nfamilyid. The count and the follow state live only in this activity instance and are not sent
 * anywhere by this code.
 */
package com.ui.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.HeadImgUtils;
import com.utils.RankUtils;

public class MyHomePage extends Activity{
	private ImageView turnBackLayout;  //顶部回退
	private ToggleButton guanZhuTb;  //关注按键
	private TextView guanZhuTv;  //关注的文字
	private Button addFriend;  //加好友按钮
	private TextView fansNums;  //粉丝数
	
	private ImageView head_image;
	private TextView tv_userid_homepage;
	private TextView tv_nickname_homepage;
	private TextView tv_user_level;
	private int nfamilyid,userid,level1;
	private String  useralias;
	
	private int fansnum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_homepage);
		
		Bundle bundle =this.getIntent().getExtras();
		// Without extras, the three ints stay 0 and useralias stays null, and initViews still runs
		// with those values.
		if(bundle!=null){
			 nfamilyid=bundle.getInt("nfamilyid");
			 userid=bundle.getInt("userid");
			 level1=bundle.getInt("level1");
			 useralias=bundle.getString("useralias");
		}
		initViews();
	}

	private void initViews(){
		guanZhuTb=(ToggleButton) findViewById(R.id.guanzhu_tb);  //关注切换按钮
		guanZhuTv=(TextView) findViewById(R.id.guanzhu_tv);  //当前关注的状态
		addFriend=(Button) findViewById(R.id.hp_add_friend);//加好友按钮事件
		fansNums=(TextView) findViewById(R.id.fans_num);  //粉丝数显示
		
		head_image=(ImageView) findViewById(R.id.head_image);  //头像
		tv_userid_homepage=(TextView) findViewById(R.id.tv_userid_homepage); //id
		tv_nickname_homepage=(TextView) findViewById(R.id.tv_nickname_homepage); //昵称
		tv_user_level=(TextView) findViewById(R.id.tv_user_level);  //等级
		
		turnBackLayout=(ImageView) findViewById(R.id.mhp_turnback_linear);  //回退事件
		// The numeric ids are turned into strings to serve as lookup keys for HeadImgUtils and
		// RankUtils.
		head_image.setImageResource(HeadImgUtils.getImgByName(String.valueOf(nfamilyid)));
		tv_userid_homepage.setText(String.valueOf(userid));
		tv_user_level.setText(RankUtils.getNameByKey(String.valueOf(level1)));
		tv_nickname_homepage.setText(useralias);
		
		turnBackLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tuan_back();
			}
		});
		// fansnum starts at 0 and moves by one per toggle: checking shows 1 with the followed
		// label, and unchecking returns it to 0 with the plain label.
		guanZhuTb.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){  //选中
					guanZhuTv.setText("已关注");
					fansnum++;
					fansNums.setText(String.valueOf(fansnum));
				}else{  //未选中
					fansnum--;
					guanZhuTv.setText("关注");
					fansNums.setText(String.valueOf(fansnum));
				}
			}
		});
		addFriend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddAlertDialog();
			}
			private void AddAlertDialog(){  //显示对话框
				final AlertDialog dlg = new AlertDialog.Builder(MyHomePage.this).create();
				// The dialog is shown before its content is replaced with add_dialog, so its
				// buttons and edit box are looked up on the window afterwards.
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.add_dialog);
				// Clearing this flag lets the dialog's edit box bring up the soft keyboard.
				window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				Button ok = (Button)window.findViewById(R.id.btn_send);
				Button cencel=(Button) window.findViewById(R.id.btn_cencel);
				final EditText edit_text=(EditText) window.findViewById(R.id.edit_add_dialog);
				
				ok.setOnClickListener(new OnClickListener() {   //对话框上送出的按钮事件
					
					@Override
					public void onClick(View v) {
						// Empty text keeps the dialog open with a warning toast; non-empty text is
						// shown in a toast and the dialog is dismissed.
						if(edit_text.length()>0){
							CustomToast.showToast(getApplicationContext(), "发送内容“"+edit_text.getText().toString()+"”成功！", 1000);
							dlg.dismiss();
							}else{
								CustomToast.showToast(getApplicationContext(), "内容不能为空", 1000);
							}

					}
				});
				cencel.setOnClickListener(new OnClickListener() {  //对话框上取消按钮事件
					
					@Override
					public void onClick(View v) {
						CustomToast.showToast(getApplicationContext(), "你点了取消", 1000);
						dlg.dismiss();
					}
				});
			}
		});
		
	}
	
	/**
	 * Takes a View so it can act as a click handler; it forwards nfamilyid under the same key so
	 * that ImageShower receives the same id.
	 */
	public void showimage_touxiang(View v) {   //查看大图
		Intent intent=new Intent(MyHomePage.this,ImageShower.class);
		Bundle bundle =new Bundle();
		bundle.putInt("nfamilyid", nfamilyid);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	protected void tuan_back() {  //回退事件
		finish();		
	}
}
