/*
 * Filters a random name array by the text typed in a search box and lists the matches, with an
 * avatar and an add button on each row. The clear button is visible only while the box has text.
 * Pressing search rebuilds the data list, attaches a fresh adapter and hides the keyboard. Until
 * the first search no adapter is set, so the list stays empty and data stays null. Row taps open
 * MyHomePage, and the add button opens the same send-text dialog used on the add-friends screen.
 */
package com.ui.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendsSearching extends Activity{
	private ImageView turnBackLayout;
	private Button btnSearch;
	private EditText editSearch;
	private ImageButton searchClean;
	
	private ListView lv;
	/**
	 * Built once when the activity is created, so every search filters the same fixed set of
	 * names.
	 */
	private String[] names=CommonUtils.getRandomStringArray(5, 30, 2);
	/**
	 * Replaced on each search; MyAdapter reads it through the outer instance, so the attached
	 * adapter shows the latest search result.
	 */
	private List<Map<String, Object>> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriends_searching);
		
		editSearch=(EditText) findViewById(R.id.af_edit_searching);  //搜索栏编辑框
		btnSearch=(Button) findViewById(R.id.af_btn_search);  //搜索
		searchClean=(ImageButton) findViewById(R.id.af_search_clean);  //清除按钮
		turnBackLayout=(ImageView) findViewById(R.id.afs_turnback_linear); //回退事件
		turnBackLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tuan_back();  //返回
			}
		});
		lv=(ListView) findViewById(R.id.afs_listview);  //listview

		listening_method();
	}
	
	private void listening_method(){
		editSearch.addTextChangedListener(new TextWatcher() {  //编辑框内容发生变化时事件，对清除按键的事件

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Checks the box's current length rather than the count argument, so both typing
				// and the clear button's setText("") set the visibility.
				if(editSearch.length()>0){
					searchClean.setVisibility(View.VISIBLE);
				}else{
					searchClean.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		
		btnSearch.setOnClickListener(new OnClickListener() { //搜索按钮点击事件

			@Override
			public void onClick(View v) {
				// Empty input is rejected with a toast, and the previous results and adapter stay
				// as they were.
				if(editSearch.length()>0){
					String str= editSearch.getText().toString();
					data = getData(names.length,str);  //获取搜索条件内部数据
					// An empty result still attaches a new adapter, which clears any earlier
					// matches from the list.
					if(data.isEmpty())
						CustomToast.showToast(getApplicationContext(), "搜索结果不存在", 1000);
					MyAdapter adapter =new MyAdapter(AddFriendsSearching.this);
					lv.setAdapter(adapter);
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //点搜索后出现的软键盘隐藏
				}else{
					CustomToast.showToast(getApplicationContext(), "请输入搜索内容", 1000);
				}
			}
		});
		
		searchClean.setOnClickListener(new OnClickListener() {  //清除按钮的点击事件

			@Override
			public void onClick(View v) {
					editSearch.setText("");
					searchClean.setVisibility(View.GONE);
			}
		});
		
		lv.setOnItemClickListener(new OnItemClickListener() {   //listview条目的点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				// The name is read from the tapped row's own TextView rather than from data, so it
				// matches what the row currently shows.
				TextView tname=(TextView) view.findViewById(R.id.afname);
				Intent intent =new Intent(AddFriendsSearching.this,MyHomePage.class);
				startActivity(intent);
				CustomToast.showToast(getApplicationContext(), "你要加“"+tname.getText().toString()+"”为好友？", 1000);
			}
		});
	}
	
	/**
	 * Keeps each name that contains str anywhere, using a case-sensitive indexOf. For example,
	 * with str "ab", "xaby" is kept and "ABy" is skipped. Rows keep the array order. The keys
	 * differ from the add-friends screen and must match those read in getView.
	 */
	private List<Map<String, Object>> getData(int n,String str) {  //获取包含搜索内容的模拟数据
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(int i=0;i<names.length;i++){
			if((names[i].indexOf(str))==-1)
				continue;
			Map<String, Object> map =new HashMap<String, Object>();
			map.put("afsname", names[i]);
			map.put("afsimageId", R.drawable.defalut_headportrait);
			map.put("afstianjia", R.drawable.pic_add_tianjia);
			list.add(map);
		}
		return list;
	}
	
	protected void tuan_back() {  //回退按钮事件
		finish();		
	}
	
	public class MyAdapter extends BaseAdapter{  //好友加个条目中间部分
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
			// A null convertView means a new row is inflated and its views are cached in a
			// ViewHolder tag; a recycled row reuses the tag instead of looking up its views again.
			ViewHolder holder=null;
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
			holder.image.setBackgroundResource((Integer)data.get(position).get("afsimageId"));
			holder.name.setText((String)data.get(position).get("afsname"));
			holder.add.setBackgroundResource((Integer)data.get(position).get("afstianjia"));
			// Set again on every bind, so a recycled row's button always opens the dialog for the
			// current binding.
			holder.add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mInflater.inflate(R.layout.add_dialog, null);
					CustomToast.showToast(getApplicationContext(), "你点了添加按钮！", 1000);
					AddAlertDialog();  //对话框
				}

				// Shows the dialog first and then replaces its window content, so the send and
				// cancel buttons and the edit box can only be found after setContentView. Clearing
				// the input-method flag lets the edit box raise the keyboard. Send needs non-empty
				// text before it shows a toast and dismisses the dialog.
				private void AddAlertDialog(){  //显示对话框
					final AlertDialog dlg = new AlertDialog.Builder(AddFriendsSearching.this).create();
					dlg.show();
					Window window = dlg.getWindow();
					window.setContentView(R.layout.add_dialog);
					window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					
					Button ok = (Button)window.findViewById(R.id.btn_send);
					Button cencel=(Button) window.findViewById(R.id.btn_cencel);
					final EditText edit_text=(EditText) window.findViewById(R.id.edit_add_dialog);
					
					ok.setOnClickListener(new OnClickListener() {   //对话框上送出的按钮事件
						
						@Override
						public void onClick(View v) {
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
	/**
	 * Holds the three child views of one list_item_addnewfriend row for this screen's adapter.
	 */
	static class ViewHolder{
		public ImageView image;
		public TextView name;
		public Button add;
	}
}
