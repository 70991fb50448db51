package logic;

import com.Cmd;

import java.util.List;

/**
 * Room event callbacks; each message type has a plain field holder class that carries the event to
 * its process method.
 */
public interface IoRoomClientProcess {
	
	public class RoomBaseInfo
	{
		public int	roomid;			// 聊天室id
		public String	name;			// 聊天室名字
		public int	runstate;			//聊天室运行状态 		0-初始化状态 1-活跃状态 2-停止状态
		public int	level;				//房间级别
		public int   seats;
		public String	font;			//字体
		public int	font_size;		//字体大小
		public int	font_color;		//字体颜色
		public String	welcome_notice;//欢迎词
		public int	giftspeed;		//礼物动画播放速度
		public int	createrid;		//创建者
		public String	theme;			// 主题
	}
	public int processRoomBaseInfo(RoomBaseInfo info);
	
	public class UserAlias
	{
		 public int  userid;
		 public String alias;
		 public int  roomid;
	}
	
	public int processUserAlias(UserAlias info);
	
	public class RoomChatMsg
	{
		public int		vcbid;
		/**
		 * A signed byte: codes 0 to 4 fit, and any value above 127 would read as negative.
		 */
		public byte	msgtype;	//0-用户发言消息;1-系统消息;2-用户操作提示;3-公告4-广播
		public int		srcid;		//用户ID
		public String	content;	//发言消息内容
		/**
		 * textlen travels beside content and is not computed from it here, so do not assume it
		 * equals content.length().
		 */
		public short	textlen;	//发言消息长度
		public String	srcalias;	//发言用户昵称
		public short	srcsealid;	//发言用户印章ID
		public int		toid;
		public String	toalias;	//目标用户昵称
		/**
		 * The sense is inverted: 0 means private, 1 means not private.
		 */
		public byte	isprivate;	//消息是否是私聊0-是 1-不是
		public int		srclevel;	//级别
		public short	srcplatformid;	//平台类型	（云娃data0x00 云咖 0x01）
		public short	dstplatformid;	//接收方平台 （同上)
		public int		dstvcbid;	//接收方房间id
		/**
		 * Only ids up to 32767 fit in this short, while RoomUserInfo.nfamilyid is an int.
		 */
		public short	familyid;	//夫妻ID
		public short	banonymous;//匿名状态  1匿名 0不匿名
	}
	
	public int processRoomChatMsg(RoomChatMsg info);
	
	public class JoinRoomResponseInfo
	{
		  public int      vcbid;
		  public byte     attributeid;
		  public int      op1id;				//房管列表id
		  public int      op2id;				
		  public int      carid;				
		  public byte     chestnum;				//已打开宝箱个数
		  public int      nchestbonusamount;	//宝箱奖池
		  public short    seats;					//麦位数 
		  public long     kb;				
		  public long     nb;	
		  public long     ndeposit;				
		  public String   pwd ;					//房间密码 
		  public short    playernumer;			//房间人数
		  public int      runstate;				//房间状态
		  public int      groupid;				//同城房的群组ID
		  public int      createrid;			
		  public String   font;					//字体
		  public int   	font_size;			//字体大小
		  public int   	font_color;			//字体颜色
		  public int   	font_effects;		//字体特效
		  public String   welcome_notice;		//欢迎词
		  public String   mediaserver;			//媒体服务器
		  /**
		   * Fixed at 100 slots. The length says nothing about how many managers are set, and slots
		   * that are never written stay 0.
		   */
		  public int []     op1list = new int[Cmd.ASSOWNERLEN];//房管列表id list
		  /**
		   * A short here, but ncolorbarnum and GiveColorbarInfo.colorbarnum are long; casting a
		   * large count into this field truncates it.
		   */
		  public short colorbarnum;
		  /**
		   * Same rule with 150 slots. Both arrays exist from construction, so they are non-null
		   * unless reassigned.
		   */
		  public int[]	blacklist  = new int[Cmd.NUM_OF_BLACK_LIST];
		  public int     gift_speed;
		  public short    bkgroundid;		
		  public int   servertime;   //服务器时间
		  public int  userid;            //玩家ID
		  public short  reserve1;          //保留
		  public String vcbname;
		  public String   vcbtheme;   
	}
	
	public int processJoinRoomResponseInfo(JoinRoomResponseInfo info);
	
//--------------------------------------------------------------------------------
	public class MicState
	{
		public short	reserve;	//保留字段
		public int	vcbid;		//聊天室id
		public int	runnerid;	//跑堂id
		public int	userid;		//排麦人id
		public short	chargemicgiftid;
		public short	chargemicgiftcount;
		public byte	micindex;	//麦柱号 0 -1
		public byte	micstate;	//麦状态 0-空麦 1-在麦 3-禁言
	}
	
