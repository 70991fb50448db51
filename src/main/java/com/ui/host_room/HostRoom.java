/*
 * Runs one room session. It parses the room id and the room server from the launch intent's url,
 * then connects and joins on a background thread that goes on to send keep-alives. Room protocol
 * and video callbacks arrive through IoRoomClientProcess and IoPlayVideo, and those that change
 * lists or views pass their work to handler so it runs on the main thread. The chat bar and the
 * emotion, color-bar, gift and talk-to popups all read and write one shared target (talk_to_id,
 * talk_to_name) and one whisper flag (isPrivate). changeFragTab switches four tab fragments, and
 * EventBus carries room events to them and commands back.
 */
package com.ui.host_room;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import av.Avmodule;
import av.IoPlayVideo;

import com.Cmd;
import com.quavitia.skydance.R;
import com.ui.home_main.MainPersonCenterReceive;
import com.ui.hr_face_emotion.EmotionGvAdapter;
import com.ui.hr_face_emotion.EmotionPagerAdapter;
import com.ui.hr_face_emotion.EmotionUtils;
import com.ui.hr_face_emotion.StringUtils;
import com.ui.hr_gift.ColumnHorizontalScrollView;
import com.ui.hr_gift.ExplodeGifts;
import com.ui.hr_gift.GetGiftByIdsUtils;
import com.ui.hr_gift.GiftChildViewPager;
import com.ui.hr_gift.GiftGVAdapter;
import com.ui.hr_gift.GiftParentViewPager;
import com.ui.hr_gift.GoldGifts;
import com.ui.hr_gift.InterestGifts;
import com.ui.hr_gift.LoveGifts;
import com.ui.hr_gift.LuckyGifts;
import com.ui.hr_gift.LuxuryGifts;
import com.ui.hr_gift.RobstarGifts;
import com.ui.personal_center.PayChongZhi;
import com.ui.personal_room.PersonalRoomTab4;
import com.ui.widget.CustomToast;
import com.ui.widget.MarqueeTextView;
import com.utils.CommonUtils;
import com.utils.DisplayUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import logic.IoRoomClientProcess;
import logic.RoomClientConnector;
import logic.RoomClientHandler;

/**
 * Activity for one room session. playMicId names the mic user whose video is requested, and
 * currentVideoItem is that user's page index. The page listener, the mic list click and the
 * mic-state handler keep the two in step.
 */
public class HostRoom extends FragmentActivity implements IoRoomClientProcess,IoPlayVideo {
	/**
	 * Handler message codes, each tested by its own if in handleMessage. AUDIO_DATA_REACH and
	 * LOAD_ERROR share the value 1, so a message with what 1 is handled as a load error.
	 * VIDEO_DATA_REACH is the only code with value 0.
	 */
	protected static final int VIDEO_DATA_REACH = 0;
	protected static final int AUDIO_DATA_REACH = 1;
	public static String ACTION_INTENT_HOSTROOM = "com.kx.broadcast.hostroom";
	private final int LOAD_ERROR = 0x1;
	private final int UPDATE_MIC_LIST = 0x2;
	private final int SET_TEXT = 0x3;
	private final int DIALOG_SHOW = 0x4;
	/** 主播房间根节点 */
	private View parentView;
	/** 切换上麦用户view播分容器 */
	private ViewPager mViewPager;
	/**
	 * Holds one placeholder ImageView per public-mic user, in the same order as list_micc_data.
	 * The two lists gain and lose entries together, and currentVideoItem indexes both.
	 * HostRoomVideoPagerAdapter shows this same list object, so the pager picks up edits after a
	 * notify or a setAdapter.
	 */
	private ArrayList<ImageView> video_views = new ArrayList<ImageView>();
	/**
	 * Created on the first user list and after that only notified. HostRoomAsync binds it to
	 * mViewPager again after each mic change so the pages are rebuilt.
	 */
	private HostRoomVideoPagerAdapter videoPagerAdapter;
	/**
	 * Index of the page that shows playMicId. VIDEO_DATA_REACH draws the newest frame into
	 * video_views at this index.
	 */
	private int currentVideoItem = 0;
	/**
	 * Set from the default display in initView. The video area, the input widths, the gift column
	 * widths and selectTab's scroll use width, and each of the three popups is 54.6% of height.
	 */
	private int width;// 屏幕宽度
	private int height;// 屏幕高度
	/**
	 * initView sizes this to the full screen width and a 4:3 height.
	 */
	private RelativeLayout video_relativelayout;
	/** 房间公麦人员列表 */
	List<RoomUserInfo> list_micc_data = new ArrayList<RoomUserInfo>();
	/** 当前播放的麦用户的id */
	private int playMicId = 0;
	/** 当前播放的麦用户的name */
	private String playMicName;
	/** 房间内所有麦用户信息适配 */
	HostMicListAdapter hostMicListAdapter;
	/** 视频界面的布局中显示的有箭头图片的listview*/
	private ListView host_mic_listview;
	/** 房间内所有用户信息集合 */
	private List<RoomUserInfo> user_name_id_data = new ArrayList<RoomUserInfo>();
	/** 房间用户选择列表适配 */
	private SelectUserAdapter selUserAdapter;
	/** 房间内所有用户信息集合--传到Tab3 */
	private List<RoomUserInfo> dataList_to_tab3 = new ArrayList<RoomUserInfo>();
	/** 对谁说tab布局集合 */
	private Fragment[] fragments;
	/** 下方动画的父布局 */
	private LinearLayout bar_bottonLayout;
	/** 每个阶段布局根节点 */
	public HostRoomTab1 hostRoomTab1;
	public HostRoomTab2 hostRoomTab2;
	public HostRoomTab3 hostRoomTab3;
	public PersonalRoomTab4 hostRoomTab4;
	/** 正在播放的那个tab标识 */
	private int currentTabIndex;
	/** 移动标识条 */
	private TextView barText;
	/**
	 * Tab chosen by the last hostTextBarListener click. showBarline and changeFragTab both read it
	 * after the switch. A click whose id matches no case leaves the previous value.
	 */
	private int index;
	/** 中文语境聊天按钮 */
	private TextView publicChatTab;
	/** 送礼物按钮 */
	private TextView privateChatTab;
	/** 成员按钮 */
	private TextView memberTab;
	/** tab按钮集合 */
	private TextView[] textviews;
	/** 未读信息数目 */
	private TextView unread_msg_number;
	/** 一值显示的view */
	private TextView showRoomUserName;

	/** 表情相关的 */
	private InputMethodManager manager;
	/**
	 * Pager of emotion grids that initEmotion builds. layout_point gets one dot per page from
	 * Init_emotionPoint.
	 */
	private ViewPager vp_emotion_dashboard;
	/** 表情相关的 */
	private EmotionPagerAdapter emotionPagerGvAdapter;
	/** 表情的原点 */
	private LinearLayout layout_point;
	/** 表情的点的集合 */
	private ArrayList<ImageView> pointViews;
	/** 表情集合 */
	private List<GridView> gvs;
	/** 中间布局可隐藏可显示布局 */
	private LinearLayout ll_face_container;
	/**选择color_bar的PopupWindow*/  
	private PopupWindow popupWindow_cb; 
	/** 彩条相关 */
	private ViewPager viewPager_cb;
	/**
	 * Receives one dot per color-bar page. initColorBar_Point fills it after
	 * initColorBarPopupWindow has built cb_gvs.
	 */
	private LinearLayout cb_layout_point;	
	/** 下方输入框上一行布局 */
	private LinearLayout talk_to_linear_hr;
	/** 显示对谁说的人名名字 */
	private TextView show_talk_to_name;
	/** 是否私聊按钮 */
	private ImageButton choose_is_private;
	/** 彩条选择列表也是 for private*/
	private ImageButton sel_user_is_private;
	/** 对谁说布局 */
	private LinearLayout show_select_user_pp;
	/** 彩条popwindow显示对谁说点击弹出用户列表窗口 */
	private LinearLayout cb_talk_to_ll;
	/** 彩条popwindow里的TV */
	private TextView cb_show_talkTo_tv;
	/** 发送消息 */
	private Button btn_send_hr;
	/** 彩条选择people */
	private TextView show_sel_name_tv;
	/** 触碰切换的选择用户列表--对谁说用户列表 */
	private PopupWindow popupWindow_sel_user;
	/**
	 * Rows come from user_name_id_data. Row 0 is the everyone entry with id 0, added in
	 * initTalkToPopupWindow before any room user arrives.
	 */
	private ListView sel_user_lv;
	/** 标记是否私密悄悄话 */
	private int isPrivate;
	/** 存储我的id */
	private int currentUserId = 0;
	/** 存储我的name */
	private String currentUser_name = "src";
	/** 存储对谁说的id */
	private int talk_to_id = 0;
	/** 存储对谁说的name */
	private String talk_to_name = "dst";
	/** 消息类型 */
	private int msgType = 0;
	/** 输入框 */
	private EditText mEditTextContent;
	/** 屏幕下方布局 */
	private LinearLayout ll_gift_money;
	/** 彩条按钮 */
	private Button btn_show_color_bar;
	/** 礼物分类栏容器 */
	private LinearLayout mRadioGroup_content;
	/** 上方展示礼物列表的横向滚动栏 */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/** 礼物高级选择窗口 */
	private GiftParentViewPager viewpager_gift;
	/** 上方点点 */
	public ImageView shade_left;
	/** 上方点点 */
	public ImageView shade_right;
	/** 展示送礼物个数 */
	private TextView tv_select_gift_num;
	/** 展示送给谁礼物选择列表 */
	private LinearLayout ll_talk_to_g;
	/** 展示送礼物个数 */
	private LinearLayout ll_select_gift_num;
	/** 展示送给谁礼物 */
	private TextView tv_talk_to_g;
	/**人选择列表popupwindow*/  
	private PopupWindow popupWindow_g;
	/**
	 * Shows the balance stored under kb. The text is set again each time moneyGiftOnClick opens
	 * the gift popup.
	 */
	private TextView my_coins_tv;
	/** 父级view layout_gift_choose_vp */
	private RelativeLayout ll_change_vp;
	
	/**
	 * host_list_img_show and host_list_img_hide swap visibility with host_lists_mic_video, so one
	 * of the two buttons shows at a time.
	 */
	private Button host_list_img_show;
	private Button host_list_img_hide;
	private RelativeLayout host_lists_mic_video;
	
	/**
	 * The count list and the gift pager area (ll_change_vp) take turns on screen. Opening the
	 * count row shows the list, and picking a count shows the pager again.
	 */
	LinearLayout ll_gift_count_list;
	ListView lv_sel_gift_num;
	/**
	 * Host and port parsed from the join response's mediaserver string.
	 * processTransMediaResponseInfo needs both to set up av, so it relies on the join response
	 * coming first.
	 */
	private String mediaServerIp;
	private String mediaServerPort;
	/**
	 * Parsed from the intent url in roomClientProgress before the connection thread starts, and
	 * read by that thread's connector init.
	 */
	private int roomPort;

	/**
	 * loginInfo.txt preferences. They supply userid, calias and mpassword, plus the coin balance
	 * under kb that the gift checks read and processUserPayResponseInfo rewrites.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;	
	/** 未读消息的红色标志 */
	private View msg_coming_red_logo;

	/**
	 * Null until processTransMediaResponseInfo creates it. The volume toggles, onPause, onResume
	 * and onDestroy check for null before use.
	 */
	private Avmodule av;
	/**
	 * Newest frame handed over by playVideo. The handler reads it when VIDEO_DATA_REACH is
	 * processed, so only the latest frame at that moment is drawn.
	 */
	private Bitmap bitmap;
	/**
	 * roomIp is parsed in roomClientProgress. roomName is taken from the join response's vcbname.
	 */
	private String roomIp = null;
	private String roomName = null;
	/**
	 * Sends every request this screen makes. The connection thread attaches the connector and this
	 * activity as its data process before any request is sent.
	 */
	RoomClientHandler roomHandler = new RoomClientHandler();
	/** Joins the room and then sends the keep-alives, until onDestroy interrupts it. */
	private Thread keepAlive;
	

	/** 顶部栏布局容器 */
	private LinearLayout roomTitleName;
	/**
	 * Overlay controls that both touch listeners show and hide together, driven by controlsHidden.
	 */
	private View btnOnLineOutRoom;
	private View btnPauseVideo;
	private View btnSheildRecord;
	private View btnSwitch_v_h;
	/**
	 * Spinner dialog, not cancelable, shown through DIALOG_SHOW when a media connection starts and
	 * dismissed when a frame is drawn.
	 */
	private ProgressDialog mDialog;
	/**
	 * settingInfo preferences. The keys userIOContent, giftEffect, privateContent and
	 * publicContent each hold a string. Only the value "false", or a missing key, lets the
	 * matching events through.
	 */
	private SharedPreferences set_sp;
	
	/**
	 * Marquee line that shows luxury gift records when the gift effect setting allows it.
	 */
	private MarqueeTextView noticeText;
	/**
	 * Room id kept as text from the intent url. Each request parses it again with
	 * Integer.parseInt.
	 */
	private String roomId = null;

	/**
	 * Shared by the tips overlay listener in initView and the touch listener on every video page,
	 * so a tap on either flips the same state.
	 */
	private boolean controlsHidden = true;

	/**
	 * True while room sound is on. Pausing the video also sets it false, and onResume turns the
	 * volume back on only while it is true.
	 */
	private boolean micro_flag = true;

	/**
	 * True while video is shown. The pause button flips it, and onResume brings the pager back
	 * only while it is true.
	 */
	private boolean video_flag = true;

	/**
	 * True means the next tap on a whisper toggle turns whisper on. Every place that changes
	 * isPrivate also sets is_private and is_private_pp to the opposite truth value, so all three
	 * stay in step.
	 */
	private boolean is_private = true;
	
	private boolean is_private_pp = true;

	private boolean open_the_one = true;

	/** 选择麦列表的第一次打开视频 */ 
	private boolean mic_for_first = true;
	
