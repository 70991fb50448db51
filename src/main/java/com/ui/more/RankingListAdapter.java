/*
 * Binds the rank maps filled by the RankListTab fragments to list_item_rank rows showing a 1-based
 * rank, name, id and count. It keeps the fragment's list object itself, so getCount follows that
 * list's size.
 */
package com.ui.more;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;

import java.util.List;
import java.util.Map;

public class RankingListAdapter extends BaseAdapter{
    private LayoutInflater mInflater = null; 
    private List<Map<String, Object>> data;
    
    RankingListAdapter(FragmentActivity context, List<Map<String, Object>> data) { 
        //根据context上下文加载布局.
        this.mInflater = LayoutInflater.from(context);
        //获取传递过来的数据集
        this.data = data;
        } 

  
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map; showPosition depends on this.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public String showPosition(int position) {
        // Converts the 0-based position into the shown rank: position 0 calls getItem(1), whose
        // text is "1".
        return getItem(position + 1).toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RankingListAdapter.ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Fresh rows get their TextViews found once and stored as the view's tag, so recycled
            // rows reuse them.
            convertView = mInflater.inflate(R.layout.list_item_rank, null); 
           
            holder.ranknum = (TextView) convertView.findViewById(R.id.rank_num);
            holder.name = (TextView) convertView.findViewById(R.id.rank_name);
            holder.id = (TextView) convertView.findViewById(R.id.rank_id); 
            holder.rankcount = (TextView) convertView.findViewById(R.id.rank_count);
            convertView.setTag(holder); 
         } else { 
            holder = (RankingListAdapter.ViewHolder) convertView.getTag(); 
        }
        holder.ranknum.setText(showPosition(position));
        holder.name.setText((String) data.get(position).get("ranknames"));
        // The fragments store ids and counts as Integer, so String.valueOf turns them into text;
        // the name is already a String.
        holder.id.setText(String.valueOf(data.get(position).get("rankids")));
        holder.rankcount.setText(String.valueOf(data.get(position).get("rankcounts")));
        return convertView;
    } 
    class ViewHolder { 
        public ImageView image; 
        public TextView ranknum;
        public TextView name;
        public TextView id;
        public TextView rankcount;
    } 
}
