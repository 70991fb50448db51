/*
 * Account-switch screen whose list holds USER_NUMBER rows from getData. All rows but the last show
 * a name from CommonUtils.getRandomString(5, 2); the last reads "+添加账号" (add account). Tapping the
 * last row opens Login. Tapping any other row toasts its position and makes that row's delete and
 * selected icons visible. ListAccountAdapter reads the activity's data field directly, so data is
 * filled before the adapter is set. The back image finishes the activity; the edit button only
 * shows a toast.
 */
package com.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.loginstart.Login;
import com.ui.widget.CustomToast;
import com.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetChangeAcct extends Activity {
    private ListView listView;
    private List<Map<String, Object>> data;
    private ListAccountAdapter adapter;
    private ImageView turnBackLayout;
    private ImageView imageDelete;
    private ImageView acct_selected;
    private Button acctEdit;
    /**
     * Taken once after the adapter is set, and used by the click listener to recognise the
     * add-account row. With USER_NUMBER 3 it is 3, so position 2 is that row.
     */
    private int listCount;
    private int deleteImages = R.drawable.pic_delete_account;
    private int selectedAccountImages = R.drawable.pic_selected_account;
    /**
     * Rows built by getData, the add-account row included; 3 gives two account rows plus the add
     * row.
     */
    private int USER_NUMBER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_changeacct);
        turnBackLayout = (ImageView) findViewById(R.id.sca_turnback_linear);
        acctEdit = (Button) findViewById(R.id.acct_edit);
        turnBackLayout.setOnClickListener(new SetChangeAcctOnClickListener());
        acctEdit.setOnClickListener(new SetChangeAcctOnClickListener());
        init_listView();
    }

    private void init_listView() {
        listView = (ListView) findViewById(R.id.list_account);
        // Must come before the adapter is created, since ListAccountAdapter.getCount reads
        // data.size().
        data = getData();
        adapter = new ListAccountAdapter(this);
        listView.setAdapter(adapter);
        listCount = adapter.getCount();
        // 最后一项是添加账号，其余项点击后显示删除和选中图标
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looked up inside the clicked row and kept in fields, so they refer to the most
                // recently clicked row.
                imageDelete = (ImageView) view.findViewById(R.id.acct_delete);
                acct_selected = (ImageView) view.findViewById(R.id.acct_selected);
                if (position == listCount-1) {
                    CustomToast.showToast(getApplicationContext(), "你要添加新账号吗？", 1000);
                    Intent i = new Intent(SetChangeAcct.this,Login.class);
                    startActivity(i);
                } else {
                    // Toast text is "你点了" (you clicked) plus the position, e.g. "你点了1" for the
                    // second row.
                    CustomToast.showToast(getApplicationContext(), "你点了" + position, 1000);
                    imageDelete.setVisibility(View.VISIBLE);
                    acct_selected.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private List<Map<String, Object>> getData() {
        // 两个图片，一个用户名
        List<Map<String, Object>> dataLists = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < USER_NUMBER; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // With USER_NUMBER 3, i = 0 and 1 add account rows, and i = 2 adds the add-account row
            // and leaves the loop. Every row carries the same two drawable ids.
            if (i != USER_NUMBER-1) {
                map.put("deleteImages", deleteImages);
                map.put("accountNames", CommonUtils.getRandomString(5, 2));
                map.put("selectedAccounts", selectedAccountImages);
                dataLists.add(map);
            } else {
                map.put("deleteImages", deleteImages);
                map.put("accountNames", "+添加账号");
                map.put("selectedAccounts", selectedAccountImages);
                dataLists.add(map);
                break;
            }
        }
        return dataLists;
    }

    public class ListAccountAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        /**
         * Private, so only SetChangeAcct code can create it, as init_listView does.
         */
        private ListAccountAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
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
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_account,
                        null);
                holder.delete = (ImageView) convertView
                        .findViewById(R.id.acct_delete);
                holder.name = (TextView) convertView.findViewById(R.id.acct_name);
                holder.seleted = (ImageView) convertView
                        .findViewById(R.id.acct_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Values are drawable resource ids stored as Integer, hence the cast before
            // setBackgroundResource.
            holder.delete.setBackgroundResource((Integer) data.get(position)
                    .get("deleteImages"));
            holder.name.setText((String) data.get(position).get("accountNames"));
            holder.seleted.setBackgroundResource((Integer) data.get(position)
                    .get("selectedAccounts"));
            return convertView;
        }
    }

    /**
     * Keeps a list_item_account row's three views as its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        // 三个资源
        public ImageView delete;
        public TextView name;
        public ImageView seleted;
    }

    /**
     * 事件响应
     */
    private class SetChangeAcctOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener class serves both the back image and the edit button, told apart by
            // view id; other ids do nothing.
            switch (v.getId()) {
                case R.id.sca_turnback_linear:
                    finish();
                    break;
                case R.id.acct_edit:
                	CustomToast.showToast(SetChangeAcct.this.getApplicationContext(), "编辑按钮不能控制Listview里面的控件", 1000);
                	break;
                default:
                    break;
            }
        }
    }
}