	private boolean del_first = true;
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there. Network and
	 * video callbacks send these codes instead of touching views themselves.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == LOAD_ERROR){
				CustomToast.showToast(getApplicationContext(), "加载出错！！！", 2000);
			}
			if(msg.what == UPDATE_MIC_LIST){
				hostMicListAdapter.notifyDataSetChanged();
			}
			// Copies talk_to_name into every label that shows the current target, including the
			// room title above the video.
			if(msg.what == SET_TEXT){
				mEditTextContent.setHint(" 对 "+talk_to_name+" 说");
				show_sel_name_tv.setText(talk_to_name);
				show_talk_to_name.setText(talk_to_name);
				cb_show_talkTo_tv.setText(talk_to_name);
				tv_talk_to_g.setText(talk_to_name);
				showRoomUserName.setText(talk_to_name);
			}
			// Shown when a media connection starts. Because onCreate made it not cancelable, it
			// stays until a frame is drawn.
			if(msg.what == DIALOG_SHOW){
				mDialog.show();
			}
			// Draws the newest frame into the current page and closes the spinner. Dismissing a
			// dialog that is already closed does nothing, so later frames pass through harmlessly.
			if(msg.what == VIDEO_DATA_REACH){
				video_views.get(currentVideoItem).setImageBitmap(bitmap);
					mDialog.dismiss();
			}
		};
	};
	/**
	 * Listener for the gift category pager (viewpager_gift). Swiping to page n marks column n in
	 * the row above and scrolls that column into view through selectTab.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
	{

		public void onPageScrollStateChanged(int arg0)
		{

		}

		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		public void onPageSelected(int arg0)
		{
			viewpager_gift.setCurrentItem(arg0);
			selectTab(arg0);
		}

	};
	/** 横向ViewPager容器 */
	private List<View> gift_views = new ArrayList<View>();
	/** 上方编码 */
	private int columnSelectIndex = 0;
	/**上方标题 */

	private final String[] itemStrings = {"幸运","爆炸","抢星","爱情","趣味","奢侈","金币"};
	
	/** 礼物选择个数相关 */
	GiftSelectCountsAdapter giftSelectCountsAdapter;
	/**礼物选择数量 */
	private int send_giftCounts = 0;
	/**礼物个数列表名称*/
	private int[] giftCountNames = {1, 11, 38, 99, 438, 520, 666, 777, 888, 999, 1314, 5240, 8888, 9999, 12520, 74438,
			99999};
	/**
	 * Index into giftCountNames of the last picked count, -1 until a pick. The count list scrolls
	 * to it when reopened.
	 */
	private int currentPosition_giftCount = -1;
	/**
	 * Set on the first count pick. From then on GiftSelectCountsAdapter ticks the row at
	 * currentPosition_giftCount.
	 */
	private boolean flags_gift_count = false;
	/** 幸运的IndicatorList*/
	List<GridView> gift_gvs1;
	/**
	 * The numbered fields 1 to 7 hold the grids, a working key list and the page dots of the seven
	 * gift categories, in the order of itemStrings. After building, each key list holds only the
	 * keys of its category's last partial page.
	 */
	List<String> gift_keyNames1;
	ArrayList<ImageView> gift_pointViews1;
	/** 爆炸的IndicatorList*/
	List<GridView> gift_gvs2;
	List<String> gift_keyNames2;
	ArrayList<ImageView> gift_pointViews2;
	/** 抢星的IndicatorList*/
	List<GridView> gift_gvs3;
	List<String> gift_keyNames3;
	ArrayList<ImageView> gift_pointViews3;
	/** 爱情的IndicatorList*/
	List<GridView> gift_gvs4;
	List<String> gift_keyNames4;
	ArrayList<ImageView> gift_pointViews4;
	/** 趣味的IndicatorList*/
	List<GridView> gift_gvs5;
	List<String> gift_keyNames5;
	ArrayList<ImageView> gift_pointViews5;
	/** 奢侈的GridView*/
	List<GridView> gift_gvs6;
	List<String> gift_keyNames6;
	ArrayList<ImageView> gift_pointViews6;
	/** 金币的GridView*/
	List<GridView> gift_gvs7;
	List<String> gift_keyNames7;
	ArrayList<ImageView> gift_pointViews7;
	/**
	 * Row last picked in the talk-to list, -1 until a pick. The openers scroll to it only when it
	 * is above 0, so both -1 and the everyone row open at row 0.
	 */
	private int currentPosition = -1;
	/** 送礼物时点击受礼者bool，类型，id和名字  */
	private boolean userPicked = false;

	/**
	 * Opens the recharge screen with the stored kb balance in the extras, then closes the gift
	 * popup.
	 */
	public void payInPopupwindow(View v) {
		Intent intent = new Intent(this, PayChongZhi.class);
		Bundle bundle = new Bundle();
		bundle.putLong("kb", sharedPreferences.getLong("kb", 0));
		intent.putExtras(bundle);
		startActivity(intent);
		popupWindow_g.dismiss();
	}

	/**
	 * Sends the typed text to talk_to_id, where 0 means everyone. A negative id or the user's own
	 * id only shows a toast and keeps the text. After a send the panels close, the input clears,
	 * every target label is reset, and the tab for the message kind comes up. msgType stays 0
	 * here, while color bars send 13.
	 */
	public void sendOnClick(View v){
		//发送消息
		String contentString = mEditTextContent.getText().toString().trim();
		if (talk_to_id < 0) {
			CustomToast.showToast(getApplicationContext(), "请选择发送人", 1000);
		}else if(currentUserId == talk_to_id){
			CustomToast.showToast(getApplicationContext(), "不能对自己发消息！", 1000);
		}else{
			roomHandler.sendChatText(Integer.parseInt(roomId), currentUserId, talk_to_id, msgType,
					isPrivate, currentUser_name, talk_to_name, contentString);
			if(ll_face_container.getVisibility() == View.VISIBLE)
				ll_face_container.setVisibility(View.GONE);
			if(talk_to_linear_hr.getVisibility() == View.VISIBLE)
				talk_to_linear_hr.setVisibility(View.GONE);
			// Target 0 is the everyone row, so the labels show the everyone text instead of a
			// name.
			if(talk_to_id == 0){
				mEditTextContent.setText("");
				mEditTextContent.setHint(" 对 所有人 说");
				show_sel_name_tv.setText(" 对 所有人 说");
				show_talk_to_name.setText(" 对 所有人 说");
				cb_show_talkTo_tv.setText(" 对 所有人 说");
				tv_talk_to_g.setText(" 对 所有人 说");
			}else {
				mEditTextContent.setText("");
				mEditTextContent.setHint(" 对 " + talk_to_name + " 说");
				show_sel_name_tv.setText(talk_to_name);
				show_talk_to_name.setText(talk_to_name);
				cb_show_talkTo_tv.setText(talk_to_name);
				tv_talk_to_g.setText(talk_to_name);
			}
			hideKeyboard();		
			// isPrivate is only ever set to 0 or 1 in this class, so one branch always runs: 0
			// brings up the public tab and 1 the private one.
			if(isPrivate == 0){
				showBarline(0);
				changeFragTab(0);
				bar_bottonLayout.setVisibility(View.VISIBLE);
			}else if(1 == isPrivate){
				showBarline(1);
				changeFragTab(1);
				bar_bottonLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Flips whisper mode and repaints both whisper icons, the one under the input and the one in
	 * the talk-to popup, so they never disagree.
	 */
	public void chooseIsPrivate(View v){
		if(is_private){
			choose_is_private.setBackgroundResource(R.drawable.item_selected_logo);
			sel_user_is_private.setBackgroundResource(R.drawable.item_selected_logo);
			isPrivate = 1;
			is_private = false;
			is_private_pp = false;
		}else{
			choose_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
			sel_user_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
			isPrivate = 0;
			is_private = true;
			is_private_pp = true;
		}
	}
	/**
	 * One click handler for the overlay and chat bar buttons, dispatched by view id.
	 */
	public void hostRoomOnClick(View v){
		switch (v.getId()) {
		
			case R.id.btn_online_outroom_hr: 
				// 点击退出
				System.out.println("----------------视频中的退出房间按钮----------------");
				finish();			
				break;		
			// Pausing hides the video pager and sets the volume to 0, and it also marks the sound
			// as off. Resuming restores video, volume and the sound icon together.
			case R.id.btn_pause_video:  
				// 点击视频暂停
				if (video_flag) {
					CustomToast.showToast(getApplicationContext(), "视频暂停", 1000);
					btnPauseVideo.setBackgroundResource(R.drawable.play_logo);
					mViewPager.setVisibility(View.GONE);
					if(av != null) av.setVolume(0);
					video_flag = false;
					btnSheildRecord.setBackgroundResource(R.drawable.micro_up);	
					micro_flag = false;

				} else {
					CustomToast.showToast(getApplicationContext(), "视频播放", 1000);
					btnPauseVideo.setBackgroundResource(R.drawable.close_logo);
					mViewPager.setVisibility(View.VISIBLE);
					if(av != null) av.setVolume(1);
					video_flag = true;
					btnSheildRecord.setBackgroundResource(R.drawable.micro_down);	
					micro_flag = true;
				}				
				break;
			// Mutes or unmutes the sound only. The video keeps showing.
			case R.id.btn_sheild_record_hr:  
				// 点击声音暂停
				if (micro_flag) {					
					CustomToast.showToast(getApplicationContext(), "关闭声音", 1000);
					btnSheildRecord.setBackgroundResource(R.drawable.micro_up);	
					if(av != null) av.setVolume(0);
					micro_flag = false;
				} else {
					CustomToast.showToast(getApplicationContext(), "打开声音", 1000);
					btnSheildRecord.setBackgroundResource(R.drawable.micro_down);		
					if(av != null) av.setVolume(1);
					micro_flag = true;
				}
				break;	
			// This case only shows a toast and prints the luxury gift ids. No orientation change
			// happens here.
			case R.id.btn_switch_v_h:  
				CustomToast.showToast(getApplicationContext(), "全屏显示切换！", 1000);
				List<Integer> keys = GetGiftByIdsUtils.getLuxuryGiftIds();			
				for(int i=0; i<keys.size(); i++){
					System.out.println(keys.get(i));				
				}
				break;
			// Hides the mic list and swaps which arrow button shows. The next case undoes it.
			case R.id.host_list_img_hide:   
				host_lists_mic_video.setVisibility(View.GONE);
				host_list_img_hide.setVisibility(View.GONE);
				host_list_img_show.setVisibility(View.VISIBLE);
				break;
			case R.id.host_list_img_show:  
				host_list_img_show.setVisibility(View.GONE);	
				host_lists_mic_video.setVisibility(View.VISIBLE);
				host_list_img_hide.setVisibility(View.VISIBLE);
				break;
			// Toggles the emotion panel and closes the talk-to row and the keyboard. The emotion
			// pager returns to its first page each time.
			case R.id.btn_show_face:  
				//点击表情按钮
				ll_face_container.setVisibility(ll_face_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				if(talk_to_linear_hr.getVisibility() == View.VISIBLE)
				talk_to_linear_hr.setVisibility(View.GONE);
				hideKeyboard();
				vp_emotion_dashboard.setCurrentItem(0);
				break;
			// Tapping the input shows the talk-to row and closes the emotion panel.
			case R.id.et_sendmessage_hr: 
				//点击输入框
				talk_to_linear_hr.setVisibility(View.VISIBLE);
				if(ll_face_container.getVisibility() == View.VISIBLE)
					ll_face_container.setVisibility(View.GONE);
				break;
			// Opens the color-bar popup at the bottom of the root view. It closes the other panels
			// and the keyboard and starts on the first page.
			case R.id.btn_show_color_bar:
				popupWindow_cb.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				if(talk_to_linear_hr.getVisibility() == View.VISIBLE)
					talk_to_linear_hr.setVisibility(View.GONE);
				if(ll_face_container.getVisibility() == View.VISIBLE)
					ll_face_container.setVisibility(View.GONE);
				viewPager_cb.setCurrentItem(0);
				hideKeyboard();
				break;
		default:
			break;
		}
	}
	/**
	 * Rebuilds the category row each time; initTabColumn clears it first, so children never pile
	 * up. It then opens the gift popup and shows the current kb balance.
	 */
	public void moneyGiftOnClick(View v){
		initTabColumn();
		popupWindow_g.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		my_coins_tv.setText(String.valueOf(sharedPreferences.getLong("kb", 0)));
		hideKeyboard();
		if(talk_to_linear_hr.getVisibility() == View.VISIBLE)
			talk_to_linear_hr.setVisibility(View.GONE);
		if(ll_face_container.getVisibility() == View.VISIBLE)
			ll_face_container.setVisibility(View.GONE);
	}
	/**
	 * Order matters here. Preferences come before roomClientProgress so the join thread sends the
	 * stored id. initView sets height before the popups use it. The popups create
	 * mRadioGroup_content, viewpager_gift and cb_gvs before initTabColumn, initGiftViewsPager and
	 * initColorBar_Point read them, and initEmotion builds gvs before Init_emotionPoint. Callbacks
	 * posted to handler run only after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_room_layout);
		System.out.println("--------------->HostRoom onCreate()<------------------");
		EventBus.getDefault().register(this);
		// Stored login values seed currentUserId and currentUser_name, which every chat, gift and
		// join request sends.
		sharedPreferences = getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		set_sp = getSharedPreferences("settingInfo", Context.MODE_PRIVATE);
		currentUserId = sharedPreferences.getInt("userid", 0);
		currentUser_name = sharedPreferences.getString("calias", "");
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.setMessage("加载中...");
		mDialog.setCancelable(false);
		roomClientProgress();
		initView();
		initTalkToPopupWindow();
		initColorBarPopupWindow();
		initColorBar_Point();
		initGiftPopupWindow();
		initTabColumn();
		initGiftViewsPager();
		// 下面是表情相关的 ------------------------------------------------------------
		initEmotion();
		Init_emotionPoint();

	}
	private void roomClientProgress() {
		Intent intent = getIntent();
		String url = intent.getExtras().getString("url");
		System.out.println("#####################HostRoom接收的URL------------>" + url);
		roomId = url.substring(url.indexOf("//") + 2, url.indexOf(";"));
		System.out.println("roomId------------>" + roomId);
		String address = url.substring(url.indexOf(";") + 1, url.length());
		roomIp = address.substring(0, address.indexOf(":"));
		System.out.println("roomIp------------>" + roomIp);
		roomPort = Integer.parseInt(address.substring(address.indexOf(":") + 1,
				address.indexOf(";")));
		System.out.println("roomPort------------>" + roomPort);
		// All network setup runs on this thread so onCreate does not block on connect or join.
		// onDestroy keeps the reference to interrupt it.
		keepAlive = new Thread(new Runnable() {
			@Override
			public void run() {
				RoomClientConnector roomConnect = new RoomClientConnector();
				// Wiring comes first, then connect, then hello, then the join request. The join
				// carries the stored password in two argument slots and this device's MAC address.
				roomHandler.setDataProcess(HostRoom.this);
				roomHandler.setConnector(roomConnect);
				roomConnect.init(roomIp, roomPort, roomHandler);
				roomConnect.connect();
				roomHandler.sendHello();
				roomHandler.sendJoinRoomRequest(currentUserId,
						Integer.parseInt(roomId), 1,
						sharedPreferences.getString("mpassword", ""),
						sharedPreferences.getString("mpassword", ""),CommonUtils.getLocalMacAddress(getApplicationContext()));
				System.out.println("roomClientProgress------->Connectting!!!!!!!!");
				System.out.println("roomClientProgress------->Integer roomPort:"
						+ roomPort);
				// Sends a keep-alive every 10 seconds, until the interrupt from onDestroy ends the
				// thread.
				while (true) {
					// If onDestroy interrupts while connect or join is still running, the
					// interrupt flag stays set. The first sleep then throws at once and the thread
					// still ends.
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						return;
					}
					roomHandler.sendMsgKeepAliveReq(currentUserId,
							Integer.parseInt(roomId));
					System.out.println("HostRoom中----------->发送心跳包给Server");
				}
			}
		});
		keepAlive.start();
	}
	/**
	 * Finds the views, sizes the video area and chat controls from the screen width, and adds the
	 * four tab fragments with Tab1 shown. It also installs the page, item and touch listeners that
	 * retarget chat and video.
	 */
	private void initView() {
		// 获取当前 activity 根节点
		parentView = findViewById(R.id.room_father_layout_hr);
		mViewPager = (ViewPager) findViewById(R.id.video_viewPager);
		// Keeps two pages on each side of the current one alive, so nearby mic pages keep their
		// ImageViews while the user swipes.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// A swipe to another page stops the current user's video, requests the new mic user
			// and makes that user the chat target. When the mic list click has already set
			// currentVideoItem, the index matches and nothing is sent again.
			@Override
			public void onPageSelected(int position) {
				if(position != currentVideoItem){
					System.out.println("#################viewpger: 点击切换上麦视频#################");
					System.out.println("#################viewpger: 公麦用户id------------->"+list_micc_data.get(position).userid);
					System.out.println("#################viewpger: 公麦用户昵称------------->"+list_micc_data.get(position).useralias);
					currentVideoItem = position;
					av.disPlayUser(playMicId);
					playMicId = list_micc_data.get(position).userid;								
					playMicName = list_micc_data.get(position).useralias;
					roomHandler.directCallUser(Integer.parseInt(roomId),currentUserId, playMicId);
					showRoomUserName.setText(playMicName);
					talk_to_name = playMicName;
					talk_to_id = playMicId;
					mEditTextContent.setHint(" 对 "+talk_to_name+" 说");
					show_sel_name_tv.setText(talk_to_name);
					show_talk_to_name.setText(talk_to_name);
					cb_show_talkTo_tv.setText(talk_to_name);
					tv_talk_to_g.setText(talk_to_name);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});		
		
		// 表情相关的
		manager = ((InputMethodManager) this.getSystemService("input_method"));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 获取屏幕宽度
		 WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);  
	     // Display width and height in pixels, read once; later size calculations all use these
	     // values.
	     width = wm.getDefaultDisplay().getWidth();
	     height = wm.getDefaultDisplay().getHeight();
	     System.out.println("###############打印屏幕宽度width----------->"+width);
	     System.out.println("###############打印屏幕高度height----------->"+height);
	     video_relativelayout = (RelativeLayout)findViewById(R.id.video_relativelayout_hr);
	     RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams )video_relativelayout.getLayoutParams();
	     // Integer division comes first. Width 1080 gives 1080/4 = 270, times 3 = 810 px of
	     // height. Width 1082 also gives 810.
	     params.height = width/4*3;
	     params.width = width;
	     video_relativelayout.setLayoutParams(params); 
        TextView tipsView = (TextView) findViewById(R.id.tv_showtips);
        
        btnOnLineOutRoom  = findViewById(R.id.btn_online_outroom_hr);
        btnPauseVideo = findViewById(R.id.btn_pause_video);
        btnSwitch_v_h = findViewById(R.id.btn_switch_v_h);
        btnSheildRecord = findViewById(R.id.btn_sheild_record_hr);
        
        roomTitleName =  (LinearLayout)findViewById(R.id.room_user_name_hr);   
        showRoomUserName = (TextView)findViewById(R.id.show_room_user_name_hr);  

        

        
        host_list_img_show = (Button)findViewById(R.id.host_list_img_show);
        
        host_list_img_hide = (Button)findViewById(R.id.host_list_img_hide);
        
        host_lists_mic_video = (RelativeLayout)findViewById(R.id.host_lists_mic_video);
        
        host_mic_listview = (ListView)findViewById(R.id.host_mic_listview);
        
        // 表情相关的，定义ViewPager 
        vp_emotion_dashboard = (ViewPager) findViewById(R.id.vPager_hr);
       
        // 原点
        layout_point = (LinearLayout) findViewById(R.id.iv_image);
        
        // 定义广告条滚动条
        noticeText = (MarqueeTextView) findViewById(R.id.notice_hr);
        noticeText.setGravity(Gravity.CENTER_VERTICAL);
        
        // 底部的布局，tab slide way
        bar_bottonLayout = (LinearLayout) findViewById(R.id.bar_bottom_hr);      
        
        // 布局———》：刚发送成功后弹出选择对谁说和是否悄悄话选择框
        talk_to_linear_hr = (LinearLayout) findViewById(R.id.talk_to_linear_hr);   
        
        // 对谁说书写
        show_talk_to_name = (TextView) findViewById(R.id.show_talk_to_name);  
        
        // 是否悄悄话书写
        choose_is_private = (ImageButton) findViewById(R.id.pillow_is_private);
        
        // 对谁说选择people
        show_select_user_pp = (LinearLayout) findViewById(R.id.talk_persion_linear_hr);
        
        // 输入框
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage_hr);
		// The input takes 60% of the width. The send button is 25.8% wide with height 0.4388 of
		// that; width 1080 gives 278 by 122 px.
		LinearLayout.LayoutParams et_layoutParams =  new LinearLayout.LayoutParams((int)(width*0.6),LinearLayout.LayoutParams.WRAP_CONTENT);
		mEditTextContent.setLayoutParams(et_layoutParams);
		btn_send_hr = (Button)findViewById(R.id.btn_send_hr);
		LinearLayout.LayoutParams  send_layoutParams = new LinearLayout.LayoutParams((int)(width*0.258),(int)(width*0.258*0.4388));
		send_layoutParams.leftMargin = 10;
		btn_send_hr.setLayoutParams(send_layoutParams);
		btn_show_color_bar = (Button)findViewById(R.id.btn_show_color_bar);
		ll_gift_money = (LinearLayout)findViewById(R.id.ll_gift_money);
		// While the field has text, the send button replaces the color-bar and gift buttons and
		// the hint clears. Emptying the field swaps them back and restores the target hint.
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			// 这里来监听文字框的变化
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int len = mEditTextContent.getText().length();
				if (len > 0) {
					mEditTextContent.setHint("");
					btn_show_color_bar.setVisibility(View.GONE);
					ll_gift_money.setVisibility(View.GONE);
					btn_send_hr.setVisibility(View.VISIBLE);
				} else {
					mEditTextContent.setHint(" 对 " + talk_to_name + " 说");
					btn_show_color_bar.setVisibility(View.VISIBLE);
					ll_gift_money.setVisibility(View.VISIBLE);
					btn_send_hr.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		ll_face_container = (LinearLayout) findViewById(R.id.ll_face_container_hr);
		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
		msg_coming_red_logo = findViewById(R.id.msg_coming_red_logo);

		// The four fragments are kept for the whole activity. Their order in fragments matches
		// textviews, the tab indexes 0 to 3 and showBarline's offsets.
		hostRoomTab1 = new HostRoomTab1();
		hostRoomTab2 = new HostRoomTab2();
		// HostRoomTab3
		hostRoomTab3 = new HostRoomTab3();
		// HostRoomTab4: the room menu, PersonalRoomTab4
		hostRoomTab4 = new PersonalRoomTab4();

		fragments = new Fragment[] { hostRoomTab1, hostRoomTab2, hostRoomTab3,
				hostRoomTab4 };
		this.publicChatTab = (TextView) findViewById(R.id.room_tab1_hr);
		privateChatTab = (TextView) findViewById(R.id.room_tab2_hr);
		memberTab = (TextView) findViewById(R.id.room_tab3_hr);

		textviews = new TextView[4];
		textviews[0] = this.publicChatTab;
		textviews[1] = privateChatTab;

		textviews[2] = memberTab;
		textviews[3] = (TextView) findViewById(R.id.room_tab4_hr);
		textviews[0].setTextColor(getResources().getColor(R.color.pin_home));
		// Tabs 1 to 3 go into tab_framelayout_hr here. Tab 4 is only hidden now, and changeFragTab
		// adds it into tab_container the first time it is shown.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.tab_framelayout_hr, hostRoomTab1)
				.add(R.id.tab_framelayout_hr, hostRoomTab2)
				.add(R.id.tab_framelayout_hr, hostRoomTab3)
				// hostRoomTab4 不在这里添加
				.hide(hostRoomTab2).hide(hostRoomTab3).hide(hostRoomTab4)
				.show(hostRoomTab1).commit();

		// 添加监听
		this.publicChatTab.setOnClickListener(new hostTextBarListener());
		privateChatTab.setOnClickListener(new hostTextBarListener());
		memberTab.setOnClickListener(new hostTextBarListener());
		textviews[3].setOnClickListener(new hostTextBarListener());
		/** 移动barText 获取此时对应的界面(必须写头部) */
		barText = (TextView) findViewById(R.id.room_tab_line_hr);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Four tabs share the width, so the line is one tab wide. showBarline moves it by whole
		// multiples of its own width.
		int tabLineLength = metrics.widthPixels / 4;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.width = tabLineLength;
		// The moving tab line is 5 px tall.
		lp.height = 5;
		barText.setLayoutParams(lp);
		// Clicking a mic list row selects that user's video page and makes the user the chat
		// target. The currently playing user only gets a toast.
		host_mic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("#################yzx: 点击切换上麦视频#################");
				System.out.println("#################yzx: 公麦用户id------------->"+list_micc_data.get(position).userid);
				System.out.println("#################yzx: 公麦用户昵称------------->"+list_micc_data.get(position).useralias);
				if(playMicId == list_micc_data.get(position).userid){
					CustomToast.showToast(getApplicationContext(), "当前视频正在进行！" , 1000);
				}else{					
					// currentVideoItem is set before setCurrentItem, so the pager's onPageSelected
					// sees the same index and does not stop and call the user a second time.
					currentVideoItem = position;
					mViewPager.setCurrentItem(position);
					av.disPlayUser(playMicId);
					playMicId = list_micc_data.get(position).userid;								
					playMicName = list_micc_data.get(position).useralias;
					roomHandler.directCallUser(Integer.parseInt(roomId),currentUserId, playMicId);	
					showRoomUserName.setText(playMicName);
					talk_to_name = playMicName;
					talk_to_id = playMicId;
					mEditTextContent.setHint(" 对 "+talk_to_name+" 说");
					show_sel_name_tv.setText(talk_to_name);
					show_talk_to_name.setText(talk_to_name);
					cb_show_talkTo_tv.setText(talk_to_name);
					tv_talk_to_g.setText(talk_to_name);
				}
			}
		});
		// controlsHidden true means the overlay buttons are hidden and the next touch shows them.
		// Returning true consumes the whole gesture.
		findViewById(R.id.tv_showtips).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (controlsHidden) {
						//点击退出视频
						btnOnLineOutRoom.setVisibility(View.VISIBLE);
						
						// 点击独自视频声音
						btnSheildRecord.setVisibility(View.VISIBLE);	
						
						//点击房间基本信息
						roomTitleName.setVisibility(View.VISIBLE);
						
						//左上角
						btnPauseVideo.setVisibility(View.VISIBLE);
						
						// 点击切换竖屏
						btnSwitch_v_h.setVisibility(View.VISIBLE);
						
						controlsHidden = false;
					} else {
						btnOnLineOutRoom.setVisibility(View.INVISIBLE);
						
						btnPauseVideo.setVisibility(View.INVISIBLE);

						btnSheildRecord.setVisibility(View.INVISIBLE);
					
						roomTitleName.setVisibility(View.INVISIBLE);
						
						btnSwitch_v_h.setVisibility(View.INVISIBLE);
						
						controlsHidden = true;
					}
				}
				return true;
			}
		});
		// Opens the talk-to list from the row under the input and hides the keyboard. The list
		// scrolls to the last picked row.
		show_select_user_pp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomToast.showToast(getApplicationContext(), "显示对谁说用户泡泡窗口列表", 3000);
				popupWindow_sel_user.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
				hideKeyboard();
				if (currentPosition > 0) {
					sel_user_lv.setSelection(currentPosition);
				} else {
					sel_user_lv.setSelection(0);
				}
			}
		});
	}
	/** 弹出提示框 */
	DialogInterface.OnClickListener micListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				CustomToast.showToast(getApplicationContext(), "跳到会员升级页面", 1000);
				break;
			case AlertDialog.BUTTON_NEGATIVE:
				CustomToast.showToast(getApplicationContext(), "你按了取消", 1000);
				break;
			}
		}
	};
	/**
	 * Mirstry Host
	 */
	protected void showMirstryHost() {
		// Builds a two-button alert whose positive and negative buttons both go to micListener.
		AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setTitle("提示：");
		mDialog.setMessage("VIP及以上的会员才能看哦！");
		mDialog.setButton("立即升级", micListener);
		mDialog.setButton2("下次再说", micListener);
		mDialog.show();
	}
	/**
	 * 初始化对谁滑动列表popupWindow
	 */
	@SuppressLint("InflateParams")
	private void initTalkToPopupWindow() {
		// The talk-to list popup is full width and 54.6% of the screen height; 1920 px gives 1048
		// px. It is focusable with a background set, so a tap outside closes it.
		View contentView_sel_user = getLayoutInflater().inflate(
				R.layout.popupwindow_sel_user, null);
		popupWindow_sel_user = new PopupWindow(contentView_sel_user,
				ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*0.546));
		popupWindow_sel_user.setFocusable(true);
		popupWindow_sel_user.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_sel_user.setAnimationStyle(R.style.animation);

		sel_user_lv = (ListView) contentView_sel_user.findViewById(R.id.sel_user_lv);
		show_sel_name_tv = (TextView)contentView_sel_user.findViewById(R.id.show_sel_name_tv);
		sel_user_is_private = (ImageButton)contentView_sel_user.findViewById(R.id.sel_user_is_private);

		// Row 0 is everyone, with id 0. Sending to id 0 is how a public message reaches the whole
		// room.
		RoomUserInfo allm = new RoomUserInfo();
		allm.useralias = "所有人";
		allm.userid = 0;
		user_name_id_data.add(allm);
		selUserAdapter = new SelectUserAdapter(this, user_name_id_data);
		sel_user_lv.setAdapter(selUserAdapter);
		sel_user_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				System.out.println("你点击了--->" + position);
				// The row index maps straight into user_name_id_data, since the adapter shows that
				// list.
				talk_to_name = user_name_id_data.get(position).useralias;
				talk_to_id = user_name_id_data.get(position).userid;
				show_sel_name_tv.setText(talk_to_name);
				show_talk_to_name.setText(talk_to_name);
				cb_show_talkTo_tv.setText(talk_to_name);
				tv_talk_to_g.setText(talk_to_name);
				mEditTextContent.setHint(" 对 "+talk_to_name+" 说");
				// Remembered so the list reopens at this row and SelectUserAdapter marks it. userPicked
				// turns the mark on.
				currentPosition = position;
				userPicked = true;
				popupWindow_sel_user.dismiss();
			}
		});
		// Whisper toggle inside the talk-to popup. It changes the same three fields and both icons
		// as chooseIsPrivate, then confirms with a toast.
		sel_user_is_private.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(is_private_pp){   
					sel_user_is_private.setBackgroundResource(R.drawable.item_selected_logo);
					choose_is_private.setBackgroundResource(R.drawable.item_selected_logo);
					isPrivate = 1;
					is_private = false;
					is_private_pp = false;
					CustomToast.showToast(getApplicationContext(), "选择了悄悄话", 1000);
				}else {
					sel_user_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
					choose_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
					isPrivate = 0;
					is_private = true;
					is_private_pp = true;
					CustomToast.showToast(getApplicationContext(), "取消了悄悄话", 1000);				
				}
			}
		});
	}
	/**
	 * 初始化彩条相关
	 */
	private List<GridView> cb_gvs;
	/**
	 * Working list of up to 8 keys. Each full list becomes one page, and then a new list starts.
	 */
	private List<String> colorBarNames;
	private ColorBarPagerAdapter colorBarPagerAdapter;
	/**
	 * Builds the color-bar popup: pages of 8 color bars in a 4 by 2 grid, a dot per page, and a
	 * row that opens the talk-to list.
	 */
	private void initColorBarPopupWindow(){
		View contentView_cb = getLayoutInflater().inflate(R.layout.popupwindow_color_bar, null);
		popupWindow_cb = new PopupWindow(contentView_cb,
				ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*0.546));
		popupWindow_cb.setFocusable(true);
		popupWindow_cb.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_cb.setAnimationStyle(R.style.animation);
		
		viewPager_cb = (ViewPager) contentView_cb.findViewById(R.id.viewpager_cb);		
		cb_layout_point = (LinearLayout) contentView_cb.findViewById(R.id.cb_layout_point);  
		cb_talk_to_ll = (LinearLayout) contentView_cb.findViewById(R.id.cb_talk_to_ll);
		cb_show_talkTo_tv = (TextView)contentView_cb.findViewById(R.id.cb_show_talkTo_tv);
		
		// 这里初始化ViewPager
		int cb_gvWidth = DisplayUtils.getScreenWidthPixels(this);
		int cb_spacing = DisplayUtils.dp2px(this, 15);
		// Four items share the width after five gaps. For example, 1080 px with a 45 px gap gives
		// (1080 - 225) / 4 = 213 px per item and a grid height of 213 x 2 + 45 x 3 = 561 px.
		int cb_itemWidth = (cb_gvWidth - cb_spacing * 5) / 4;
		int cb_gvHeight = cb_itemWidth * 2 + cb_spacing * 3;
		cb_gvs = new ArrayList<GridView>();
		colorBarNames = new ArrayList<String>();
		// Pages follow the key order of colorBarMap's keySet, 8 keys per page.
		for (String colorBarName : ColorBarUtils.colorBarMap.keySet()) {
			colorBarNames.add(colorBarName);
			if (colorBarNames.size() == 8) {
				GridView gv = createColorBarGridView(colorBarNames, cb_gvWidth,cb_spacing, cb_itemWidth, cb_gvHeight);
				cb_gvs.add(gv);
				colorBarNames = new ArrayList<String>();
			}
		}
		// Whatever is left after the last full page becomes one shorter page. A count that is a
		// multiple of 8 adds no extra page.
		if (colorBarNames.size() > 0) {
			GridView gv = createColorBarGridView(colorBarNames, cb_gvWidth,cb_spacing, cb_itemWidth, cb_gvHeight);
			cb_gvs.add(gv);
		}
		colorBarPagerAdapter = new ColorBarPagerAdapter(cb_gvs);
		viewPager_cb.setAdapter(colorBarPagerAdapter);
		viewPager_cb.setCurrentItem(0);
		// Marks the dot of the shown page with d2 and all other dots with d1.
		viewPager_cb.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < cb_pointViews.size(); i++) {
					if (position == i) {
						cb_pointViews.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						cb_pointViews.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Opens the same talk-to list from inside the color-bar popup, scrolled to the last picked
		// row.
		cb_talk_to_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow_sel_user.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
				if (currentPosition > 0) {
					sel_user_lv.setSelection(currentPosition);
				} else {
					sel_user_lv.setSelection(0);
				}
			}
		});

	}
	/** 初始化彩条表情的point */
	private ArrayList<ImageView> cb_pointViews;	
	/**
	 * One 8 px dot per color-bar page, with the first marked as current. It must run after
	 * initColorBarPopupWindow, which fills cb_gvs and finds cb_layout_point.
	 */
	private void initColorBar_Point() {
		cb_pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < cb_gvs.size(); i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.d2);
			} else {
				imageView.setBackgroundResource(R.drawable.d1);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cb_layout_point.addView(imageView, layoutParams);
			cb_pointViews.add(imageView);
		}
	}
	/**
	 * 彩条GridView
	 */
	private GridView createColorBarGridView(List<String> keyNames, int gvWidth,int padding, int itemWidth, int gvHeight) {
		// A 4-column grid whose padding and spacing equal the item gap. Its click listener gets
		// the same key list the adapter shows, so a position maps to the same key in both.
		GridView gv = new GridView(getApplicationContext());
		gv.setBackgroundColor(Color.rgb(233, 233, 233));
		gv.setSelector(R.drawable.host_mic_lv_shape);
		gv.setNumColumns(4);
		gv.setPadding(padding, padding, padding, padding);
		gv.setHorizontalSpacing(padding);
		gv.setVerticalSpacing(padding);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(gvWidth, gvHeight);
		gv.setLayoutParams(params);
		ColorBarGvAdapter adapter = new ColorBarGvAdapter(getApplicationContext(), keyNames, itemWidth);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new ColorBarGVItemOnClick(keyNames));
		return gv;
	}

	/**
	 * 初始化送礼物Popupwindow
	 */
	@SuppressLint("InflateParams")
	private void initGiftPopupWindow() {

		// Builds the gift popup: balance line, talk-to row, count picker, category column row and
		// category pager. Popup size and behavior match the other two popups.
		View contentView_g = getLayoutInflater().inflate(
				R.layout.popupwindow_gift, null);
		popupWindow_g = new PopupWindow(contentView_g,
				ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*0.546));
		popupWindow_g.setFocusable(true);	
		popupWindow_g.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_g.setAnimationStyle(R.style.animation);
		
		my_coins_tv = (TextView)contentView_g.findViewById(R.id.my_coins_tv);
		ll_talk_to_g = (LinearLayout)contentView_g.findViewById(R.id.ll_talk_to_g);
		tv_talk_to_g = (TextView)contentView_g.findViewById(R.id.tv_talk_to_g);
		ll_select_gift_num = (LinearLayout)contentView_g.findViewById(R.id.ll_select_gift_num);
		tv_select_gift_num = (TextView)contentView_g.findViewById(R.id.tv_select_gift_num);
		ll_change_vp = (RelativeLayout)contentView_g.findViewById(R.id.ll_change_vp);
		
		mRadioGroup_content = (LinearLayout) contentView_g.findViewById(R.id.mRadioGroup_content);
		viewpager_gift = (GiftParentViewPager) contentView_g.findViewById(R.id.viewpager_gift);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView)contentView_g.findViewById(R.id.mColumnHorizontalScrollView);
		shade_left = (ImageView)contentView_g.findViewById(R.id.shade_left);
		shade_right = (ImageView)contentView_g.findViewById(R.id.shade_right);
		ll_gift_count_list = (LinearLayout)contentView_g.findViewById(R.id.ll_gift_count_list);
		lv_sel_gift_num = (ListView)contentView_g.findViewById(R.id.lv_sel_gift_num);
		giftSelectCountsAdapter = new GiftSelectCountsAdapter(this);
		lv_sel_gift_num.setAdapter(giftSelectCountsAdapter);
		// Picking a count stores the value itself, not the index, in send_giftCounts. For example,
		// row 2 sends 38. The list then gives way to the gift pager again.
		lv_sel_gift_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				tv_select_gift_num.setText(String.valueOf(giftCountNames[position]));
				send_giftCounts = giftCountNames[position];
				currentPosition_giftCount = position;
				flags_gift_count = true;
				ll_gift_count_list.setVisibility(View.GONE);
				ll_change_vp.setVisibility(View.VISIBLE);
			} 
		});
		// The count list is refreshed on each opening so the tick follows the last pick, and it
		// scrolls to that row.
		ll_select_gift_num.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				ll_gift_count_list.setVisibility(View.VISIBLE);
				ll_change_vp.setVisibility(View.GONE);
                giftSelectCountsAdapter.notifyDataSetChanged();
				if (currentPosition_giftCount >= 0) {
					lv_sel_gift_num.setSelection(currentPosition_giftCount);
				} else {
					lv_sel_gift_num.setSelection(0);
				}
			}
		});
		// Opens the talk-to list from the gift popup, scrolled to the last picked row.
		ll_talk_to_g.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				popupWindow_sel_user.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
				if (currentPosition > 0) {
					sel_user_lv.setSelection(currentPosition);
				} else {
					sel_user_lv.setSelection(0);
				}
			}
		});
	}
	/**
	 * Clears and rebuilds the seven category labels, each a seventh of the screen wide. Label i
	 * gets view id i. columnSelectIndex decides which label starts selected, so the selection
	 * survives rebuilds.
	 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		int count = itemStrings.length;
		mColumnHorizontalScrollView.setParam(this, width, mRadioGroup_content,shade_left, shade_right, ll_change_vp);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/7,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 4;
			params.rightMargin = 4;
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this,R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 5, 5, 5);
			columnTextView.setId(i);
			columnTextView.setText(itemStrings[i]);
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			// The loop index i equals the tapped label's child index. That index also selects the
			// matching page of viewpager_gift, because the pages were added in the same order.
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content.getChildCount();i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							viewpager_gift.setCurrentItem(i);
						}
					}

				}
			});
			mRadioGroup_content.addView(columnTextView,i, params);
		}
	}
	/**
	 * Builds the seven gift category pages in the order of itemStrings. Each page has a child
	 * pager of 8-gift grids, 4 per row, and a dot row under it. Every block repeats the same steps
	 * with its own gift map and a category number from 1 to 7.
	 */
	private void initGiftViewsPager() {
		gift_views.clear();
		// 初始化幸运
		// 这里初始化ViewPager
		int gvWidth = DisplayUtils.getScreenWidthPixels(this);
		int spacing = DisplayUtils.dp2px(this, 10);
		int itemWidth = (gvWidth - spacing * 5) / 4;
		int gvHeight = itemWidth * 2 + spacing * 2;
		LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// Child pagers are 57% of the popup height. For example, 1920 px x 0.546 x 0.57 truncates
		// to 597 px.
		LinearLayout.LayoutParams param_sub_vp =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(height*0.546*0.57));
		LinearLayout.LayoutParams clinearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		/** 幸运ID */
		LinearLayout fLayout1 = new LinearLayout(this);
		// Lucky block: grids from LuckyGifts, category number 1.
		fLayout1.setOrientation(LinearLayout.VERTICAL);
		fLayout1.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout1.setLayoutParams(linearParams);
		gift_gvs1 = new ArrayList<GridView>();
		gift_keyNames1 = new ArrayList<String>();
		gift_pointViews1 = new ArrayList<ImageView>();
		// Keys are grouped 8 to a grid in the keySet order of the category's map.
		Iterator<String> iter1 = LuckyGifts.giftImgMap.keySet().iterator();
		while (iter1.hasNext()) {
			gift_keyNames1.add(iter1.next());
			if (gift_keyNames1.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames1, gvWidth, spacing, gvHeight, 1);
				gift_gvs1.add(gv);
				gift_keyNames1 = new ArrayList<String>();
			}
		}
		// Leftover keys form one shorter last page. A count that is a multiple of 8 adds none.
		if (gift_keyNames1.size() > 0) {
			GridView gv = createGiftGridView(gift_keyNames1, gvWidth, spacing, gvHeight, 1);
			gift_gvs1.add(gv);
		}
		// The category's grids are paged with the same ColorBarPagerAdapter class the color bars
		// use.
		ColorBarPagerAdapter gift_adapter_sub1 = new ColorBarPagerAdapter(gift_gvs1);
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub1 = new GiftChildViewPager(this);
		viewpager_gift_sub1.setLayoutParams(param_sub_vp);
		viewpager_gift_sub1.setAdapter(gift_adapter_sub1);
		// Moves the d2 mark to the dot of the selected page within this category.
		viewpager_gift_sub1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gift_pointViews1.size(); i++) {
					if (position == i) {
						gift_pointViews1.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						gift_pointViews1.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		fLayout1.addView(viewpager_gift_sub1);
		// 初始化point的左右card
		LinearLayout cLayout1 = new LinearLayout(this);
		cLayout1.setOrientation(LinearLayout.HORIZONTAL);
		cLayout1.setGravity(Gravity.CENTER);
		cLayout1.setLayoutParams(clinearParams);
		// One 8 px dot per grid page, with the first marked current.
		for (int i = 0; i < gift_gvs1.size(); i++) {
			ImageView imageView1 = new ImageView(this);
			imageView1.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout1.addView(imageView1, layoutParams);
			if (i == 0) {
				imageView1.setBackgroundResource(R.drawable.d2);
			} else {
				imageView1.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews1.add(imageView1);
		}
		fLayout1.addView(cLayout1);
		// Pages are appended in itemStrings order, so page index equals column index in the
		// category row.
		gift_views.add(fLayout1);
		
		
		//------------------------------------------------------------分割线
		/** 爆炸ID */
		LinearLayout fLayout2 = new LinearLayout(this);
		// Explode block: same steps with ExplodeGifts, category number 2.
		fLayout2.setOrientation(LinearLayout.VERTICAL);
		fLayout2.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout2.setLayoutParams(linearParams);
		gift_gvs2 = new ArrayList<GridView>();
		gift_keyNames2 = new ArrayList<String>();	
		gift_pointViews2 = new ArrayList<ImageView>();
		Iterator<String> iter2 = ExplodeGifts.giftImgMap.keySet().iterator();
		while (iter2.hasNext()) {
			gift_keyNames2.add(iter2.next());
			if (gift_keyNames2.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames2, gvWidth, spacing, gvHeight, 2);
				gift_gvs2.add(gv);
				gift_keyNames2 = new ArrayList<String>();
			}
		}
		if (gift_keyNames2.size() > 0) {
			GridView gv = createGiftGridView(gift_keyNames2, gvWidth, spacing, gvHeight, 2);	
			gift_gvs2.add(gv);
		}
		ColorBarPagerAdapter gift_adapter_sub2 = new ColorBarPagerAdapter(gift_gvs2);
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub2 = new GiftChildViewPager(this);
		viewpager_gift_sub2.setLayoutParams(param_sub_vp);
		viewpager_gift_sub2.setAdapter(gift_adapter_sub2);
		viewpager_gift_sub2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gift_pointViews2.size(); i++) {
					if (position == i) {
						gift_pointViews2.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						gift_pointViews2.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		fLayout2.addView(viewpager_gift_sub2);
		// 初始化point的左右card
		LinearLayout cLayout2 = new LinearLayout(this);
		cLayout2.setOrientation(LinearLayout.HORIZONTAL);
		cLayout2.setGravity(Gravity.CENTER);
		cLayout2.setLayoutParams(clinearParams);
		for (int i = 0; i < gift_gvs2.size(); i++) {
			ImageView imageView2 = new ImageView(this);
			imageView2.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout2.addView(imageView2, layoutParams);
			if (i == 0) {
				imageView2.setBackgroundResource(R.drawable.d2);
			} else {
				imageView2.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews2.add(imageView2);
		}
		fLayout2.addView(cLayout2);
		gift_views.add(fLayout2);
		
		
		//------------------------------------------------------------分割线
		/** 抢星ID */
		LinearLayout fLayout3 = new LinearLayout(this);
		// Robstar block: same steps with RobstarGifts, category number 3.
		fLayout3.setOrientation(LinearLayout.VERTICAL);
		fLayout3.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout3.setLayoutParams(linearParams);
		gift_gvs3 = new ArrayList<GridView>();
		gift_keyNames3 = new ArrayList<String>();
		gift_pointViews3 = new ArrayList<ImageView>();
		Iterator<String> iter3 = RobstarGifts.giftImgMap.keySet().iterator();
		while (iter3.hasNext()) {
			gift_keyNames3.add(iter3.next());
			if (gift_keyNames3.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames3, gvWidth, spacing, gvHeight,3);
				gift_gvs3.add(gv);
				gift_keyNames3 = new ArrayList<String>();
			}
		}
		if (gift_keyNames3.size() > 0) {
			GridView gv = createGiftGridView(gift_keyNames3, gvWidth, spacing, gvHeight, 3);
			gift_gvs3.add(gv);
		}
		ColorBarPagerAdapter gift_adapter_sub3 = new ColorBarPagerAdapter(gift_gvs3);
		
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub3 = new GiftChildViewPager(this);
		viewpager_gift_sub3.setLayoutParams(param_sub_vp);
		viewpager_gift_sub3.setAdapter(gift_adapter_sub3);
		viewpager_gift_sub3.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gift_pointViews3.size(); i++) {
					if (position == i) {
						gift_pointViews3.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						gift_pointViews3.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		fLayout3.addView(viewpager_gift_sub3);
		// 初始化point的左右card
		LinearLayout cLayout3 = new LinearLayout(this);
		cLayout3.setOrientation(LinearLayout.HORIZONTAL);
		cLayout3.setGravity(Gravity.CENTER);
		cLayout3.setLayoutParams(clinearParams);
		for (int i = 0; i < gift_gvs3.size(); i++) {
			ImageView imageView3 = new ImageView(this);
			imageView3.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout3.addView(imageView3, layoutParams);
			if (i == 0) {
				imageView3.setBackgroundResource(R.drawable.d2);
			} else {
				imageView3.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews3.add(imageView3);
		}
		fLayout3.addView(cLayout3);
		gift_views.add(fLayout3);
		
		
		//------------------------------------------------------------分割线
		/** 爱情ID */
		LinearLayout fLayout4 = new LinearLayout(this);
		// Love block: same steps with LoveGifts, category number 4.
		fLayout4.setOrientation(LinearLayout.VERTICAL);
		fLayout4.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout4.setLayoutParams(linearParams);
		gift_gvs4 = new ArrayList<GridView>();
		gift_keyNames4 = new ArrayList<String>();
		gift_pointViews4 = new ArrayList<ImageView>();
		Iterator<String> iter4 = LoveGifts.giftImgMap.keySet().iterator();
		while (iter4.hasNext()) {
			gift_keyNames4.add(iter4.next());
			if (gift_keyNames4.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames4, gvWidth, spacing, gvHeight, 4);
				gift_gvs4.add(gv);
				gift_keyNames4 = new ArrayList<String>();
			}
		}
		if (gift_keyNames4.size() > 0) {
			GridView gv = createGiftGridView(gift_keyNames4, gvWidth, spacing, gvHeight, 4);
			gift_gvs4.add(gv);
		}
		ColorBarPagerAdapter gift_adapter_sub4 = new ColorBarPagerAdapter(gift_gvs4);
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub4 = new GiftChildViewPager(this);
		viewpager_gift_sub4.setLayoutParams(param_sub_vp);
		viewpager_gift_sub4.setAdapter(gift_adapter_sub4);
		viewpager_gift_sub4.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gift_pointViews4.size(); i++) {
					if (position == i) {
						gift_pointViews4.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						gift_pointViews4.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		fLayout4.addView(viewpager_gift_sub4);
		// 初始化point的左右card
		LinearLayout cLayout4 = new LinearLayout(this);
		cLayout4.setOrientation(LinearLayout.HORIZONTAL);
		cLayout4.setGravity(Gravity.CENTER);
		cLayout4.setLayoutParams(clinearParams);
		for (int i = 0; i < gift_gvs4.size(); i++) {
			ImageView imageView4 = new ImageView(this);
			imageView4.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout4.addView(imageView4, layoutParams);
			if (i == 0) {
				imageView4.setBackgroundResource(R.drawable.d2);
			} else {
				imageView4.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews4.add(imageView4);
		}
		fLayout4.addView(cLayout4);
		gift_views.add(fLayout4);
		
		
		//------------------------------------------------------------分割线
		/** 趣味ID */
		LinearLayout fLayout5 = new LinearLayout(this);
		// Interest block: same steps with InterestGifts, category number 5.
		fLayout5.setOrientation(LinearLayout.VERTICAL);
		fLayout5.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout5.setLayoutParams(linearParams);
		gift_gvs5 = new ArrayList<GridView>();
		gift_keyNames5 = new ArrayList<String>();
		gift_pointViews5 = new ArrayList<ImageView>();
		Iterator<String> iter5 = InterestGifts.giftImgMap.keySet().iterator();
		while (iter5.hasNext()) {
			gift_keyNames5.add(iter5.next());
			if (gift_keyNames5.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames5, gvWidth, spacing, gvHeight, 5);
				gift_gvs5.add(gv);
				gift_keyNames5 = new ArrayList<String>();
			}
		}
		if (gift_keyNames5.size() > 0) {
			GridView gv = createGiftGridView(gift_keyNames5, gvWidth, spacing,gvHeight, 5);
			gift_gvs5.add(gv);
		}
		ColorBarPagerAdapter gift_adapter_sub5 = new ColorBarPagerAdapter(gift_gvs5);
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub5 = new GiftChildViewPager(this);
		viewpager_gift_sub5.setLayoutParams(param_sub_vp);
		viewpager_gift_sub5.setAdapter(gift_adapter_sub5);
		viewpager_gift_sub5.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gift_pointViews5.size(); i++) {
					if (position == i) {
						gift_pointViews5.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						gift_pointViews5.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		fLayout5.addView(viewpager_gift_sub5);
		// 初始化point的左右card
		LinearLayout cLayout5 = new LinearLayout(this);
		cLayout5.setOrientation(LinearLayout.HORIZONTAL);
		cLayout5.setGravity(Gravity.CENTER);
		cLayout5.setLayoutParams(clinearParams);
		for (int i = 0; i < gift_gvs5.size(); i++) {
			ImageView imageView5 = new ImageView(this);
			imageView5.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout5.addView(imageView5, layoutParams);
			if (i == 0) {
				imageView5.setBackgroundResource(R.drawable.d2);
			} else {
				imageView5.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews5.add(imageView5);
		}
		fLayout5.addView(cLayout5);
		gift_views.add(fLayout5);
		
		
		//------------------------------------------------------------分割线
		/** 奢侈ID */
		LinearLayout fLayout6 = new LinearLayout(this);
		// Luxury block: same steps with LuxuryGifts, category number 6.
		fLayout6.setOrientation(LinearLayout.VERTICAL);
		fLayout6.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout6.setLayoutParams(linearParams);
		gift_gvs6 = new ArrayList<GridView>();
		gift_keyNames6 = new ArrayList<String>();
		gift_pointViews6 = new ArrayList<ImageView>();
		Iterator<String> iter6 = LuxuryGifts.giftImgMap.keySet().iterator();
		while (iter6.hasNext()) {			
			gift_keyNames6.add(iter6.next());
		
			if (gift_keyNames6.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames6, gvWidth, spacing, gvHeight, 6);
				gift_gvs6.add(gv);
				gift_keyNames6 = new ArrayList<String>();
				
			}
		}
		if (gift_keyNames6.size() > 0) {	 
			GridView gv = createGiftGridView(gift_keyNames6, gvWidth, spacing, gvHeight, 6);	
			gift_gvs6.add(gv);
		}	 
		ColorBarPagerAdapter gift_adapter_sub6 = new ColorBarPagerAdapter(gift_gvs6);
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub6 = new GiftChildViewPager(this);
		viewpager_gift_sub6.setLayoutParams(param_sub_vp);
		viewpager_gift_sub6.setAdapter(gift_adapter_sub6);
		viewpager_gift_sub6.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gift_pointViews6.size(); i++) {
					if (position == i) {
						gift_pointViews6.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						gift_pointViews6.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		fLayout6.addView(viewpager_gift_sub6);
		// 初始化point的左右card
		LinearLayout cLayout6 = new LinearLayout(this);
		cLayout6.setOrientation(LinearLayout.HORIZONTAL);
		cLayout6.setGravity(Gravity.CENTER);
		cLayout6.setLayoutParams(clinearParams);
		for (int i = 0; i < gift_gvs6.size(); i++) {
			ImageView imageView6 = new ImageView(this);
			imageView6.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout6.addView(imageView6, layoutParams);
			if (i == 0) {
				imageView6.setBackgroundResource(R.drawable.d2);
			} else {
				imageView6.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews6.add(imageView6);
		}
		fLayout6.addView(cLayout6);
		gift_views.add(fLayout6);
		
		
		//------------------------------------------------------------分割线
		/** 金币ID */
		LinearLayout fLayout7 = new LinearLayout(this);
		// Gold block: same steps with GoldGifts, category number 7.
		fLayout7.setOrientation(LinearLayout.VERTICAL);
		fLayout7.setBackgroundColor(Color.rgb(233, 233, 233));
		fLayout7.setLayoutParams(linearParams);
		gift_gvs7 = new ArrayList<GridView>();
		gift_keyNames7 = new ArrayList<String>();
		gift_pointViews7 = new ArrayList<ImageView>();
		Iterator<String> iter7 = GoldGifts.giftImgMap.keySet().iterator();
		while (iter7.hasNext()) {
			gift_keyNames7.add(iter7.next());
			if (gift_keyNames7.size() == 8) {
				GridView gv = createGiftGridView(gift_keyNames7, gvWidth,spacing, gvHeight, 7);
				gift_gvs7.add(gv);
				gift_keyNames7 = new ArrayList<String>();
			}
		}
		if (gift_keyNames7.size() > 0) {
			GridView gv = createGiftGridView(gift_keyNames7, gvWidth, spacing,gvHeight, 7);
			gift_gvs7.add(gv);
		}
		ColorBarPagerAdapter gift_adapter_sub7 = new ColorBarPagerAdapter(gift_gvs7);
		// 移动，开始加载子
		GiftChildViewPager viewpager_gift_sub7 = new GiftChildViewPager(this);
		viewpager_gift_sub7.setLayoutParams(param_sub_vp);
		viewpager_gift_sub7.setAdapter(gift_adapter_sub7);
		viewpager_gift_sub7.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			public void onPageScrollStateChanged(int arg0)
			{

			}

			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			public void onPageSelected(int arg0)
			{
				for (int i = 0; i < gift_pointViews7.size(); i++)
				{
					if (arg0 == i)
					{
						gift_pointViews7.get(i).setBackgroundResource(
								R.drawable.d2);
					} else
					{
						gift_pointViews7.get(i).setBackgroundResource(
								R.drawable.d1);
					}
				}
			}
		});
		fLayout7.addView(viewpager_gift_sub7);
		// 初始化point的左右card
		LinearLayout cLayout7 = new LinearLayout(this);
		cLayout7.setOrientation(LinearLayout.HORIZONTAL);
		cLayout7.setGravity(Gravity.CENTER);
		cLayout7.setLayoutParams(clinearParams);
		for (int i = 0; i < gift_gvs7.size(); i++)
		{
			ImageView imageView7 = new ImageView(this);
			imageView7.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			cLayout7.addView(imageView7, layoutParams);
			if (i == 0)
			{
				imageView7.setBackgroundResource(R.drawable.d2);
			} else
			{
				imageView7.setBackgroundResource(R.drawable.d1);
			}
			gift_pointViews7.add(imageView7);
		}
		fLayout7.addView(cLayout7);
		gift_views.add(fLayout7);
		
		//最后装填所有
		GiftViewPagerAdapter gift_Adapetr = new GiftViewPagerAdapter(gift_views);
		// The parent pager holds the seven category pages. pageListener keeps the column row in
		// step with swipes.
		viewpager_gift.setAdapter(gift_Adapetr);
		viewpager_gift.setOnPageChangeListener(pageListener);
	}
	// 当滑动ViewPager演变到Tab
	private void selectTab(int tab_postion)
	{
		// Scrolls the column row so the chosen label's left edge lands half a screen from the
		// left. For example, a label at 600 px on a 1080 px screen scrolls to 60. Each pass of the
		// first loop reads that same label, so every pass scrolls to one spot. The second loop
		// then selects only that label.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++)
		{
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			checkView.getMeasuredWidth();
			mColumnHorizontalScrollView.smoothScrollTo(checkView.getLeft() - width / 2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++)
		{
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion)
			{
				ischeck = true;
			} else
			{
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}

	}
	/**
	 * 礼物GridView
	 */
	private GridView createGiftGridView(List<String> keyNames, int gvWidth,int padding,int gvHeight,int index) {
		// A 4-column grid with 6 px top padding, no bottom padding and wrap-content height.
		// GiftGVAdapter gets the category number so it can look up that category's gifts.
		GridView gv = new GridView(getApplicationContext());
		gv.setBackgroundColor(Color.rgb(233, 233, 233));
		gv.setSelector(R.drawable.host_mic_lv_shape);
		gv.setNumColumns(4);
		gv.setPadding(padding, 6, padding, 0);
		gv.setHorizontalSpacing(padding);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(gvWidth, WindowManager.LayoutParams.WRAP_CONTENT);
		gv.setLayoutParams(params);
		GiftGVAdapter adapter = new GiftGVAdapter(getApplicationContext(), keyNames,index);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new GiftGVItemOnClick());
		return gv;
	}

	/**
	 * 
	 * 初始化表情
	 * 
	 */
	private void initEmotion() {

		// 这里初始化ViewPager

		int gvWidth = DisplayUtils.getScreenWidthPixels(this);
		// Builds emotion pages of 27 keys in a 7-column grid; FaceOnItemClickListener treats the
		// last cell of each page as delete. The pager is sized to one grid.
		int spacing = DisplayUtils.dp2px(this, 8);

		// Seven items after eight gaps. For example, 1080 px with a 24 px gap gives (1080 - 192) /
		// 7 = 126 px per item and a height of 126 x 4 + 24 x 5 = 624 px.
		int itemWidth = (gvWidth - spacing * 8) / 7;
		int gvHeight = itemWidth * 4 + spacing * 5;

		gvs = new ArrayList<GridView>();
		List<String> emotionKeys = new ArrayList<String>();

		for (String emotionKey : EmotionUtils.emojiMap.keySet()) {
			emotionKeys.add(emotionKey);
			// 每27个表情作为一组,然后添加到ViewPager
			if (emotionKeys.size() == 27) {
				GridView gv = createEmotionGridView(emotionKeys, gvWidth,
						spacing, itemWidth, gvHeight);
				gvs.add(gv);
				// 添加完一组表情,重新创建一个表情名字集合
				emotionKeys = new ArrayList<String>();
			}
		}
		// 判断最后是否有不足27个表情的剩余情况
		if (emotionKeys.size() > 0) {
			GridView gv = createEmotionGridView(emotionKeys, gvWidth, spacing,
					itemWidth, gvHeight);
			gvs.add(gv);
		}
		// 将多个GridView添加显示到ViewPager中
		emotionPagerGvAdapter = new EmotionPagerAdapter(gvs);

		vp_emotion_dashboard.setAdapter(emotionPagerGvAdapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gvWidth, gvHeight);
		vp_emotion_dashboard.setLayoutParams(params);
		vp_emotion_dashboard.setCurrentItem(0);
		vp_emotion_dashboard.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < pointViews.size(); i++) {
					if (position == i) {
						pointViews.get(i).setBackgroundResource(R.drawable.d2);
					} else {
						pointViews.get(i).setBackgroundResource(R.drawable.d1);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * 
	 * 初始化表情原点相关
	 */
	private void Init_emotionPoint() {
		// One 8 px dot per emotion page, first marked current. It must run after initEmotion has
		// filled gvs.
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < gvs.size(); i++) {
			ImageView imageView = new ImageView(HostRoom.this);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.d2);
			} else {
				imageView.setBackgroundResource(R.drawable.d1);
			}
			pointViews.add(imageView);

		}
	}

	/**
	 * 
	 * 创建显示表情的GridView
	 */
	private GridView createEmotionGridView(List<String> emotionKeys,
			int gvWidth, int padding, int itemWidth, int gvHeight) {
		// Same grid recipe as the color bars, but with 7 columns and the emotion adapter. Its
		// clicks go to FaceOnItemClickListener.
		GridView gv = new GridView(this);
		gv.setBackgroundColor(Color.rgb(233, 233, 233));
		gv.setNumColumns(7);
		gv.setPadding(padding, padding, padding, padding);
		gv.setHorizontalSpacing(padding);
		gv.setVerticalSpacing(padding);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(gvWidth, gvHeight);
		gv.setLayoutParams(params);
		EmotionGvAdapter adapter = new EmotionGvAdapter(this, emotionKeys,
				itemWidth);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new FaceOnItemClickListener());
		return gv;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Both orientation branches set the same host_room_layout again.
		super.onConfigurationChanged(newConfig);
		Configuration mConfiguration = HostRoom.this.getResources()
				.getConfiguration();
		int ori = mConfiguration.orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			// 是横屏
			setContentView(R.layout.host_room_layout);
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			// 是竖屏
			setContentView(R.layout.host_room_layout);
		}
	}
	
	/**
	 * Processes the user list in doInBackground and updates the adapters in onPostExecute.
	 * processGetRoomUserList runs both on the main thread, one right after the other, as the
	 * adapters read these lists there.
	 */
	class GetRoomUserListAsync extends AsyncTask<Void, Void, Void>{
		/**
		 * The full user list from processGetRoomUserList.
		 */
		private List<RoomUserInfo> listDatas = null;
		public GetRoomUserListAsync(List<RoomUserInfo> listDatas) {
			this.listDatas = listDatas;
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Every user goes into both the talk-to list and the Tab3 list. Users whose state has
			// the public-mic bit also get a mic entry and a video page at the same index.
			for(int i = 0; i < listDatas.size(); i++){
				user_name_id_data.add(listDatas.get(i));
				dataList_to_tab3.add(listDatas.get(i));
				int publicMicMask = Cmd.e_Userinroomstate.FT_ROOMUSER_STATUS_PUBLIC_MIC.getIndex();
				if((listDatas.get(i).userstate & publicMicMask) != 0){ 
					System.out.println("##################与值-得到公麦用户####################");
					System.out.println("userid;  //用户ID-------------->"+listDatas.get(i).userid);
					System.out.println("vcbid;  //房间ID-------------->"+listDatas.get(i).vcbid);
					list_micc_data.add(listDatas.get(i));
					ImageView imageView = new ImageView(getApplicationContext());
					imageView.setBackgroundResource(R.drawable.video_backgroud);
					if(video_views.size() == 0){
						System.out.println("#########第 1 个视频View###################");
					}else if(video_views.size() == 1){
						System.out.println("#########第 2个视频View###################");
					}else if(video_views.size() == 2){
						System.out.println("#########第 3 个视频View###################");
					}
					video_views.add(imageView);
					//第一个有声音的麦用户视频显示
					int micOffMask = Cmd.e_Userinroomstate.FT_ROOMUSER_STATUS_MICOFF.getIndex();
					// The first public-mic user whose mic-off bit is clear becomes the played
					// user. mic_for_first ensures that happens once per activity.
					if((listDatas.get(i).userstate & micOffMask) == 0){
						if(mic_for_first){
							playMicId = listDatas.get(i).userid;
							playMicName = listDatas.get(i).useralias;
							mic_for_first = false;
							// Finds the new user's index in the mic list. With duplicate ids the
							// last match wins, which is the entry just added.
							for(int j = 0 ; j < list_micc_data.size(); j++){
								if(list_micc_data.get(j).userid == playMicId) {
									currentVideoItem = j;
									System.out.println("################当前播放视频的下标item--->"+currentVideoItem);
								}
							}
							System.out.println("-------------------发送请求打开一个有声音麦视频ID-----------------" + listDatas.get(i).userid);
							roomHandler.directCallUser(Integer.parseInt(roomId), currentUserId, playMicId);
							talk_to_name = playMicName;
							talk_to_id = playMicId;
							// The name labels are updated through handler.
							handler.sendEmptyMessage(SET_TEXT);
						}
						
					}
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Tab3 receives its list through EventBus.
			EventBus.getDefault().post(new HostRoomTab3MsgReceive(dataList_to_tab3));
			// When no mic user was unmuted, the first mic user is played instead. An empty mic
			// list plays nobody and leaves mic_for_first set for a later list.
			if(mic_for_first && list_micc_data.size() > 0){
				playMicId = list_micc_data.get(0).userid;	
				playMicName = list_micc_data.get(0).useralias;
				mic_for_first = false;
				System.out.println("#################没找到当前有声音麦时打开一个公麦麦视频-----------------" + playMicId);
				roomHandler.directCallUser(Integer.parseInt(roomId), currentUserId, playMicId);
				talk_to_name = playMicName;
				talk_to_id = playMicId;
				handler.sendEmptyMessage(SET_TEXT);
			}
			// Adapters are created on the first list and after that only notified. The video pager
			// jumps to currentVideoItem only when its adapter is first set.
			if(hostMicListAdapter == null){
				hostMicListAdapter = new HostMicListAdapter(getApplicationContext(), list_micc_data);
				host_mic_listview.setAdapter(hostMicListAdapter);
			}else{
				hostMicListAdapter.notifyDataSetChanged();
			}
			if (videoPagerAdapter == null) {
				videoPagerAdapter = new HostRoomVideoPagerAdapter(video_views);
				mViewPager.setAdapter(videoPagerAdapter);
				mViewPager.setCurrentItem(currentVideoItem);
			}else{
				videoPagerAdapter.notifyDataSetChanged();		
			}
			if(selUserAdapter == null){
				selUserAdapter = new SelectUserAdapter(HostRoom.this,user_name_id_data);
				sel_user_lv.setAdapter(selUserAdapter);
			}else{
				selUserAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Handles kicks and mic-state changes: list edits in doInBackground, adapter updates in
	 * onPostExecute, both run on the main thread one right after the other.
	 */
	class HostRoomAsync extends AsyncTask<Void, Void, Void>{
		/**
		 * The constructor used decides which of info_kick and info_mic is set, and async_flags
		 * picks the matching case: 2 for a kick or leave, 3 for a mic change.
		 */
		private RoomUserInfo info;
		private RoomKickoutUserInfo info_kick;
		private MicState info_mic;
		private String async_toname = null;
		private String async_srcname = null;
		private int async_flags;
		public HostRoomAsync(int async_flags , MicState info_mic) {
			this.async_flags = async_flags;
			this.info_mic = info_mic;
		}
		public HostRoomAsync(int async_flags , RoomKickoutUserInfo info_kick) {
			this.async_flags = async_flags;
			this.info_kick = info_kick;
		}
		@Override
		protected Void doInBackground(Void... params) {
			switch (async_flags) {
			case 2:
					// Removes the target (toid) from the talk-to list and records both names for
					// the Tab1 notice. After a removal i steps back, so the row that moved into
					// index i is checked too. A leave request has the same id as source and
					// target, so both names are found.
					for(int i = 0; i < user_name_id_data.size(); i++){
						if(user_name_id_data.get(i).userid == info_kick.srcid){
							async_srcname = user_name_id_data.get(i).useralias;	
						}
						if(user_name_id_data.get(i).userid == info_kick.toid){
							async_toname = user_name_id_data.get(i).useralias;	
							user_name_id_data.remove(i);
							i--;
						}
					}
				break;
			case 3:
				// Mic state 1: the user, found by id in the talk-to list, joins the mic list with
				// a new page. That page becomes current, and the user is called and made the chat
				// target. The break stops after the first match.
				if(1 == info_mic.micstate){
					System.out.println("##################与值-得到公麦用户####################");
					System.out.println("userid;  //用户ID-------------->"+info_mic.userid);
						for(int i = 0; i < user_name_id_data.size(); i++){
							if(user_name_id_data.get(i).userid == info_mic.userid){
								list_micc_data.add(user_name_id_data.get(i));
								// The new mic user gets a video page, which is shown.
								video_views.add(new ImageView(getApplicationContext()));
								currentVideoItem = list_micc_data.size() - 1;
								playMicId = info_mic.userid;					
								playMicName = user_name_id_data.get(i).useralias;	
								roomHandler.directCallUser(Integer.parseInt(roomId), currentUserId, playMicId);	
								talk_to_name = playMicName;
								talk_to_id = playMicId;
								handler.sendEmptyMessage(SET_TEXT);	
								System.out.println("#################移除下麦用户后，打开一个视频-----------------"+playMicId);
								System.out.println("-------------------用户切换上下麦后打开切换后视频id-----------------"+info_mic.userid);								
								break;
							}
						}
				}else if(info_mic.micstate == 0){			
					// micstate 0 stops playback of that user only if they are the one playing. The
					// user is then dropped from list_micc_data with their video page, and
					// currentVideoItem keeps to the page it showed (or the last one).
					if(info_mic.userid == playMicId){
						av.disPlayUser(info_mic.userid);
						System.out.println("##############已关闭下公麦视频id--------->" + info_mic.userid);
					}
					for(int i = 0; i < list_micc_data.size(); i++){
						if(info_mic.userid == list_micc_data.get(i).userid){
							list_micc_data.remove(i);
							video_views.remove(i);
							// Keeps the index on the same page. For example, with 3 pages and
							// current 2, removing 2 leaves size 2, so current becomes 1. With
							// current 1, removing 0 makes it 0, while removing 1 keeps 1 on the
							// next user. Removing the only page gives -1.
							if(i < currentVideoItem || currentVideoItem == list_micc_data.size())
								currentVideoItem--;
							i--;
						}
					}
				} else if (2 == info_mic.micstate){
					// Mic state 2 is only logged.
					System.out.println("##################私麦视频？？？？？？------>" +info_mic.userid);
				}
				break;
			}	
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			switch (async_flags) {
			case 2:
				// The kick notice goes to Tab1 unless userIOContent holds a value other than
				// "false". The talk-to list is refreshed either way.
				if(set_sp.getString("userIOContent", "false").equals("false")){
					EventBus.getDefault().post(new HostRoomTab1MsgReceive(0, info_kick,async_toname,async_srcname));					
				}
				if(selUserAdapter == null){
					selUserAdapter = new SelectUserAdapter(HostRoom.this,user_name_id_data);
					sel_user_lv.setAdapter(selUserAdapter);
				}else{
					selUserAdapter.notifyDataSetChanged();
				}
				break;
			case 3:
				if(hostMicListAdapter == null){
					hostMicListAdapter = new HostMicListAdapter(getApplicationContext(), list_micc_data);
					host_mic_listview.setAdapter(hostMicListAdapter);
				}else{
					hostMicListAdapter.notifyDataSetChanged();
				}
				// Binding the adapter again rebuilds the pages from video_views, then the pager
				// moves to currentVideoItem.
				mViewPager.setAdapter(videoPagerAdapter);
				mViewPager.setCurrentItem(currentVideoItem);
				break;
			}
			super.onPostExecute(result);
		}
		
	}
	class SendWelcomeTab1 extends Thread{
		/**
		 * Carries the join response to Tab1 as a welcome message.
		 */
		private JoinRoomResponseInfo welcomeInfo;
		public SendWelcomeTab1(JoinRoomResponseInfo welcomeInfo) {
			this.welcomeInfo = welcomeInfo;
		}
		@Override
		public void run() {
			super.run();
			try {
				// Waits half a second before posting the welcome. If the thread is interrupted
				// during the wait, nothing is posted.
				Thread.sleep(500);
				// Posted from the main thread, so Tab1 has registered for it by then.
				handler.post(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(welcomeInfo);
					}
				});
				System.out.println("##########---------->这里提示欢迎自己————不提示自己进入房间，改为显示欢迎进入房间!!!!");
				System.out.println("######################已发送欢迎词给Tab1公聊######################");
			} catch (InterruptedException e) {			
				e.printStackTrace();
			}
		}
	}
	/**
	 * 重写返回按钮 点击退出视频
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; onDestroy then leaves the room. Other keys keep their
		// default handling.
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen hides the video and mutes it. onResume shows the video and sets the
		// volume back to 1, unless the user has paused the video or muted the sound.
		mViewPager.setVisibility(View.GONE);
		if(av != null)
			av.setVolume(0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Video comes back only if the user had not paused it.
		mViewPager.setVisibility(video_flag ? View.VISIBLE : View.GONE);
		if(av != null && micro_flag)
		     av.setVolume(1);				
	}
	@Override
	protected void onDestroy() {
		// Teardown order: stop av, send the leave request, stop the keep-alive thread, then stop
		// receiving EventBus events.
		super.onDestroy();	
		// The leave request has the user's own id as both source and target.
		if(av != null)
			av.destoryAvmodule();
		roomHandler.sendKickoutUserRequest(Integer.parseInt(roomId), currentUserId, currentUserId, 0);
		keepAlive.interrupt();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 移动标记条函数
	 * @param index
	 */
	public void showBarline(int index){
		// Moves the tab line under the tab at index by setting its left margin.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText.getLayoutParams();
		// Left margin = bar width x tab index, for example 270 px x 2 = 540 px for the third tab
		// on a 1080 px screen. Before the first layout getWidth() is 0, so the bar stays at the
		// left.
		ll.leftMargin = barText.getWidth() * index;
		barText.setLayoutParams(ll);
		
	}
	/**
	 * 动画结束隐藏和显示消息框
	 *
	 */
	class EffectAnimationListener implements Animation.AnimationListener{
		/**
		 * flag true leaves the bottom bar visible when the animation ends. False hides it then.
		 */
		boolean flag;
		public EffectAnimationListener(boolean b) {
			flag = b;
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			if (flag) {
				bar_bottonLayout.setVisibility(View.VISIBLE);	
			}else {
				bar_bottonLayout.setVisibility(View.GONE);		
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}	
	public void hideBarBotton(){
		// Only acts when the bar is visible. The talk-to row hides at once, and the bar itself is
		// set to GONE when the slide-down ends.
		if (bar_bottonLayout.getVisibility() == View.VISIBLE) {
			talk_to_linear_hr.setVisibility(View.GONE);
			Animation animdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_down);
			animdown.setAnimationListener(new EffectAnimationListener(false));
			bar_bottonLayout.startAnimation(animdown);	
		}
	}
	public void showBarBotton(){
		// The bar becomes visible right away and slides up. A second call during the animation
		// sees VISIBLE and does nothing.
		if (bar_bottonLayout.getVisibility() == View.GONE) {
			Animation animup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_up);
			animup.setAnimationListener(new EffectAnimationListener(true));
			bar_bottonLayout.startAnimation(animup);
			bar_bottonLayout.setVisibility(View.VISIBLE);
		}
	}

	public class hostTextBarListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Closes the talk-to row and emotion panel, then applies the clicked tab. Tab 1 clears
			// the unread dot and turns whisper off. Tab 2 clears the unread count, tells Tab2 with
			// code 0 and turns whisper on. Tabs 3 and 4 hide the bottom bar.
			if(talk_to_linear_hr.getVisibility() == View.VISIBLE)
				talk_to_linear_hr.setVisibility(View.GONE);
			if(ll_face_container.getVisibility() == View.VISIBLE)
				ll_face_container.setVisibility(View.GONE);
			switch (v.getId())
		    {
			case R.id.room_tab1_hr:
				msg_coming_red_logo.setVisibility(View.INVISIBLE);
				showBarBotton();
				index = 0;
				isPrivate = 0;
				is_private = true;
				is_private_pp = true;
				sel_user_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
				choose_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
				break;
			case R.id.room_tab2_hr:
				unread_msg_number.setVisibility(View.INVISIBLE);
				showBarBotton();
				EventBus.getDefault().post(new HostRoomTab2MsgReceive(0));			
				index = 1;
				isPrivate = 1;
				is_private = false;
				is_private_pp = false;
				sel_user_is_private.setBackgroundResource(R.drawable.item_selected_logo);
				choose_is_private.setBackgroundResource(R.drawable.item_selected_logo);
				break;
			case R.id.room_tab3_hr:
				hideBarBotton();
				index = 2;
				break;
			case R.id.room_tab4_hr:
				hideBarBotton();
				index = 3;
				break;
			default:
				break;
		    }
			showBarline(index);
			changeFragTab(index);
			
		}
	}
	
	/**
	 * 根据choose来显示哪个布局
	 * @param index
	 */
public void changeFragTab(int index)
{
	// Only a different index changes fragments. The first visit to a fragment that was never
	// added, which in this class is Tab4, adds it into tab_container. For example, going from 0 to
	// 3 hides Tab1, adds Tab4 and shows it. Tab colors are set even when the index is unchanged.
	if (currentTabIndex != index)
	{
		FragmentTransaction trx = getSupportFragmentManager()
				.beginTransaction();
		trx.hide(fragments[currentTabIndex]);
		if (!fragments[index].isAdded())
		{
			trx.add(R.id.tab_container, fragments[index]);
		}
		trx.show(fragments[index]).commit(); // 隐藏 显示
	}
	textviews[currentTabIndex].setTextColor(getResources()
			.getColor(R.color.black));

	textviews[index].setTextColor(getResources()
			.getColor(R.color.pin_home));
	currentTabIndex = index;
}

	/**
	 * 
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard only when some view has focus, because the window token comes from
		// the focused view.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (HostRoom.this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(HostRoom.this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * 动态获取时间
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getNowTime(){
        // Local time as 24-hour HH:mm:ss, such as 21:05:09, used to stamp gift notices.
        Date date = new Date(System.currentTimeMillis());  
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");  
        return dateFormat.format(date);  
	}
	public void onEventMainThread(HostRoomMsgReceive info) {
		// EventBus calls this on the main thread, so views can be set directly. Each cmdtype is
		// tested on its own: 0 shows the unread dot, 1 and 2 set the target to the message's
		// recipient or sender, 3 sets the unread count, 4 sets the member count, 5 retargets from
		// Tab3 and 6 can hide the video.
		if(info.cmdtype == 0)
			msg_coming_red_logo.setVisibility(View.VISIBLE);
		if (1 == info.cmdtype) {
			talk_to_linear_hr.setVisibility(View.VISIBLE);
			mEditTextContent.setHint(" 对 "+info.toalias+" 说");	
			show_sel_name_tv.setText(info.toalias);
			show_talk_to_name.setText(info.toalias);	
			cb_show_talkTo_tv.setText(info.toalias);
			tv_talk_to_g.setText(info.toalias);
			talk_to_name = info.toalias;
			talk_to_id = info.toid;
		} 
		if (2 == info.cmdtype) {
			talk_to_linear_hr.setVisibility(View.VISIBLE);
			mEditTextContent.setHint(" 对 "+info.srcalias+" 说");
			show_sel_name_tv.setText(info.srcalias);
			show_talk_to_name.setText(info.srcalias);
			cb_show_talkTo_tv.setText(info.srcalias);
			tv_talk_to_g.setText(info.srcalias);
			talk_to_name = info.srcalias;
			talk_to_id = info.srcid;
		}
		if (3 == info.cmdtype) {
			unread_msg_number.setVisibility(View.VISIBLE);
			System.out.println("--------------------------->"+info.temp);
			// Counts above 9 show three dots instead of a number. For example, 12 shows dots while
			// 7 shows 7.
			if(info.temp > 9)
				unread_msg_number.setText("· · ·");
			else
				unread_msg_number.setText(String.valueOf(info.temp));
		}
		if (4 == info.cmdtype) {
			memberTab.setText("成员("+info.temp+")");
		}
		// Switches to tab temp and makes the sender the target. isPrivate 1 turns whisper on.
		// isPrivate 0 turns it off and opens the gift popup with a rebuilt category row.
		if (5 == info.cmdtype) {
			showBarline(info.temp);
			changeFragTab(info.temp);
			bar_bottonLayout.setVisibility(View.VISIBLE);
			talk_to_name = info.srcalias;
			talk_to_id = info.srcid;
			System.out.println("Tab3传过来的名字---------------->"+talk_to_name);
			System.out.println("Tab3传过来的id---------------->"+talk_to_id);
			talk_to_linear_hr.setVisibility(View.VISIBLE);
			mEditTextContent.setHint(" 对 "+talk_to_name+" 说");
			show_sel_name_tv.setText(talk_to_name);
			show_talk_to_name.setText(talk_to_name);	
			cb_show_talkTo_tv.setText(talk_to_name);
			tv_talk_to_g.setText(talk_to_name);
			if(info.isPrivate == 1){
				isPrivate = 1;
				is_private = false;
				is_private_pp = false;
				sel_user_is_private.setBackgroundResource(R.drawable.item_selected_logo);
				choose_is_private.setBackgroundResource(R.drawable.item_selected_logo);
			}else if(info.isPrivate == 0){
				isPrivate = 0;
				is_private = true;
				is_private_pp = true;
				sel_user_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
				choose_is_private.setBackgroundResource(R.drawable.item_unselected_logo);
				initTabColumn();
				popupWindow_g.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
			}
		}
		// temp 0 hides the whole video area. Other values leave it as it is.
		if (6 == info.cmdtype) {
			if(info.temp == 0)
				video_relativelayout.setVisibility(View.GONE);

			int temp = info.temp;
		} 
	}
	@Override
	public void playVideo(int userid, Bitmap bitmap) {
		// Null frames are skipped. A frame is stored in the shared field, and the handler draws
		// whichever frame is newest when it runs.
		if(bitmap != null){
			this.bitmap = bitmap;
			Message msg = new Message();
			msg.what = VIDEO_DATA_REACH;
			handler.sendMessage(msg);
		}		
	}
	@Override
	public int processRoomserverClose() {
		Log.e("processRoomserverClose", "##关闭房间##");
		return 0;
	}
	@Override
	public int processJoinRoomResponseInfo(JoinRoomResponseInfo info) {
		// Posts the welcome after a short delay on its own thread, then keeps the media server
		// address for the media response.
		System.out.println("#######################processJoinRoomResponseInfo-->进入房间成功！！！！");
		System.out.println("欢迎词内容-------------->"+info.welcome_notice);
		SendWelcomeTab1 thread = new SendWelcomeTab1(info);
		thread.start();
		// mediaserver is host:port followed by ;. For example, media:9000; gives ip media and port
		// 9000. The ; after the port is required by the second substring.
		mediaServerIp = info.mediaserver.substring(0,
				info.mediaserver.indexOf(":"));
		mediaServerPort = info.mediaserver.substring(
				info.mediaserver.indexOf(":") + 1,
				info.mediaserver.indexOf(";"));
		System.out.println("###mediaserver###---->"+info.mediaserver);
		System.out.println("mediaServerIp------------>"+mediaServerIp);
		System.out.println("mediaServerPort------------>"+mediaServerPort);
		roomName = info.vcbname;
		return 0;
	}
	@Override
	public int processJoinRoomError(int info) {
		System.out.println("##############processJoinRoomError------>登录房间失败，返回消息！！！！");
		Log.e("processJoinRoomError", "processJoinRoomError------>登录房间失败！！！！");
		return 0;
	}
	@Override
	public int processUserIntoRoomInfo(RoomUserInfo info) {
		// Each arriving user goes to EventBus unless the userIOContent setting holds a value other
		// than "false".
		System.out.println("##############--->" +info.useralias+ "--进入房间！！！");
		if(set_sp.getString("userIOContent", "false").equals("false")){   
			EventBus.getDefault().post(info);
		}
		return 0;
	}
	@Override
	public int processGetRoomUserList(List<RoomUserInfo> listDatas) {
          // The lists and their adapters change together on the main thread, so a list view
          // never lays out a list that changed without its adapter's notice.
          final GetRoomUserListAsync async = new GetRoomUserListAsync(listDatas);
          handler.post(new Runnable() {
              @Override
              public void run() {
                  async.doInBackground();
                  async.onPostExecute(null);
              }
          });
		return 0;
	}
	@Override
	public int processRoomNoticeInfo(RoomNoticeInfo info) {
		System.out.println("#####################房间公告通知####################");
		System.out.println("public String szText; //公告内容------>"+info.szText);
		return 0;
	}
	@Override
	public int processOpenChestInfo(OpenChestInfo info) {
		return 0;
	}
	@Override
	public long processBonusAmount(long info) {
		return 0;
	}
	@Override
	public int processTradeGiftRecord(TradeGiftRecord info) {
		// Only luxury gifts go to the marquee, the room's gift effect, which the "giftEffect"
		// setting hides; every record is still posted to EventBus. The view is set on the main thread.
		if(GetGiftByIdsUtils.getLuxuryGiftIds().contains(info.giftid) && set_sp.getString("giftEffect", "false").equals("false")){
			// Example notice: A(1) 送给 B(2)5个, then the gift name, the record's text and the local
			// time in brackets.
			final String notice = info.srcalias+"("+info.srcid+")"+" 送给 "+info.toalias+"("+info.toid+")"+info.count+"个 "+GetGiftByIdsUtils.getGiftName(String.valueOf(info.giftid))+" "+info.sztext+"("+getNowTime()+")";
			handler.post(new Runnable() {
				@Override
				public void run() {
					noticeText.setText(notice);
				}
			});
		}
		EventBus.getDefault().post(info);
		return 0;
	}
	@Override
	public int processSiegeInfo(SiegeInfo info) {
		return 0;
	}
	@Override
	public int processRedPacketInfo(RedPacketInfo info) {
		return 0;
	}
	@Override
	public int processRoomChatMsg(RoomChatMsg info) {
		// Private messages go out only when they have a real recipient (toid not 0) and
		// privateContent allows them. Public messages depend on publicContent. A private message
		// to id 0 is not posted.
		if(info.isprivate == 1 && info.toid != 0 && set_sp.getString("privateContent", "false").equals("false")){
			EventBus.getDefault().post(info);
		}else if(info.isprivate != 1 && set_sp.getString("publicContent", "false").equals("false")){
			EventBus.getDefault().post(info);
		}
		return 0;
	}
	
	@Override
	public int processUserPayResponseInfo(UserPayResponseInfo info) {
		// Stores the new balance so gift checks and the gift popup read it. commit writes before
		// MainPersonCenterReceive(1) is posted.
		editor.putLong("kb", info.balance);
		editor.commit();
		EventBus.getDefault().post(new MainPersonCenterReceive(1));
		return 0;
	}
	@Override
	public int processSysCastNotice(SysCastNotice info) {
		
		return 0;
	}
	@Override
	public int processGiveColorbarInfo(GiveColorbarInfo info) {
		return 0;
	}
	@Override
	public int processMicState(MicState info) {
		System.out.println("#################用户上下麦情况变化################");
		System.out.println("public int vcbid;  //房间id-------->"+info.vcbid);
		System.out.println("public int runnerid;// runnerid：操作用户-------->"+info.runnerid);
		System.out.println("public int userid;// userid：被操作的用户-------->"+info.userid);
		System.out.println("micstate：用户上的是什么麦，标识位和FT_ROOMUSER_STATUS_PUBLIC_MIC一样-------->"+info.micstate);
		System.out.println("micindex：麦序-------->"+info.micindex);
		System.out.println("chargemicgiftid：礼物麦的礼物ID-------->"+info.chargemicgiftid);
		System.out.println("chargemicgiftcount：礼物麦的礼物数量-------->"+info.chargemicgiftcount);
	    // Mic changes run through HostRoomAsync case 3 on the main thread, where the lists and
	    // adapters change.
	    final HostRoomAsync async = new HostRoomAsync(3,info);
		handler.post(new Runnable() {
			@Override
			public void run() {
				async.doInBackground();
				async.onPostExecute(null);
			}
		});
		return 0;
	}
	@Override
	public int processDevState(DevState info) {
		System.out.println("############### 接收到用户设备状态的信息更改################");
		System.out.println("vcbid; //房间id--------->"+info.vcbid); 
		System.out.println("userid; //发送请求者ID--------->"+info.userid); 
		System.out.println("audiostate麦克风状态--------->"+info.audiostate); 
		System.out.println("videostate摄像头状态--------->"+info.videostate); 
		System.out.println("reserve--------->"+info.reserve); 
		return 0;
	}
	@Override
	public int processTransMediaRequestInfo(TransMediaInfo info) {
		return 0;
	}
	@Override
	public int processTransMediaResponseInfo(TransMediaInfo info){
		System.out.println("*******************startVideo()******************connecting video!!!!!!!");
		System.out.println("mediaServerIp----------------->"+mediaServerIp);
		System.out.println("mediaServerPort--------------->"+mediaServerPort);
		// Shows the spinner, then creates a new Avmodule for this response. It connects with the
		// media host and port from the join response and plays the answering user (toid).
		handler.sendEmptyMessage(DIALOG_SHOW);
		av = new Avmodule();
		av.init(currentUserId, mediaServerIp, Integer.parseInt(mediaServerPort), this);
		System.out.println("######################--->: av.init( )");
		av.playUser(info.toid);
		playMicId = info.toid;
		System.out.println("######################--->: 打开视频的playUserId-------------->"+playMicId);
		return 0;
	}
	@Override
	public int processGetRedPacketResponse(RedPacketInfo info) {
		return 0;
	}
	@Override
	public int processRoomKickoutUserInfo(RoomKickoutUserInfo info) {
		System.out.println("###############HostRoom打印退出房间ID----->"+info.toid);
		System.out.println("###############HostRoom打印踢人的ID----->"+info.srcid);
		// The raw kick record goes to EventBus at once. The list edit and the Tab1 notice follow
		// on the main thread.
		EventBus.getDefault().post(info);
		final HostRoomAsync async = new HostRoomAsync(2, info);
		handler.post(new Runnable() {
			@Override
			public void run() {
				async.doInBackground();
				async.onPostExecute(null);
			}
		});
		return 0;
	}
	@Override
	public int processRoomMediaInfo(RoomMediaInfo info) {	
		System.out.println("#########收到音视频服务器地址跟新的消息########");
		System.out.println("#########更新后的音视频服务器地址---------->"+info.mediaurl);
		return 0;
	}
	@Override
	public int processSealInfo(SealInfo info) {
		return 0;
	}
	@Override
	public int processUserAlias(UserAlias info) {
		return 0;
	}

	@Override
	public int processRoomBaseInfo(RoomBaseInfo info) {	
		System.out.println("public int roomid ; //房间ID----->"+info.roomid);
		System.out.println("public int level ; //房间等级----->"+info.level);
		System.out.println("public int seats; //座位数----->"+info.seats);	
		System.out.println("public int createrid ; //房主的ID----->"+info.createrid);
		System.out.println("public int runstate ; // 房间状态， 参考e_roomrunstate的标识状态位----->"+info.runstate);
		System.out.println("public int giftspeed ; //礼物速度----->"+info.giftspeed);
		System.out.println("public int font_size ; //字体大小----->"+info.font_size);
		System.out.println("public int font_color ; //字体颜色----->"+info.font_color);
		System.out.println("public String font; //欢迎词的字体----->"+info.font);
		System.out.println("public String welcome_notice; //欢迎词----->"+info.welcome_notice);
		System.out.println("public String name; //房间名字----->"+info.name);
		System.out.println("public String theme; //房间主题----->"+info.theme);
		return 0;
	}
	@Override
	public int processUserPriority(UserPriority info) {
		return 0;
	}
	
	/**
	 * 彩条item的点击事件
	 *
	 */
	class ColorBarGVItemOnClick implements AdapterView.OnItemClickListener {
		private List<String> color_bar_keyNames = null;
		public ColorBarGVItemOnClick(List<String> keyNames) {
			color_bar_keyNames = keyNames;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {		
			// Sends the clicked color bar as a chat of type 13, never private. The target must be
			// a real user: the everyone row (0) and the user's own id are refused with a toast. A
			// send closes the popup and returns to the public tab.
			System.out.println("################彩条编号--------------->"+color_bar_keyNames.get(position));
			Adapter itemAdapter = parent.getAdapter();
			if (itemAdapter instanceof ColorBarGvAdapter) {
				ColorBarGvAdapter colorBarGvAdapter = (ColorBarGvAdapter) itemAdapter;
				String colorBarName = colorBarGvAdapter.getItem(position);
				//发送彩条
				if (talk_to_id <= 0) {
					CustomToast.showToast(getApplicationContext(), "请选择发送人", 1000);
				}else if(currentUserId == talk_to_id){
					CustomToast.showToast(getApplicationContext(), "不能给自己发彩条！", 1000);
				}else{
					roomHandler.sendChatText(Integer.parseInt(roomId), currentUserId, talk_to_id, 13,
							0, currentUser_name, talk_to_name, colorBarName);
					popupWindow_cb.dismiss();
					showBarline(0);
					changeFragTab(0);
					bar_bottonLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * 点击表情布局内部
	 *
	 */
	public class FaceOnItemClickListener implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The last cell of a page acts as backspace through a DEL key event. Any other cell
			// inserts the emotion name at the cursor and renders the whole text through
			// StringUtils. For example, text ab with the cursor at 1 and name [x] becomes a[x]b,
			// with the cursor moved to 4.
			Adapter itemAdapter = parent.getAdapter();
			if (itemAdapter instanceof EmotionGvAdapter) {
				EmotionGvAdapter emotionGvAdapter = (EmotionGvAdapter) itemAdapter;

				// 点击的是最后一个表情,直接删除
				if (position == emotionGvAdapter.getCount() - 1) {
					mEditTextContent.dispatchKeyEvent(new KeyEvent(
							KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				} else {
					// 点击的是表情
					String emotionName = emotionGvAdapter.getItem(position);

					// 每次获取当前光标的位置，在指定的位置显示点击的emotion_name；
					int curPosition = mEditTextContent.getSelectionStart();
					StringBuilder sb = new StringBuilder(mEditTextContent
							.getText().toString());
					sb.insert(curPosition, emotionName);
					// 特别注意：当为表情符号时：直接使用 mEditTextContent.setText(sb.toString())是不行的
					// 不能显示成表情图片。
				
					mEditTextContent.setText(StringUtils.getEmotionContent(
							HostRoom.this, sb.toString()));
					// 将光标设置到新的位置，方便下一个表情的添加
					mEditTextContent.setSelection(curPosition
							+ emotionName.length());

				}
			}
		}
	}
	/**
	 * 该类为礼物item的点击事件
	 */
	class GiftGVItemOnClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
			Adapter itemAdapter = parent.getAdapter();
			if (itemAdapter instanceof GiftGVAdapter) {
				GiftGVAdapter giftGVAdapter = (GiftGVAdapter) itemAdapter;
				String keyName = giftGVAdapter.getItem(position);
				int gift_id = Integer.parseInt(keyName);					
				int gift_price = GetGiftByIdsUtils.getGiftPrice(keyName);
				System.out.println("################礼物ID--------------->" + keyName);
				if (talk_to_id <= 0) {
					CustomToast.showToast(getApplicationContext(), "请选择发送人", 1000);
				}else if (send_giftCounts <= 0) {
					CustomToast.showToast(getApplicationContext(), "请选择数量", 1000);
				}else{
					if(currentUserId != talk_to_id){
						// The balance must be strictly greater than count x price. For example, 11
						// gifts at 100 need more than 1100 coins, so exactly 1100 is refused. The
						// product is computed in int before the comparison with the long balance.
						if(sharedPreferences.getLong("kb", 0) > send_giftCounts*gift_price){
							//送礼物					
							if((gift_id >=50 && gift_id <= 76) || gift_id == 80 || gift_id == 81 || gift_id == 500){
								roomHandler.sendGift(Integer.parseInt(roomId), 1, currentUserId, talk_to_id, gift_id, send_giftCounts, 2, (short)0, currentUser_name, talk_to_name, "");
							}else{
								roomHandler.sendGift(Integer.parseInt(roomId), 0, currentUserId, talk_to_id, gift_id, send_giftCounts, 2, (short)0, currentUser_name, talk_to_name, "");
							}
							//送完礼物后的一炷跳转
							popupWindow_g.dismiss();
							showBarline(0);
							changeFragTab(0);
							bar_bottonLayout.setVisibility(View.VISIBLE);
						}else {
							CustomToast.showToast(getApplicationContext(), "金币余额不足，请充值", 1000);
						}
					}else{
						CustomToast.showToast(getApplicationContext(), "不能给自己发礼物！", 1000);
					}
				}
			}
		}
	}
	
	/**
	 * Holds a count row's views so recycled rows skip findViewById.
	 */
	static class GiftCountsViewHolder {
		public TextView name;
		public ImageView img;
	}
	public class GiftSelectCountsAdapter extends BaseAdapter {
		/**
		 * Lists giftCountNames in order. The tick shows only on the picked row, and only after a
		 * first pick.
		 */
		private LayoutInflater mInflater;
		@Override
		public int getCount() {
			return giftCountNames.length;
		}

		@Override
		public Object getItem(int position) {
			return giftCountNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public GiftSelectCountsAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftCountsViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.user_id_name_item,
						parent, false);
				holder = new GiftCountsViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.img = (ImageView) convertView
						.findViewById(R.id.user_selected);
				convertView.setTag(holder);
			} else {
				holder = (GiftCountsViewHolder) convertView.getTag();
			}
			// 设置数据
			holder.name.setText(String.valueOf(giftCountNames[position]));
			if (position == currentPosition_giftCount && flags_gift_count) {
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.img.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	public class GiftViewPagerAdapter extends PagerAdapter
	{
		/**
		 * Adds and removes the fixed category pages. They are built once, so paging back shows the
		 * same views and their state.
		 */
		private List<View> views;

		public GiftViewPagerAdapter(List<View> views)
		{
			this.views = views;
		}

		@Override
		public int getCount()
		{
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			container.addView(views.get(position));
			return views.get(position);
		}
	}
	public class HostRoomVideoPagerAdapter extends PagerAdapter{
		/**
		 * Shows the shared video_views list itself, so mic edits appear after notify or
		 * setAdapter.
		 */
		ArrayList<ImageView> vDatas  = null;
		public HostRoomVideoPagerAdapter(ArrayList<ImageView> video_views) {
			this.vDatas = video_views;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {			
			return view == object;
		}
		@Override
		public int getCount() {
			return vDatas.size();
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(vDatas.get(position));
			// Any touch-down on a video page flips the overlay controls and makes the playing mic
			// user the chat target again. Returning false lets the pager still handle the swipe.
			vDatas.get(position).setOnTouchListener(new View.OnTouchListener() {			
				@Override
				public boolean onTouch(View v, MotionEvent arg1) {
					if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						if (controlsHidden) {
							//点击退出视频
							btnOnLineOutRoom.setVisibility(View.VISIBLE);			
							// 点击独自视频声音
							btnSheildRecord.setVisibility(View.VISIBLE);	
							//点击房间基本信息
							roomTitleName.setVisibility(View.VISIBLE);
							//左上角
							btnPauseVideo.setVisibility(View.VISIBLE);
							// 点击切换竖屏
							btnSwitch_v_h.setVisibility(View.VISIBLE);							
							controlsHidden = false;
						} else {
							btnOnLineOutRoom.setVisibility(View.INVISIBLE);	
							btnPauseVideo.setVisibility(View.INVISIBLE);
							btnSheildRecord.setVisibility(View.INVISIBLE);	
							roomTitleName.setVisibility(View.INVISIBLE);
							btnSwitch_v_h.setVisibility(View.INVISIBLE);
							controlsHidden = true;
						}
						talk_to_name = playMicName;
						talk_to_id = playMicId;
						mEditTextContent.setHint(" 对 "+talk_to_name+" 说");
						show_sel_name_tv.setText(talk_to_name);
						show_talk_to_name.setText(talk_to_name);	
						cb_show_talkTo_tv.setText(talk_to_name);
						tv_talk_to_g.setText(talk_to_name);
					}
					return false;
				}
			});	
			return vDatas.get(position);
		}
	}
	static class SelUserViewHolder {
		public TextView name;
		public ImageView img;
	}
	public class SelectUserAdapter extends BaseAdapter {
		/**
		 * One holder field shared by all rows, replaced on every getView call; it is only read
		 * within the same call.
		 */
		SelUserViewHolder holder = null; 
		private LayoutInflater mInflater;
		private List<RoomUserInfo> data;
		public SelectUserAdapter(Context context, List<RoomUserInfo> data) {
			this.mInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows instead of failing in size.
			if (data == null || data.size() <= 0)
				return 0;
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.user_id_name_item, parent, false);
				holder = new SelUserViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.user_name);
				holder.img = (ImageView) convertView.findViewById(R.id.user_selected);
				convertView.setTag(holder);
			} else {
				holder = (SelUserViewHolder) convertView.getTag();
			}
			// 设置数据
			String nameString =  data.get(position).useralias;
			if (nameString != null && nameString != "" ) {	
				holder.name.setText(nameString);
			}
			// Ticks the row at currentPosition once a user has been picked. Before that no row is
			// ticked.
			if (position == currentPosition && userPicked ) {
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.img.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	class RecordInToRoomAsync extends AsyncTask<Void, Void, Void>{
		/**
		 * Reads a recent-room service for this user and room, with type 2 and limit 10, and only
		 * logs the body. just_code decides which line onPostExecute prints.
		 */
		private int just_code;
		@Override
		protected Void doInBackground(Void... params) {
			InputStream inputStream = null;
			InputStreamReader inputStreamReader = null;
			BufferedReader reader = null;
			StringBuffer resultBuffer = new StringBuffer();
			String tempLine = null;

			 try {
				URL url = new URL("http://www.rooms-host.example:81/mobile/recentRoom.php?userid="+currentUserId+"&type=2&limit=10&roomid="+roomId);
				Log.i("###URL###", url.toString());
				URLConnection connection = url.openConnection();
				HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
				httpURLConnection.setRequestProperty("Accept-Charset",
						"utf-8");
				httpURLConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				Log.i("###ResponseCode####", String.valueOf(httpURLConnection.getResponseCode()));
				// Response codes of 300 and up throw, which skips reading the body. The catch
				// prints the error, and finally still closes what was opened.
				if (httpURLConnection.getResponseCode() >= 300) {
					throw new Exception(
							"HTTP Request is not success, Response code is "
									+ httpURLConnection.getResponseCode());

				}

				inputStream = httpURLConnection.getInputStream();
				inputStreamReader = new InputStreamReader(inputStream);
				reader = new BufferedReader(inputStreamReader);

				// Lines are joined without separators, only for the log.
				while ((tempLine = reader.readLine()) != null) {
					resultBuffer.append(tempLine);
				}
				Log.i("###resultBuffer###", resultBuffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Reader, stream reader and stream are each closed in their own try, so one
				// failing close does not skip the others.
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
				// Prints the success line only when just_code equals 200.
				if(HttpURLConnection.HTTP_OK == just_code){
					System.out.println("#####<---已经记录进入房间--->##########");				
				}else{
					System.out.println("#####<---记录进入房间失败！--->##########");
				}
		  super.onPostExecute(result);
		}
		
	}
}
