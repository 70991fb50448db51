/*
 * Shows a list of suggested friends built from a random name array, with an avatar and an add
 * button on each row. Tapping a row opens MyHomePage and shows the tapped name in a toast, and
 * tapping the search bar opens AddFriendsSearching. The add button opens a dialog whose send
 * button needs non-empty text before it shows that text in a toast and closes. The names array,
 * the data list and the list positions share one index order.
 */
package com.ui.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriends extends Activity{
	private ImageView turnBackLayout;
	private LinearLayout addFriend_seach;
	
	private ListView lv;
	/**
	 * Generated once per activity instance by CommonUtils; its order fixes the row order, and the
	 * item-click handler indexes into it by position.
	 */
	private String[] names = CommonUtils.getRandomStringArray(5, 20, 2);
	/**
	 * One map per row, keyed "afimg", "afname" and "add"; getView reads back these exact keys and
	 * casts the values.
	 */
	private List<Map<String, Object>> data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friends);
		
		addFriend_seach=(LinearLayout) findViewById(R.id.addfriend_search);  //搜索栏
		turnBackLayout=(ImageView) findViewById(R.id.af_turnback_linear);  //回退按钮
		turnBackLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tuan_back();
			}
		});
		lv=(ListView) findViewById(R.id.list_nf);  //listview
		// data must be filled before the adapter is attached, because getCount reads data.size()
		// as soon as the ListView lays out.
		data= getData();
		MyAdapter adapter =new MyAdapter(AddFriends.this);
		lv.setAdapter(adapter);
		
		init_method();
	}
	
	private void init_method(){
		lv.setOnItemClickListener(new OnItemClickListener() {  //listview的监听事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent=new Intent(AddFriends.this,MyHomePage.class);  //跳转到个人主页
				startActivity(intent);
				// names[position] matches the clicked row because getData adds one row per name in
				// array order, so position 2 shows names[2].
				CustomToast.showToast(getApplicationContext(), "你点了"+names[position], 1000);
			}
		});
		addFriend_seach.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddFriends.this,AddFriendsSearching.class);//跳转到搜索页面
				startActivity(intent);
			}
		});
	}
	
	private List<Map<String, Object>> getData() {  //设置默认模拟数据
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(int i=0;i<names.length;i++){
			Map<String, Object> map =new HashMap<String, Object>();
			map.put("afimg", R.drawable.defalut_headportrait);
			map.put("afname", names[i]);
			map.put("add", R.drawable.pic_add_tianjia);
			list.add(map);
		}
		return list;
	}
	
	protected void tuan_back() {  //回退事件
		finish();		
	}
	
	public class MyAdapter extends BaseAdapter{   //加好友的主要内容
		private LayoutInflater mInflater = null;
		private MyAdapter(Context context){
			mInflater =LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A null convertView means no recycled row exists, so the layout is inflated and its
			// child views are cached in a ViewHolder stored as the tag; a recycled row reuses that
			// tag and skips findViewById.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.list_item_addnewfriend, null);
				holder.image=(ImageView) convertView.findViewById(R.id.afimage);
				holder.name=(TextView) convertView.findViewById(R.id.afname);
				holder.add=(Button) convertView.findViewById(R.id.add_tianjia);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.image.setBackgroundResource((Integer)data.get(position).get("afimg"));
			holder.name.setText((String)data.get(position).get("afname"));
			holder.add.setBackgroundResource((Integer)data.get(position).get("add"));
			// A new listener is set on every bind, so a recycled row's button does not keep the
			// previous row's handler.
			holder.add.setOnClickListener(new OnClickListener() {  //加好友按钮

				@Override
				public void onClick(View v) {
					mInflater.inflate(R.layout.add_dialog, null);
					CustomToast.showToast(getApplicationContext(), "你点了添加按钮！", 1000);
					AddAlertDialog();  //对话框
				}

				private void AddAlertDialog(){  //显示对话框
					// The dialog is shown first and its window content is then replaced with
					// add_dialog; the buttons and edit box are looked up on that window, so they
					// exist only after setContentView.
					final AlertDialog dlg = new AlertDialog.Builder(AddFriends.this).create();
					dlg.show();
					Window window = dlg.getWindow();
					window.setContentView(R.layout.add_dialog);
					// Clearing this flag lets the EditText in the custom content bring up the soft
					// keyboard.
					window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					
					Button ok = (Button)window.findViewById(R.id.btn_send);
					Button cencel=(Button) window.findViewById(R.id.btn_cencel);
					final EditText edit_text=(EditText) window.findViewById(R.id.edit_add_dialog);
					
					ok.setOnClickListener(new OnClickListener() {   //对话框上送出的按钮事件
						
						@Override
						public void onClick(View v) {
							// Empty input keeps the dialog open with a warning; only non-empty
							// text is shown in a toast, and then the dialog closes.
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
			return convertView;
		}
		
	}
	static class ViewHolder{
		public ImageView image;
		public TextView name;
		public Button add;
	}
}
