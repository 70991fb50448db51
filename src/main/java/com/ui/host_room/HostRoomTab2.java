/*
 * Fragment that lists private room chat messages and reports how many are unread. Private
 * RoomChatMsg events arrive through EventBus and are stored as maps in data. MyFrag2ListAdapter
 * draws each one as a styled line whose user names, when tapped, post a HostRoomMsgReceive naming
 * that user. Each stored message also posts the unread count currentSize - oldsize, and a
 * HostRoomTab2MsgReceive with cmdtype 0 marks everything read. The event handlers use the list,
 * the adapter and the user id that onCreateView sets up.
 */
package com.ui.host_room;

import android.annotation.SuppressLint;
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
import android.text.Spanned;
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
import com.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logic.IoRoomClientProcess;

public class HostRoomTab2 extends Fragment {
	private ListView listView;
	private List<Map<String, Object>> data;
	private BaseAdapter adapter;
	Activity mActivity;

	/**
	 * oldsize is the message count already seen, and currentSize is the list size after the latest
	 * stored message; their difference is the unread count.
	 */
	private int oldsize = 0;// 重置未读消息条数
	private int currentSize = 0;
	private SharedPreferences sharedPreferences;
	/**
	 * The logged-in user id from preferences, or 0 if absent. It is compared with each message's
	 * srcid and toid to choose how the line is worded.
	 */
	int currentUserid_int;
	/**
	 * This stays true until the first view removes the greeting entry, so later views of the same
	 * fragment don't remove a real message.
	 */
	private boolean deleteone = true;

