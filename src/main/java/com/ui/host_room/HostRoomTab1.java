/*
 * Shows a room's public message feed as a list of styled text rows. EventBus handlers run on the
 * main thread and turn chat, gift, room-join, leave or kick, and user-entered events into field
 * maps in the shared list data. After each add they post HostRoomMsgReceive(0), refresh the
 * adapter and scroll to the newest row. The adapter picks each row's text by its msgtype byte, and
 * compares srcid and toid with the logged-in user id to choose wording, colours and clickable
 * names. A click on a name posts a HostRoomMsgReceive event that carries that user's id and alias.
 */
package com.ui.host_room;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.hr_face_emotion.StringUtils;
import com.ui.hr_gift.GetGiftByIdsUtils;
import com.utils.CommonUtils;
import com.utils.RankUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logic.IoRoomClientProcess;

public class HostRoomTab1 extends Fragment {
	
	private BaseAdapter adapter;
	private ListView listView;																
	/**
	 * One map per row, keyed by field name. Every entry must hold msgtype as a Byte and srcid and
	 * toid as Integers, because getView casts all three before it looks at the message type.
	 */
	private List<Map<String, Object>> data;
	private SharedPreferences sharedPreferences;
	
	Activity mActivity;
	/**
	 * The logged-in user's id, read once per view. It is 0 if no id is stored. getView compares it
	 * with srcid and toid to pick the "您" (you) wording.
	 */
	int currentUserid_int;
	int count=1;
	/**
	 * Makes sure the placeholder row from getData is removed only once, even when the view is
	 * created again.
	 */
	private boolean deleteone = true;
	private boolean attention_if = true;
	