	public int processMicState(MicState info);
	
//--------------------------------------------------------------------------------
	public class DevState
	{
		public short	reserve;		//保留字段
		public int	vcbid;			//聊天室id
		public int	userid;			//用户id
		public byte	audiostate;	//话筒状态 0-开麦 1-闭麦
		public byte	videostate;	//摄像头状态 0-开 1-关
	}
	
	public int processDevState(DevState info);
	
//--------------------------------------------------------------------------------
	public class OpenChestInfo
	{
		public byte	chestnum;			//已打开宝箱个数
		public byte	casttype;			//广播类型 取值范围 1-9
		public int		vcbid;				//聊天室id
		public int		userid;			//开宝箱人id
		public String	srcalias;			//开宝箱人昵称
		public long		amount;			//开宝箱奖金
		public int		openedtime;		//开的时间
	}
	
	public int processOpenChestInfo(OpenChestInfo info);
	
//--------------------------------------------------------------------------------
	public class UserPriority
	{
		public int	roomid;		//聊天室id
		public int	runnerid;	//boss的id
		public int	userid;		//被提升为管理员的用户id
		public int	action;		//动作 0-加入op1列表 1-从op1列表中移除 2-加入op2列表 3-从op2列表中移除 4-venuseat 5-商家
		public int	priority;	//优先级
	}
	
	public int processUserPriority(UserPriority info);
	
//--------------------------------------------------------------------------------
	public class RoomKickoutUserInfo
	{
		public int	roomid;	//聊天室id
		public int	reserve;
		public int	toid;		//踢出用户id
		public int	srcid;	//源用户id
		public int	reasonid;//提出原因
	}
	
	public int processRoomKickoutUserInfo(RoomKickoutUserInfo info);
	
//--------------------------------------------------------------------------------
	public class RoomNoticeInfo
	{
		public int		vcbid;			//聊天室id
		public int		idx;			//公告id  1 to 2
		public String	szText;		//公告内容 
		public String	font;			//字体
		public int		font_size;		//字体大小
		public int		font_color;	//字体颜色
		public int		font_effects;	//字体特效 ： 1 加粗 2 粗体 3 下划线 4 删除线
	}
	
	public int processRoomNoticeInfo(RoomNoticeInfo info);
//--------------------------------------------------------------------------------
	public class RoomUserInfo
	{
		public int	vcbid;					//聊天室id
		public int	userid;				//用户ID
		public String	useralias;			//用户昵称
		public int	userstate;			//用户状态	用户顶麦，自动成为跑堂		用户顶麦 0 离开麦 ；1 进麦
		public short    sealid;				//印章ID
		public int	carid;					//座驾ID
		public long	ncolorbarnum;		//用户增益值
		public int	rmbid;					//兑分ID	
		public int	decocolor;				//认领ID（聊天室ID）
		public byte	gender;				//性别0 男 1 女
		/**
		 * An int holds 32 bits, so only an IPv4 address fits. Its byte order is set by whoever
		 * fills the field.
		 */
		public int	ipaddr;				//用户IP
		public short	chargemicgiftid;		//手机充值ID
		public short	chargemicgiftcount;	//充值数量
		public int 	nfamilyid;				// 夫妻ID
		public int	nredpacketlevel;		//等级表情
		public byte	publicmixindex;		//麦序
		public int	sealbringtime;			//佩戴印章的持续时间
		/**
		 * The codes run from 61 to 64, not from 0, and no other value is listed.
		 */
		public int	starflag;				//贵宾星星标识（61->无, 62->金, 63->银, 64->钻）
		public int	activityflag;			//活动标识   99->深度报道标识
		public int	level1;				//根据儒雅值算出的用户等级
		public short  reserve;        //保留字段
		public short	colorbarnum_old;
	}
	
	/**
	 * Takes a single RoomUserInfo despite the method name; processGetRoomUserList takes a List of
	 * the same class.
	 */
	public int processUserIntoRoomInfo(RoomUserInfo info);
//----------------------------------------------------------------------------------
	public class SysCastNotice
	{
		public byte	msgtype;
		public short	textlen;		//发言消息长度
		public String	content;
		public byte	reserve1;
	}
	