	/**
	 * Flags for MyTab2ClickableSpan: with SENDER_TAB2 a tap posts the message's recipient, with
	 * RECEIVER_TAB2 its sender.
	 */
	private int SENDER_TAB2 = 0;
	private int RECEIVER_TAB2 = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.room_tab2, container, false);// 关联到room_tab2布局文件
		System.out
				.println("##################HostRoomTab2--------onCreateView()#########################");
		mActivity = getActivity();

		// Registered with the first view only, as the fragment may get a new view.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		listView = (ListView) view.findViewById(R.id.lv_room_tab2);

		sharedPreferences = getActivity().getSharedPreferences(
				"loginInfo.txt", Context.MODE_PRIVATE);
		currentUserid_int = sharedPreferences.getInt("userid", 0);
		// A new view of the same fragment keeps the messages and shows them with the same adapter.
		if (data == null)
			data = getData();
		// Each view brings a new ListView, so the kept adapter has to be attached again in both
		// branches.
		if (adapter == null) {
			adapter = new MyFrag2ListAdapter(getActivity());
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(adapter);
		}

		// 首次创建时去掉欢迎提示
		if (deleteone == true) {
			deleteone = false;
			// getData builds exactly one greeting entry, so this removes that entry and the list
			// starts empty.
			data.remove(0);
			adapter.notifyDataSetChanged();
		}

		return view;
	}

	/**
	 * Builds a list holding a single greeting map that has only a content key.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content",
				" [提示] 欢迎来到"
						+ CommonUtils.getRandomString(5, 2)
						+ "房间关注房间");
		list.add(map);
		return list;
	}

	public void onEventMainThread(final IoRoomClientProcess.RoomChatMsg info) {
		// Above 200 entries the list is emptied before adding, so it never holds more than 201.
		// The unread count keeps counting from the reset: oldsize moves down with currentSize.
		if (data.size() > 200) {
			data.clear();
			adapter.notifyDataSetChanged();
			oldsize -= currentSize;
			currentSize = 0;
		}
		// Messages that aren't private are ignored: they are not stored and post no count.
		if (info.isprivate == 1) {// 是私密消息
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("vcbid", info.vcbid);
			map.put("dstvcbid", info.dstvcbid);
			map.put("srcplatformid", info.srcplatformid);
			map.put("dstplatformid", info.dstplatformid);
			map.put("srcid", info.srcid);// 源用户ID
			map.put("toid", info.toid);// 接收者用户ID
			map.put("srclevel", info.srclevel);
			map.put("srcsealid", info.srcsealid);
			map.put("familyid", info.familyid);
			map.put("msgtype", info.msgtype);
			map.put("textlen", info.textlen);
			map.put("banonymous", info.banonymous);
			map.put("srcalias", info.srcalias);// 源昵称
			map.put("toalias", info.toalias);// 接收者昵称
			map.put("content", info.content);// 内容
			data.add(map);

			adapter.notifyDataSetChanged();
			
			listView.setSelection(data.size() - 1);
			
			currentSize = data.size();
			// Example: with oldsize 5 and 201 stored messages, the next message empties the list,
			// sets oldsize to 5 - 201 = -196 and currentSize to 0. After it is added, currentSize
			// is 1 and the posted count is 1 - (-196) = 197.
			EventBus.getDefault().post(
					new HostRoomMsgReceive(3, currentSize - oldsize));
		}

	}

	public void onEventMainThread(HostRoomTab2MsgReceive info) {
		// Any other cmdtype is ignored. After the reset, the next stored message posts an unread
		// count of 1.
		if (info.cmdtype == 0) {
			System.out.println("收到重置oldSize命令---------------->" + info.cmdtype);
			oldsize = currentSize;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Draws each map in data as one clickable TextView line. The wording depends on whether the
	 * current user sent the message, received it, or is neither party. Each map needs content,
	 * toid and srcid, plus toalias and srcalias read as Strings.
	 */
	class MyFrag2ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private MyFrag2ListAdapter(Context context) {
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
				convertView = mInflater.inflate(R.layout.si_liao_list_item,
						parent, false);

				holder.text = (TextView) convertView
						.findViewById(R.id.si_liao_msg);

				convertView.setTag(holder);// 绑定ViewHolder对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
			}
			String stringRawContent = data.get(position).get("content")
					.toString();// 获取全部内容
			String contentString = Html.fromHtml(stringRawContent).toString();// 过滤html标签
			SpannableString span = null;
			String toalias_r = (String) data.get(position).get("toalias");
			String srcalias_s = (String) data.get(position).get("srcalias");
			int toid_int = (Integer) data.get(position).get("toid");
			int srcid_int = (Integer) data.get(position).get("srcid");

			// Span offsets below count characters of spanString. Editing any fixed text such as "
			// 您 对" or "悄悄说：" shifts them all.
			if (currentUserid_int == srcid_int) {// 我说

				// " 您 对" is 4 characters, so the recipient's name starts at index 4. Example:
				// toalias "Ann" with toid 42 gives a clickable span from 4 to 11 covering
				// "Ann(42)", then black from 15, after the 4 characters "悄悄说：".
				String spanString = " 您 对"
						+ toalias_r + "(" + toid_int + ")悄悄说：" + contentString;
				span = StringUtils.getEmotionContent(getActivity(),
						spanString);// 处理表情

				span.setSpan(new MyTab2ClickableSpan(position, SENDER_TAB2), 4,
						4 + toalias_r.length() + 2
								+ String.valueOf(toid_int).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置蓝色加下划线，并可点击

				ForegroundColorSpan color = new ForegroundColorSpan(Color.BLACK);
				span.setSpan(color, 4 + toalias_r.length() + 2 + 4
						+ String.valueOf(toid_int).length(), spanString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置黑色

				holder.text.setHighlightColor(Color.rgb(0, 191, 255));// 点击时文字的背景色
				holder.text.setText(span);
				// LinkMovementMethod is what lets the ClickableSpans receive taps.
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());// 文本框可点击监听
			} else if (currentUserid_int == toid_int) {// 说我
				// Example: srcalias "Bob" with srcid 7 gives a clickable span from 0 to 7, from
				// the leading space through ")", and pink from index 14 to the end.
				String spanString = " "
						+ srcalias_s + "(" + srcid_int + ")对 您 悄悄说：" + contentString;
				span = StringUtils.getEmotionContent(getActivity(),
						spanString);

				span.setSpan(new MyTab2ClickableSpan(position, RECEIVER_TAB2),
						0, srcalias_s.length() + 3
								+ String.valueOf(srcid_int).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置蓝色加下划线，并可点击

				ForegroundColorSpan color = new ForegroundColorSpan(Color.rgb(255,
						77, 177));
				span.setSpan(color, srcalias_s.length() + 2
						+ String.valueOf(srcid_int).length() + 2 + 2 + 2
						+ 2, spanString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置粉色

				holder.text.setHighlightColor(Color.rgb(0, 191, 255));// 点击时文字的背景色
				holder.text.setText(span);
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());// 文本框可点击监听
			} else {// 其他人间对话
				// Example: "Bob", 7, "Ann", 42 gives a sender span from 0 to 7 and, after "对" at
				// index 7, a recipient span from 8 to 15 covering "Ann(42)". Black then runs from
				// 19 to the end.
				String spanString = " "
						+ srcalias_s + "(" + String.valueOf(srcid_int) + ")"
						+ "对" + toalias_r + "(" + String.valueOf(toid_int)
						+ ")" + " 悄悄说：" + contentString;
				span = StringUtils.getEmotion_ColorBarContent(getActivity(),
						spanString);

				// The sender's span uses RECEIVER_TAB2 so a tap posts the sender; the recipient's
				// span below uses SENDER_TAB2 so a tap posts the recipient.
				span.setSpan(new MyTab2ClickableSpan(position, RECEIVER_TAB2),
						0, srcalias_s.length() + 3
								+ String.valueOf(srcid_int).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置蓝色加下划线，并可点击

				span.setSpan(
						new MyTab2ClickableSpan(position, SENDER_TAB2),
						1 + srcalias_s.length() + 2
								+ String.valueOf(srcid_int).length() + 1, 1
								+ srcalias_s.length() + 2
								+ String.valueOf(srcid_int).length() + 1
								+ toalias_r.length() + 2
								+ String.valueOf(toid_int).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置蓝色加下划线，并可点击

				ForegroundColorSpan color = new ForegroundColorSpan(Color.BLACK);// 设置黑色
				span.setSpan(
						color,
						1
								+ srcalias_s.length()
								+ 2
								+ String.valueOf(srcid_int).length()
								+ 1
								+ toalias_r.length()
								+ 2
								+ String.valueOf(toid_int).length()
								+ 4, spanString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setHighlightColor(Color.rgb(0, 191, 255));// 点击时文字的背景色
				holder.text.setText(span);
				holder.text.setMovementMethod(LinkMovementMethod.getInstance());// 文本框可点击监听
			}
			return convertView;
		}

	}

	static class ViewHolder {
		public TextView text;
	}

	/**
	 * Span that stores a row position and a flag, draws as underlined blue, and on tap reads that
	 * row of data to post the chosen user.
	 */
	class MyTab2ClickableSpan extends ClickableSpan {

		private int position;
		private int flag;

		public MyTab2ClickableSpan(int postion, int flag) {
			// 构造时将位置存起来，点击后要使用
			this.position = postion;
			this.flag = flag;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// 设置textview的属性，蓝色和下划线
			ds.setColor(Color.rgb(0, 149, 255));
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			// Posts cmdtype 1 with the recipient's toid and toalias, leaving the sender fields
			// empty.
			if (flag == SENDER_TAB2) {
				System.out
						.println("------------->自己是发送者时，你点击了接收者名字和id<-------------");
				EventBus.getDefault().post(
						new HostRoomMsgReceive(1, 0, null,

						(Integer) data.get(position).get("toid"),

						data.get(position).get("toalias").toString()));
			}
			// Posts cmdtype 2 with the sender's srcid and srcalias, leaving the recipient fields
			// empty.
			if (flag == RECEIVER_TAB2) {
				System.out
						.println("------------->自己是接受者时，你点击了发送者名字和id<-------------");
				EventBus.getDefault().post(
						new HostRoomMsgReceive(2,

						(Integer) data.get(position).get("srcid"),

						data.get(position).get("srcalias").toString(), 0, null));
			}
		}
	}
}