	/**
	 * These flags tell a clickable name which party to report. SENDER_TAB1 spans sit on the
	 * recipient's name and post toid and toalias. RECEIVER_TAB1 spans sit on the sender's name and
	 * post srcid and srcalias.
	 */
	private int SENDER_TAB1 = 0;
	private int RECEIVER_TAB1 = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.host_room_tab1, container, false);
		System.out.println("##################HostRoomTab1--------onCreateView()#########################");
		mActivity = this.getActivity();
		// Handlers are found by the onEventMainThread name and run on the main thread, so data
		// only changes on the thread the adapter reads it from. Registered with the first view
		// only, as the fragment may get a new view; registration is undone in onDestroy.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		
		// The same private preferences file is opened each time a view is created, so a changed
		// stored user id is picked up on the next view.
		sharedPreferences = getActivity().getSharedPreferences("loginInfo.txt",
				Activity.MODE_PRIVATE);	
		currentUserid_int = sharedPreferences.getInt("userid", 0);
		
		listView = (ListView) v.findViewById(R.id.hr_lv_tab1);
		// A new view of the same fragment keeps the messages and shows them with the same adapter.
		if(data == null)
			data = getData();
		
        // The first view creates the adapter. Later views attach the same adapter, so rows already
        // received are shown without rebuilding.
        if(adapter == null){
        	adapter = new MyFrag1ListAdapter(getActivity());
            listView.setAdapter(adapter);
        }else{
        	listView.setAdapter(adapter);
        }
        //------ 删除初始那个提示条语句
        if(deleteone){
        	deleteone = false;
    		data.remove(0);
    		adapter.notifyDataSetChanged();
        }
        
		return v;
	}
	
	/**
	 * Builds the one-row starting list. It exists only to be removed in onCreateView.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", " [提示] 欢迎来到"+CommonUtils.getRandomString(5, 2)+"房间关注房间");
		list.add(map);
		
		return list;
	}
	
	
	/**
	 * A message with what 0 makes the handler refresh the list on the thread it was created on.
	 * Any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == 0) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	// 接受空中其他用户对主持人说的普通消息
	public void onEventMainThread(IoRoomClientProcess.RoomChatMsg info) {
		// Caps the feed by clearing every row once it holds more than 200. The 201st entry is
		// kept, and the 202nd event wipes the list before it adds its own row. This handler also
		// refreshes right after clearing. The other handlers rely on the refresh that follows
		// their add.
		if(data.size() > 200){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// Rows whose isprivate is 1 are dropped here, so no map, event or refresh follows for
		// them.
		if (info.isprivate != 1) {// 若不是私聊消息
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("vcbid", info.vcbid);
			map.put("dstvcbid", info.dstvcbid);
			map.put("srcplatformid", info.srcplatformid);
			map.put("dstplatformid", info.dstplatformid);
			map.put("srcid", info.srcid);
			map.put("toid", info.toid);
			map.put("srclevel", info.srclevel);
			map.put("srcsealid", info.srcsealid);
			map.put("familyid", info.familyid);
			// The message type is copied as received. getView casts it to Byte and chooses the row
			// layout from it, for example 0 or 13 for chat, 3 or 30 for horn messages, and 5 or 16
			// for plain HTML.
			map.put("msgtype", info.msgtype);
			map.put("textlen", info.textlen);
			map.put("banonymous", info.banonymous);
			map.put("srcalias", info.srcalias);
			map.put("toalias", info.toalias);
			map.put("content", info.content);
			data.add(map);
			// Tells other listeners that a new public row arrived. Each handler in this class
			// posts the same event after adding its row.
			EventBus.getDefault().post(new HostRoomMsgReceive(0));
			
			adapter.notifyDataSetChanged();
	        // Scrolls to the last index so the newest row stays in view. It runs after
	        // notifyDataSetChanged so the list already knows the new count.
	        listView.setSelection(data.size() - 1);
		}
	}

	/**
	 * Turns a gift record into a row of type 4. Unlike chat, there is no private filter: every
	 * gift record is added.
	 */
	public void onEventMainThread(IoRoomClientProcess.TradeGiftRecord info) {
		if(data.size() > 200){
			data.clear();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("vcbid", info.vcbid);
		map.put("dstvcbid", info.dstvcbid);
		map.put("srcplatformid", info.srcplatformid);
		map.put("dstplatformid", info.dstplatformid);
		
		map.put("srcid", info.srcid);
		map.put("toid", info.toid);
		// The literal is cast to byte so it is stored boxed as a Byte. A plain 4 would box to
		// Integer and fail the Byte cast in getView.
		map.put("msgtype", (byte)4);
		map.put("banonymous", info.banonymous);
		map.put("srcalias", info.srcalias);
		map.put("toalias", info.toalias);
		map.put("giftid", info.giftid);
		map.put("count", info.count);
		map.put("action", info.action);
		map.put("servertype", info.servertype);
		map.put("casttype", info.casttype);
		map.put("time", info.time);
		map.put("oldcount", info.oldcount);
		map.put("flyid", info.flyid);
		map.put("reserve", info.reserve);
		map.put("tolevel", info.tolevel);
		map.put("srclevel", info.srclevel);
		map.put("sztext", info.sztext);
		
		data.add(map);
		EventBus.getDefault().post(new HostRoomMsgReceive(0));
		
		adapter.notifyDataSetChanged();
        listView.setSelection(data.size() - 1);
	}
	
	/**
	 * Turns the join-room response into the welcome row, type 21, with the room name, room id and
	 * welcome notice.
	 */
	public void onEventMainThread(IoRoomClientProcess.JoinRoomResponseInfo info) {
		if (data.size() > 200) {
			data.clear();
		}
		System.out.println("########Tab1公聊收到欢迎词内容------------->"+info.welcome_notice);
		System.out.println("########Tab1公聊收到房间名字------------->"+info.vcbname);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("vcbid", info.vcbid);
		map.put("welcome_notice", info.welcome_notice);//通知内容
		map.put("carid", info.carid);
		map.put("vcbname", info.vcbname);//主播房间名字
		// Zeros and empty aliases fill the fields that getView reads for every row. Without them
		// the Integer casts would get null.
		map.put("srcid", 0);
		map.put("toid", 0);
		// Type 21 is built only here. getView's case 21 reads vcbname, vcbid and welcome_notice
		// from it.
		map.put("msgtype", (byte)21);
		map.put("srcalias", "");
		map.put("toalias", "");
		data.add(map);
		EventBus.getDefault().post(new HostRoomMsgReceive(0));
		
		adapter.notifyDataSetChanged();
        listView.setSelection(data.size() - 1);
	}
	
	/**
	 * Only cmdtype 0 is handled, and it adds a leave-or-kick row. Any other cmdtype is ignored
	 * here.
	 */
	public void onEventMainThread(HostRoomTab1MsgReceive info) {

		if (info.cmdtype == 0) {
			System.out.println("--------------Tab1接收到踢人和退出房间消息-------------");
			if(data.size() > 200){
				data.clear();
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// The room, source, target and reason ids use keys ending in _t, which only case 22
			// reads. srcid and toid are set to 0 below, so the shared casts in getView still get
			// an Integer.
			map.put("roomid_t", info.info.roomid);
			map.put("srcid_t", info.info.srcid);
			map.put("toid_t", info.info.toid);
			map.put("reasonid_t", info.info.reasonid);
			map.put("msgtype", (byte)22);
			map.put("srcid", 0);
			map.put("toid", 0);
			// Case 22 uses srcalias as the kicker's name and toalias as the name of the user who
			// left or was removed.
			map.put("srcalias", info.srcname);
			map.put("toalias", info.toname);
			data.add(map);
			EventBus.getDefault().post(new HostRoomMsgReceive(0));
			
			adapter.notifyDataSetChanged();
	        listView.setSelection(data.size() - 1);
		}
	}
	
	/**
	 * Turns a user-info event into an entered-room row, type 23. It carries the user's level, used
	 * for a level image and rank name.
	 */
	public void onEventMainThread(IoRoomClientProcess.RoomUserInfo info) {
		if(data.size() > 200){
			data.clear();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", info.userid);
		map.put("vcbid", info.vcbid);
		map.put("level1", info.level1);
		map.put("nfamilyid", info.nfamilyid);
		map.put("starflag", info.starflag);
		map.put("gender", info.gender);
		map.put("carid", info.carid);
		map.put("rmbid", info.rmbid);
		map.put("useralias", info.useralias);
		map.put("msgtype", (byte)23);
		// The user is stored as both sender and target. This lets the SENDER_TAB1 span on the name
		// report this user through toid and toalias.
		map.put("srcid", info.userid);
        map.put("toid", info.userid);
        map.put("srcalias", info.useralias);
        map.put("toalias", info.useralias);
		
		data.add(map);
		EventBus.getDefault().post(new HostRoomMsgReceive(0));
		
		adapter.notifyDataSetChanged();
        listView.setSelection(data.size() - 1);
	}
	
	/**
	 * Undoes the registration from onCreateView. This stops events reaching a destroyed fragment
	 * whose list and adapter are no longer shown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Renders data rows into a single TextView each. It reads data live, so the count and content
	 * always follow the list's current state.
	 */
	class MyFrag1ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater= null;
		private  MyFrag1ListAdapter(Context context){
			this.mInflater= LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the map. Callers that want the row must index data.
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder;
			// A new row view is inflated only when none is recycled. The holder keeps the TextView
			// so later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gong_liao_list_item, parent, false);
				holder.text = (TextView)convertView.findViewById(R.id.msg_room_id);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			String srcalias_s;
        	String toalias_r;
        	int srcid_int;
        	int toid_int;
        	
        	// These three are read for every row before the switch, which is why every handler
        	// stores srcid and toid as Integer. A missing srcalias just gives null.
        	srcalias_s = (String) data.get(position).get("srcalias");
        	srcid_int = (Integer) data.get(position).get("srcid");
        	toid_int = (Integer) data.get(position).get("toid");
			// Unboxing the Byte picks the layout. A msgtype with no case leaves the TextView's
			// text unchanged.
			switch ((Byte) data.get(position).get("msgtype")) {
			case 21:// 进入房间消息
				String roomName = (String)data.get(position).get("vcbname");
				String roomId = String.valueOf(data.get(position).get("vcbid"));
				// Prefixing the full-width colon means the length is greater than 1 only when the
				// notice adds text. An empty notice gives "：" of length 1 and drops the colon and
				// pink part.
				String welString = "："+data.get(position).get("welcome_notice");
				String spanString;
				if(welString.length()>1){
					spanString = " [提示] 欢迎来到"+roomName+"("+roomId+")"+"房间"+welString;
				}else{
					spanString = " [提示] 欢迎来到"+roomName+"("+roomId+")"+"房间";
				}
				SpannableString span = new SpannableString(spanString);
				ForegroundColorSpan color_blue = new ForegroundColorSpan(Color.rgb(0, 149, 255));
				// " [提示] 欢迎来到" is 10 characters, so blue runs from 10 over name + "(" + id + ")"
				// and ends at 12 + both lengths. With name "ABC" and id "123" it covers 10 to 18.
				span.setSpan(color_blue, 10, 12+roomId.length()+roomName.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				if(welString.length()>1){
					ForegroundColorSpan styleSpan2 = new ForegroundColorSpan(Color.rgb(255, 77, 177));
					// Pink covers the colon and the notice, counted back from the end. For
					// example, with notice "hi" the last 3 characters are pink.
					span.setSpan(styleSpan2, spanString.length()-welString.length(), spanString.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				}
				holder.text.setText(span);
				break;
			// Chat message, drawn the same way as case 0. The wording depends on whether the
			// target is everyone (toid 0), and whether the current user sent it, received it, or
			// neither.
			case 13:// 对自己说、对别人说
				if(toid_int==0){//所有人
					toalias_r="所有人";
					System.out.println("##############------>"+Html.fromHtml(data.get(position).get("content").toString()));
					if(currentUserid_int==srcid_int){// 自己是发送者 
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	// Concatenating into a String keeps only the characters from Html.fromHtml
			        	// and drops its styling. getEmotion_ColorBarContent then builds the spans
			        	// from that plain text.
			        	String spanString_content = " 您 对 "+toalias_r +"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	
			        	holder.text.setText(span_content);
			        	
			        }else{
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	String spanString_content = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+ "对 "+toalias_r +"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	
			        	MyTab1ClickableSpan span_myclick1 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
				        // The click range covers the leading space, the alias and the id in
				        // brackets. For alias "Al" and id 12 in " Al(12)对 所有人：hi", the end is
				        // 2+3+2 = 7, covering indexes 0 to 6.
				        span_content.setSpan(span_myclick1, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				        
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
				        holder.text.setText(span_content);
				        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
			        }
				}else{// toid不是0，toid有人
					toalias_r = (String) data.get(position).get("toalias");
					if(currentUserid_int==srcid_int){// 自己是发送者  
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	// " 您 对" is 4 characters, so the target's name starts at 4. For target
			        	// "Bo" and id 7 in " 您 对Bo(7)：hi", the click runs from 4 to 2+6+1 = 9,
			        	// which is "Bo(7)".
			        	String spanString_content = " 您 对"+toalias_r+"("+String.valueOf(toid_int)+")"+"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	// 创建点击事件
			        	MyTab1ClickableSpan span_myclick2 = new MyTab1ClickableSpan(position, SENDER_TAB1);
			        	// 事件添加到文字上
			        	span_content.setSpan(span_myclick2, 4, toalias_r.length()+6+String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// 文字颜色
			        	ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.BLACK);
			        	// Black starts one past the full-width colon. In the "Bo"/7 example it
			        	// starts at 2+7+1 = 10, the first character of the message text.
			        	span_content.setSpan(styleSpan, toalias_r.length()+7+String.valueOf(toid_int).length(), spanString_content.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
			        	holder.text.setText(span_content);
				        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				        
			        }else if(currentUserid_int==toid_int){// 自己是接收者  
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	// The sender's alias and id are clickable from index 0. The pink span then
			        	// begins 6 past the alias and id lengths.
			        	String spanString_content = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+"对 您："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	// 创建点击事件
			        	MyTab1ClickableSpan span_myclick2 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
			        	// 事件添加到文字上
			        	span_content.setSpan(span_myclick2, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// 文字颜色
			        	ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.rgb(255, 77, 177));
			        	// In " Al(12)对 您：hi" the start is 2+6+2 = 10. That is the full-width
			        	// colon, so pink covers the colon and the text.
			        	span_content.setSpan(styleSpan, srcalias_s.length()+6+String.valueOf(srcid_int).length(), spanString_content.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
			        	holder.text.setText(span_content);
				        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				        
			        }else{// 自己既不是发送者  也不是接受者
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	// Both names are clickable: the sender's with a RECEIVER_TAB1 span and the
			        	// target's with a SENDER_TAB1 span.
			        	String spanString_content = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+"对"+toalias_r+"("+String.valueOf(toid_int)+")"+"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	// 创建点击事件
			        	MyTab1ClickableSpan span_myclick1 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
			        	MyTab1ClickableSpan span_myclick2 = new MyTab1ClickableSpan(position, SENDER_TAB1);
			        	// 事件添加到文字上
			        	span_content.setSpan(span_myclick1, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// The second span skips the single "对" character. For " Al(12)对Bo(7)：hi"
			        	// it runs from 2+4+2 = 8 to 2+2+2+6+1 = 13, which is "Bo(7)".
			        	span_content.setSpan(span_myclick2, srcalias_s.length()+4+String.valueOf(srcid_int).length(), srcalias_s.length()+String.valueOf(srcid_int).length() + toalias_r.length()+6 + String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// 文字颜色
			        	ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.BLACK);
			        	// Starts where the target's span ends, at the full-width colon. In the
			        	// example it runs from 13 to the end.
			        	span_content.setSpan(styleSpan, srcalias_s.length()+String.valueOf(srcid_int).length() + toalias_r.length()+6 + String.valueOf(toid_int).length(), spanString_content.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
						holder.text.setText(span_content);
						holder.text.setMovementMethod(LinkMovementMethod.getInstance());
			        }
				}
				break;
			// System message, shown as plain HTML text with no prefix or click.
			case 5:// 系统消息
				
				CharSequence contentString = Html.fromHtml(data.get(position).get("content").toString());
				holder.text.setText(contentString);
				break;
				
			case 19:// 车行公告
				CharSequence contentString1 = Html.fromHtml(data.get(position).get("content").toString());
				String spanString1 = "[车行公告] ";
				SpannableStringBuilder span3 = StringUtils.getSystemGuangboContentReplace(getActivity(), spanString1);
				SpannableStringBuilder span4 = new SpannableStringBuilder(contentString1);
				span3.append(span4);
				ForegroundColorSpan color = new ForegroundColorSpan(Color.rgb(255, 0, 255));
	        	// "[车行公告] " is 7 characters, so magenta starts at the appended notice text. This
	        	// holds while the helper's builder keeps those 7 characters.
	        	span3.setSpan(color, 7, span3.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
	        	holder.text.setText(span3);
				break;
			case 1:// 临时公告
				CharSequence contentString2 = Html.fromHtml(data.get(position).get("content").toString());
				String spanString5 = "[临时公告] "+srcalias_s+"("+String.valueOf(srcid_int)+")发布："+contentString2;
	        	// 创建点击事件
	        	SpannableString span5_replace = StringUtils.getLinShiContentReplace(getActivity(), spanString5);
	        	// Only the poster's alias and id are clickable. The end drops the content and the
	        	// 3-character "发布：". For "[临时公告] Al(12)发布：hi" of length 18, the span runs from 7
	        	// to 18-2-3 = 13.
	        	MyTab1ClickableSpan span5_myclick1 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
	        	// 事件添加到文字上
	        	span5_replace.setSpan(span5_myclick1, 7, spanString5.length()- contentString2.length()- 3, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
	        	holder.text.setText(span5_replace);
	        	break;
	        // System notice. The helper styles the "[系统公告]：" prefix plus the text, with no
	        // clickable name.
	        case 15:// 普通系统公告
				CharSequence contentString3 = Html.fromHtml(data.get(position).get("content").toString());
				String spanString6 = "[系统公告]："+contentString3;
				SpannableString span6 = StringUtils.getSystemContentReplace(getActivity(), spanString6);
				holder.text.setText(span6);
				break;
			case 12:
				CharSequence contentString4 = Html.fromHtml(data.get(position).get("content").toString());
				String spanString7 = "[小喇叭系统广播] "+contentString4;
				SpannableStringBuilder span7 = StringUtils.getSystemGuangboContentReplace(getActivity(), spanString7);
				// "[小喇叭系统广播] " is 10 characters, so red starts at the broadcast text and runs to
				// the end.
				span7.setSpan(new ForegroundColorSpan(Color.RED), 10, spanString7.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				holder.text.setText(span7);
				break;
			case 3:// 小喇叭文本消息
				CharSequence contentString8 = Html.fromHtml(data.get(position).get("content").toString());
				String spanString8 = "[小喇叭] "+srcalias_s+"("+String.valueOf(srcid_int)+") ："+contentString8;
				SpannableString span8 = StringUtils.getLittleBarContentReplace(getActivity(), spanString8);
				MyTab1ClickableSpan span8_myclick8 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
				// "[小喇叭] " is 6 characters, and the end drops the content and the colon. For
				// "[小喇叭] Al(12) ：hi" of length 16, the span runs from 6 to 13 and includes the
				// space before the colon.
				span8.setSpan(span8_myclick8, 6, spanString8.length()-contentString8.length()-1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				holder.text.setText(span8);
				break;
			// Built exactly like case 3 with a different tag. The tags have the same length, so
			// the same offsets 6 and length-content-1 apply.
			case 30:// 大喇叭文本消息
				CharSequence contentString9 = Html.fromHtml(data.get(position).get("content").toString());
				String spanString9 = "[大喇叭] "+srcalias_s+"("+String.valueOf(srcid_int)+") ："+contentString9;
				SpannableString span9 = StringUtils.getLittleBarContentReplace(getActivity(), spanString9);
				MyTab1ClickableSpan span9_myclick9 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
				span9.setSpan(span9_myclick9, 6, spanString9.length()-contentString9.length()-1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				holder.text.setText(span9);
				break;
			// Same layout and offsets as case 13.
			case 0:// 空中普通聊天消息
				if(toid_int==0){//所有人
					toalias_r="所有人";
					if(currentUserid_int==srcid_int){// 自己是发送者 
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	String spanString_content = " 您 对 "+toalias_r +"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	
			        	holder.text.setText(span_content);
			        	
			        }else{
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	String spanString_content = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+ "对 "+toalias_r +"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	
			        	MyTab1ClickableSpan span_myclick1 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
				        span_content.setSpan(span_myclick1, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				        
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
				        holder.text.setText(span_content);
				        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
			        }
				}else{// toid不是0，toid有人
					toalias_r = (String) data.get(position).get("toalias");
					if(currentUserid_int==srcid_int){// 自己是发送者  
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	String spanString_content = " 您 对"+toalias_r+"("+String.valueOf(toid_int)+")"+"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	// 创建点击事件
			        	MyTab1ClickableSpan span_myclick2 = new MyTab1ClickableSpan(position, SENDER_TAB1);
			        	// 事件添加到文字上
			        	span_content.setSpan(span_myclick2, 4, toalias_r.length()+6+String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// 文字颜色
			        	ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.BLACK);
			        	span_content.setSpan(styleSpan, toalias_r.length()+7+String.valueOf(toid_int).length(), spanString_content.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
			        	holder.text.setText(span_content);
				        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				        
			        }else if(currentUserid_int==toid_int){// 自己是接收者  
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	String spanString_content = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+"对 您："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	// 创建点击事件
			        	MyTab1ClickableSpan span_myclick2 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
			        	// 事件添加到文字上
			        	span_content.setSpan(span_myclick2, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// 文字颜色
			        	ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.rgb(255, 77, 177));
			        	span_content.setSpan(styleSpan, srcalias_s.length()+6+String.valueOf(srcid_int).length(), spanString_content.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
			        	holder.text.setText(span_content);
				        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				        
			        }else{// 自己既不是发送者  也不是接受者
			        	CharSequence content = Html.fromHtml(data.get(position).get("content").toString());
			        	String spanString_content = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+"对"+toalias_r+"("+String.valueOf(toid_int)+")"+"："+content;
			        	SpannableString span_content = StringUtils.getEmotion_ColorBarContent(getActivity(), spanString_content);
			        	// 创建点击事件
			        	MyTab1ClickableSpan span_myclick1 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
			        	MyTab1ClickableSpan span_myclick2 = new MyTab1ClickableSpan(position, SENDER_TAB1);
			        	// 事件添加到文字上
			        	span_content.setSpan(span_myclick1, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	span_content.setSpan(span_myclick2, srcalias_s.length()+4+String.valueOf(srcid_int).length(), srcalias_s.length()+String.valueOf(srcid_int).length() + toalias_r.length()+6 + String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	// 文字颜色
			        	ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.BLACK);
			        	span_content.setSpan(styleSpan, srcalias_s.length()+String.valueOf(srcid_int).length() + toalias_r.length()+6 + String.valueOf(toid_int).length(), spanString_content.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
			        	
			        	holder.text.setHighlightColor(Color.rgb(0, 191, 255));
						holder.text.setText(span_content);
						holder.text.setMovementMethod(LinkMovementMethod.getInstance());
			        }
				}
				break;
			// Text that is already formatted, shown from its HTML as is.
			case 16:// 格式化好的文本，可直接输出
				CharSequence contentString10 = Html.fromHtml(data.get(position).get("content").toString());
				holder.text.setText(contentString10);
				break;
			// Gift row. The text is the name-and-count line, then the gift image built from the
			// gift id, then "，共N个". Wording and spans depend on whether the current user gave or
			// received the gift, and on the anonymous flag.
			case 4:// 送礼消息
				toalias_r = (String) data.get(position).get("toalias");
				String giftCount = String.valueOf(data.get(position).get("count"));
				String giftId = String.valueOf(data.get(position).get("giftid"));
				// Cast to Integer, so the gift handler's banonymous value must box as an Integer.
				// The value 0 means the giver is named, and anything else shows "神秘人".
				int banonymous = (Integer) data.get(position).get("banonymous");
				if(currentUserid_int==srcid_int){// 若自己是赠送者
					
					// " 您 送给" is 5 characters. For target "Bo" and id 7, the target part "Bo(7)"
					// occupies indexes 5 to 9 and the full-width colon is at 10.
					String spanString11 = " 您 送给"+toalias_r+"("+String.valueOf(toid_int)+")"+"："+giftCount+"个"+GetGiftByIdsUtils.getGiftName(giftId);
					
					String spanString12 = giftId;
					String spanString13 = "，共"+giftCount+"个";
					SpannableStringBuilder span11 = new SpannableStringBuilder(spanString11);
					SpannableStringBuilder span12 = StringUtils.replaceStringToGiftImage(getActivity(), spanString12);
					SpannableStringBuilder span13 = new SpannableStringBuilder(spanString13);
					
					span11.append(span12);
					span11.append(span13);
					
					MyTab1ClickableSpan span11_myclick3 = new MyTab1ClickableSpan(position, SENDER_TAB1);
	        		// The click ends at 2+7+1 = 10 in the "Bo"/7 example, so only "Bo(7)" reports
	        		// the target.
	        		span11.setSpan(span11_myclick3, 5, toalias_r.length()+7+String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);// 用户点击
	        		ForegroundColorSpan color1 = new ForegroundColorSpan(Color.rgb(50, 205, 50));
	        		// Green starts after the colon, at 2+8+1 = 11 in the example. It runs to the
	        		// builder's full length, so the gift image and the "，共N个" text are green too.
	        		span11.setSpan(color1, toalias_r.length()+8+String.valueOf(toid_int).length(), span11.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
	        		
	        		holder.text.setText(span11);
	        		holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				}else if(currentUserid_int==toid_int){// 若自己是接受者
					
					if(banonymous==0){// 若不是神秘人
						
						// "送给 您：" is 5 characters after the sender's bracketed id, so the count
						// starts at alias + id + 8.
						String spanString11 = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+"送给 您："+giftCount+"个"+GetGiftByIdsUtils.getGiftName(giftId);
						
						String spanString12 = giftId;
						String spanString13 = "，共"+giftCount+"个";
						SpannableStringBuilder span11 = new SpannableStringBuilder(spanString11);
						SpannableStringBuilder span12 = StringUtils.replaceStringToGiftImage(getActivity(), spanString12);
						SpannableStringBuilder span13 = new SpannableStringBuilder(spanString13);
						
						span11.append(span12);
						span11.append(span13);
						
						MyTab1ClickableSpan span11_myclick3 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
		        		// Covers the leading space, the alias and the id, as in the chat rows.
		        		// This reports the giver.
		        		span11.setSpan(span11_myclick3, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);// 用户点击
		        		ForegroundColorSpan color1 = new ForegroundColorSpan(Color.rgb(50, 205, 50));
		        		span11.setSpan(color1, srcalias_s.length()+8+String.valueOf(srcid_int).length(), span11.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
		        		
		        		holder.text.setText(span11);
		        		holder.text.setMovementMethod(LinkMovementMethod.getInstance());
						
					}else{// 是神秘人赠送的礼物
						
						// " 神秘人 送给 您：" is 10 characters and carries no ids, so fixed offsets are
						// used and no name is clickable.
						String spanString11 = " 神秘人 送给 您："+giftCount+"个"+GetGiftByIdsUtils.getGiftName(giftId);
						
						String spanString12 = giftId;
						String spanString13 = "，共"+giftCount+"个";
						SpannableStringBuilder span11 = new SpannableStringBuilder(spanString11);
						SpannableStringBuilder span12 = StringUtils.replaceStringToGiftImage(getActivity(), spanString12);
						SpannableStringBuilder span13 = new SpannableStringBuilder(spanString13);
						
						span11.append(span12);
						span11.append(span13);
						ForegroundColorSpan color1 = new ForegroundColorSpan(Color.rgb(0, 149, 255));
		        		// Indexes 0 to 4 are " 神秘人 ". Blue marks the anonymous giver.
		        		span11.setSpan(color1, 0, 5, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
						ForegroundColorSpan color2 = new ForegroundColorSpan(Color.rgb(50, 205, 50));
						// Green starts at 10, the first character of the gift count.
						span11.setSpan(color2, 10, span11.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
						
						holder.text.setText(span11);
					}
				}else{// 自己既不是赠送者也不是接受者
					
					if(banonymous==0){
						
						// " 送给 " is 4 characters between the two bracketed names. For " Al(12) 送给
						// Bo(7)：", "Bo(7)" occupies 11 to 15.
						String spanString11 = " "+srcalias_s+"("+String.valueOf(srcid_int)+")"+" 送给 "+toalias_r+"("+String.valueOf(toid_int)+")"+"："+giftCount+"个"+GetGiftByIdsUtils.getGiftName(giftId);
						
						String spanString12 = giftId;
						String spanString13 = "，共"+giftCount+"个";
						SpannableStringBuilder span11 = new SpannableStringBuilder(spanString11);
						SpannableStringBuilder span12 = StringUtils.replaceStringToGiftImage(getActivity(), spanString12);
						SpannableStringBuilder span13 = new SpannableStringBuilder(spanString13);
						
						span11.append(span12);
						span11.append(span13);
						
						MyTab1ClickableSpan span11_myclick4 = new MyTab1ClickableSpan(position, RECEIVER_TAB1);
	        			MyTab1ClickableSpan span11_myclick5 = new MyTab1ClickableSpan(position, SENDER_TAB1);
	        			
	        			span11.setSpan(span11_myclick4, 0, srcalias_s.length()+3+String.valueOf(srcid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
	        			// The target's span starts at 2+7+2 = 11 and ends at 2+2+2+9+1 = 16 in the
	        			// example. That leaves the colon at 16 unclickable.
	        			span11.setSpan(span11_myclick5, srcalias_s.length()+7+String.valueOf(srcid_int).length(), srcalias_s.length()+String.valueOf(srcid_int).length() + toalias_r.length()+9 + String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
	        			
	        			ForegroundColorSpan color1 = new ForegroundColorSpan(Color.rgb(50, 205, 50));
	        			// Green starts one past the colon, at 17 in the example.
	        			span11.setSpan(color1, srcalias_s.length()+String.valueOf(srcid_int).length() + toalias_r.length()+10 + String.valueOf(toid_int).length(), span11.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
	        			
	        			holder.text.setText(span11);
	        			holder.text.setMovementMethod(LinkMovementMethod.getInstance());
					}else{
						
						// Here " 神秘人  送给 " has two spaces before "送给" and is 9 characters long, so
						// the target's name starts at 9.
						String spanString11 = " 神秘人  送给 "+toalias_r+"("+String.valueOf(toid_int)+")"+"："+giftCount+"个"+GetGiftByIdsUtils.getGiftName(giftId);
						
						String spanString12 = giftId;
						String spanString13 = "，共"+giftCount+"个";
						SpannableStringBuilder span11 = new SpannableStringBuilder(spanString11);
						SpannableStringBuilder span12 = StringUtils.replaceStringToGiftImage(getActivity(), spanString12);
						SpannableStringBuilder span13 = new SpannableStringBuilder(spanString13);
						
						span11.append(span12);
						span11.append(span13);
						ForegroundColorSpan color1 = new ForegroundColorSpan(Color.rgb(0, 149, 255));
		        		// Blue covers indexes 0 to 4, the leading space, "神秘人" and one space.
		        		span11.setSpan(color1, 0, 5, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
		        		// 让接受者名字 可点击
		        		span11.setSpan(new MyTab1ClickableSpan(position, SENDER_TAB1), 9, toalias_r.length()+11+String.valueOf(toid_int).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);// 用户点击
		        		
		        		// For target "Bo" and id 7, the click covers 9 to 2+11+1 = 14, "Bo(7)",
		        		// and green starts at 15 after the colon.
		        		ForegroundColorSpan color2 = new ForegroundColorSpan(Color.rgb(50, 205, 50));
		        		span11.setSpan(color2, toalias_r.length()+12+String.valueOf(toid_int).length(), span11.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
		        		
		        		holder.text.setText(span11);
		        		holder.text.setMovementMethod(LinkMovementMethod.getInstance());
					}
				}
				break;	
			// Leave or kick row. The _t ids decide the wording: the same source and target means
			// the user left, source 0 also means they left, and any other source means the user
			// was kicked by that source.
			case 22:// 离开房间、被踢出房间消息
				int roomid_t = (Integer) data.get(position).get("roomid_t");
				int srcid_t = (Integer) data.get(position).get("srcid_t");
				int toid_t = (Integer) data.get(position).get("toid_t");
				int reasonid_t = (Integer) data.get(position).get("reasonid_t");
				toalias_r = (String) data.get(position).get("toalias");
				String spanString14;
				SpannableString span14;
				if(srcid_t==toid_t){
					spanString14 = "[系统消息]："+toalias_r+"("+String.valueOf(toid_t)+")"+" 离开房间";
					span14 = new SpannableString(spanString14);
					ForegroundColorSpan color14 = new ForegroundColorSpan(Color.rgb(0, 149, 255));
					// "[系统消息]：" is 7 characters and " 离开房间" is 5. For "Ann" and id 42, blue covers
					// 7 to 14, which is "Ann(42)".
					span14.setSpan(color14, 7, spanString14.length()-5, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				}else{
					if(srcid_t!=0){
						spanString14 = "[系统消息]："+toalias_r+"("+String.valueOf(toid_t)+")"+" 被 "+srcalias_s+"("+String.valueOf(srcid_t)+")"+" 踢出房间";
						span14 = new SpannableString(spanString14);
						ForegroundColorSpan color14 = new ForegroundColorSpan(Color.rgb(0, 149, 255));
						// Blue first covers the removed user's name and id. With "Ann" and 42 it
						// runs from 7 to 3+9+2 = 14.
						span14.setSpan(color14, 7, toalias_r.length()+9+String.valueOf(toid_t).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
						ForegroundColorSpan color15 = new ForegroundColorSpan(Color.rgb(0, 149, 255));
						// A second blue span skips the 3-character " 被 " and ends before the
						// 5-character " 踢出房间", so it covers the kicker's name and id.
						span14.setSpan(color15, toalias_r.length()+12+String.valueOf(toid_t).length(), spanString14.length()-5, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
					}else{
						spanString14 = "[系统消息]："+toalias_r+"("+String.valueOf(toid_t)+")"+" 离开房间";
						span14 = new SpannableString(spanString14);
						ForegroundColorSpan color14 = new ForegroundColorSpan(Color.rgb(0, 149, 255));
						span14.setSpan(color14, 7, spanString14.length()-5, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
				holder.text.setText(span14);
				break;
			// Entered-room row. The parts are a prefix, a level image built from the level number,
			// a rank name looked up by the same level, then the user's alias, id and " 进入房间".
			case 23:// 用户进入房间消息
				String useralias = (String) data.get(position).get("useralias");
				Integer userid = (Integer) data.get(position).get("userid");
				Integer userLevel = (Integer) data.get(position).get("level1");
				
				String level = String.valueOf(userLevel);
				String levelID = String.valueOf(userLevel);
				// This prefix is 9 characters: a space, "[提示]", a full-width colon, "欢迎" and a
				// trailing space.
				String spanString15 = " [提示]：欢迎 ";
				String spanString16 = level;
				String spanString17 = " "+useralias+"("+String.valueOf(userid)+")"+" 进入房间";
				
				SpannableStringBuilder span15 = new SpannableStringBuilder(spanString15);
				SpannableStringBuilder span16 = StringUtils.replaceLevelImage(getActivity(), spanString16);
				String rankName = RankUtils.getNameByKey(levelID);
				SpannableStringBuilder span2=new SpannableStringBuilder(rankName);
				SpannableStringBuilder span17 = new SpannableStringBuilder(spanString17);
				
				span15.append(span16);
				span15.append(span2);
				span15.append(span17);
				
				MyTab1ClickableSpan span15_myclick6 = new MyTab1ClickableSpan(position, SENDER_TAB1);
				// The start counts the level by its text length, so it reaches the alias part only
				// while the level image keeps that length. The end stops 4 before the end, leaving
				// out "进入房间". For example, with level "12" and a 2-character rank name, the click
				// runs from 9+2+2 = 13 and covers " Al(3) ".
				span15.setSpan(span15_myclick6, spanString15.length()+spanString16.length()+span2.length(), span15.length()-4, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);// 用户点击
				
				holder.text.setText(span15);
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			}
			// The same view is returned whether it was recycled or new, now bound to this row.
			return convertView;
		}
	}	
	
	/**
	 * A clickable name inside a row. It keeps only the row position and a flag, and looks up the
	 * ids and aliases in data at click time, not when it is built.
	 */
	class MyTab1ClickableSpan extends ClickableSpan {

    	private int position;
    	private int flag;
    	
    	public MyTab1ClickableSpan(int position,int flag) {
    		this.position = position;
    		this.flag = flag;
    	}
    	
    	/**
    	 * Each clickable name is drawn blue and underlined, replacing the TextView's default link
    	 * colour.
    	 */
    	@Override
    	public void updateDrawState(TextPaint ds) {
    		super.updateDrawState(ds);
    		ds.setColor(Color.rgb(0, 149, 255));
    		ds.setUnderlineText(true);
    	}
    	
    	@Override
    	public void onClick(View widget) {
    		
    		// Posts event kind 1 with the row's target id and alias, and no sender fields. The
    		// toid Integer cast and toalias must be present, or the click fails.
    		if(flag == SENDER_TAB1){
    			System.out.println("------------->自己是发送者时，你点击了接收者名字和id<-------------");
    			EventBus.getDefault().post(new HostRoomMsgReceive(1,0,null,(Integer)data.get(position).get("toid"),data.get(position).get("toalias").toString()));
    		}
    		
    		// Posts event kind 2 with the row's sender id and alias, and no target fields.
    		// srcalias must be non-null because toString is called on it.
    		if(flag == RECEIVER_TAB1){
    			System.out.println("------------->自己是接受者时，你点击了发送者名字和id<-------------");
    			EventBus.getDefault().post(new HostRoomMsgReceive(2, (Integer)data.get(position).get("srcid"), data.get(position).get("srcalias").toString(), 0, null));
    		}
    	}
    }
	
	/**
	 * Holds the row's only TextView, looked up once per inflated view and reused on every later
	 * bind.
	 */
	static class ViewHolder {
		public TextView text;
	}
	
}