	public int processSysCastNotice(SysCastNotice info);
//----------------------------------------------------------------------------------
	public class TransMediaInfo
	{
		public int	roomid;	//	房间ID
		public int	toid;		//	目标玩家ID
		public int	srcid;	//	源玩家ID
		public int	action;//	约麦类型	7	约麦或接麦
	}
	
	/**
	 * Request and response share TransMediaInfo, so only the method called tells the direction.
	 */
	public int processTransMediaRequestInfo(TransMediaInfo info);
	
	public int processTransMediaResponseInfo(TransMediaInfo info);
	
//------------------------------------------------------------------------------------
	public class SealInfo
	{
		public int	roomid;	//		普定属性房间ID
		public int	toid;		//		目标用户id
		public int	srcid;	//		发送用户id
		public int	sealid;	//	69	印章ID   U 69-78
		public int	reserve;
	}
	
	public int processSealInfo(SealInfo info);
//------------------------------------------------------------------------------------
	public class SiegeInfo
	{
		  public int        giftid;             /*礼物ID*/
		  public int        srcid;              /*源id*/
		  public int        toid;               /*目标ID*/
		  public String  srcalias;           /*源昵称*/
		  public String  toalias;            /*目标昵称*/
		  /**
		   * As int milliseconds, this caps at 2147483647 ms, about 24.8 days.
		   */
		  public int         time;               /*礼物飘过的时间，毫秒*/
		  /**
		   * A long here but an int in TradeGiftRecord; casting a large value across truncates it.
		   */
		  public long        count;              /*礼物数量*/
		  public int        vcbid;             /*房间ID*/
	}
	
	public int processSiegeInfo(SiegeInfo info);
//------------------------------------------------------------------------------------
	public class TradeGiftRecord
	{
		public int        vcbid;				//房间id
		public int        srcid;				//源id
		public int        toid;				//目标id
		public int        giftid;				//礼物id
		public int        count;				//数量
		public int        action;			//送正，送反
		public short        flyid;				//燕子ID号（漫天花前用）
		public int        casttype;			//播放动画的类型
		public short        reserve;			//保留
		public int        time;				//礼物飘过的时间，毫秒
		public int        oldcount;			//老的礼物数量
		public int        servertype;		//发送至哪个服务器标识
		public int        dstvcbid;			//目标vcbid
		public String  srcalias;			//源玩家昵称
		public String  toalias;			//目标玩家昵称
		public short        srclevel;			//源玩家的等级
		public short        tolevel ;			//目标玩家的等级
		public short        srcplatformid;	//源平台Id-> 云娃 (0X00) 云咖 (0x01) 
		public short        dstplatformid;    //接受方平台id-> 云娃（0x00）云咖（0x01） 与通知过来的目标平台id相同
		public String  sztext; 			//玩家要说的一句话（送礼附言）
		public int        banonymous;		//1匿名 0不匿名
	}
	
	public int processTradeGiftRecord(TradeGiftRecord info);
	
//-------------------------------------------------------------------------------------------
	public int processRoomserverClose();
	
//-------------------------------------------------------------------------------------------
	public class RoomMediaInfo
	{
		public int		roomid;
		public String	mediaurl;
	}
	
	public int processRoomMediaInfo(RoomMediaInfo info);
	
//-------------------------------------------------------------------------------------------
	public class GiveColorbarInfo
	{
		public int		srcid;
		public int		toid;
		public int		vcbid;
		public long		colorbarnum;
	}
	
	public int processGiveColorbarInfo(GiveColorbarInfo info);
//-------------------------------------------------------------------------------------------
	public class UserPayResponseInfo
	{
		public int	vcbid;					//房间ID
		public int	userid;					//玩家ID
		public long	balance;				//余额
		public long	giftbalance;
		public int	time;
	}
	
	public int processUserPayResponseInfo(UserPayResponseInfo info);
	
//-------------------------------------------------------------------------------------------
	public class RedPacketInfo
	{
		public int	vcbid;        //房间ID
		public int	redpacketid;  //红包ID
		public int	srcid;        //玩家ID
		public int	target;
		public int	type;         //红包类型
		public long	total;        //红包总金额
		public int	count;        //红包个数
		public String	alias;        //玩家昵称
		public int	result;
	}
	
	public int processRedPacketInfo(RedPacketInfo info);
//-------------------------------------------------------------------------------------------
	public int processGetRoomUserList(List<RoomUserInfo> info);
//-------------------------------------------------------------------------------------------
	public int processGetRedPacketResponse(RedPacketInfo info);
//-------------------------------------------------------------------------------------------
	public long  processBonusAmount(long amount);
//-------------------------------------------------------------------------------------------
	public int processJoinRoomError(int errcode);
}
