/*
 * Defines the binary wire layouts and numeric codes for a client/server messaging protocol. Each
 * nested Struct subclass is laid out by javolution in field declaration order onto a ByteBuffer. A
 * message begins with COM_MSG_HEADER, which carries a body length and three command bytes. The
 * body is one of the other nested structs, several of which include a textlen field alongside
 * their fixed part. MessageType assigns each message kind its numeric code, and the e_ enums
 * supply bit masks and ordinal codes that are stored in struct fields. Reordering, inserting or
 * resizing anything here changes the bytes on the wire.
 */
package com;

import javolution.io.Struct;

/**
 * Although it extends Struct, Cmd declares no instance members, so its own layout is empty. The
 * nested static classes are independent structs that are each instantiated on their own.
 */
public class Cmd extends Struct {

	/**
	 * The version field in COM_MSG_HEADER is only 4 bits wide, so any version number meant for it
	 * must stay within 0 to 15.
	 */
	public static final byte COM_VERSION = 1; // 通信版本号

	/**
	 * These lengths size the fixed byte arrays in the structs below. Changing one moves the offset
	 * of every later field, and changes the total size of each struct that uses it.
	 */
	public final static int ROOMBROADTEXT_LEN = 1024;//广播文本长度
	public final static int USERNAMELEN = 32; //用户呢称长度
	public final static int PWDLEN = 32;			//用户密码长度
	public final static int ALIASLEN = 32;		//房间成员别名长度
	public final static int VCBNAMELEN		= 32;					//房间名称长度
	public final static int VCBTHMLEN		= 64;					//房间主题长度
	public final static int IDIOGRAPHLEN	= 128;				//个性签名最大长度
	public final static int MEDIASVRLEN	= 128;				//媒体服务器地址长度
	public final static int ERRMSGLEN		= 128;
	public final static int MACLEN			= 20;      			//MAC地址长度
	public final static int DISKNUMLEN		= 20;					//硬盘序列号长度
	public final static int GIFTDESCLEN    = 40;           //礼品描述长度
	public final static int ASSOWNERLEN	= 100;					//操作员的长度

	/**
	 * Sizes JoinRoomResponse_t.blacklist, which holds 150 four-byte ids and so takes 600 bytes of
	 * that struct.
	 */
	public final static int NUM_OF_BLACK_LIST = 150;			//房间黑名单数量


	/**
	 * Codes are chained. A constant given an explicit code stores it in the running counter, and
	 * each following constant without one takes the previous code plus one. For example,
	 * MessageType_mxpLogonRequest is 0x01, so MessageType_mxpLogonResponse is 2 and
	 * MessageType_mxpLogonError is 3. The first run ends at MessageType_mxpAddAppMicNkResponse
	 * with 138 (0x8a). Inserting or removing a constant renumbers every implicit constant after
	 * it, up to the next explicit code.
	 */
	public static enum MessageType {
		MessageType_mxpLogonRequest(0x01),
		MessageType_mxpLogonResponse,
		MessageType_mxpLogonError,
		MessageType_mxpJoinRoomRequest,
		MessageType_mxpJoinRoomError,
		MessageType_mxpJoinRoomResponse,
		MessageType_mxpInOtherRoomNotify,
		MessageType_mxpDoNotReachRoomServer,
		MessageType_mxpGetRoomUserListRequest,
		MessageType_mxpGetRoomUserListResponse,
		MessageType_mxpRoomUserNotify,
		MessageType_mxpKickoutRoomUserRequest,
		MessageType_mxpKickoutRoomUserError,
		MessageType_mxpKickoutRoomUserResponse,
		MessageType_mxpKickoutRoomUserNotify,
		
		MessageType_mxpGetFlygiftListResponse,
		MessageType_mxpChatMsgRequest,
		MessageType_mxpChatMsgError,
		MessageType_mxpChatMsgNotify,
		MessageType_mxpTradeGiftRequest,
		MessageType_mxpTradeGiftResponse,
		MessageType_mxpTradeGiftError,
		MessageType_mxpTradeGiftNotify,
		
		MessageType_mxpUserPayRequest,
		MessageType_mxpUserPayResponse,
		MessageType_mxpUserPayError,
		MessageType_mxpGetUserInfoRequest,
		MessageType_mxpGetUserInfoResponse,
		MessageType_mxpSetUserProfileRequest,
		MessageType_mxpSetUserProfileResponse,
		MessageType_mxpSetUserProfileError,
		MessageType_mxpSetRoomBaseInfoRequest,
		MessageType_mxpSetRoomBaseInfoResponse,
		MessageType_mxpSetRoomBaseInfoError,
		MessageType_mxpSetRoomBaseInfoNotify,
		MessageType_mxpUpdateRoomBaseInfoNotify,
		MessageType_mxpSetRoomManagersRequest,
		MessageType_mxpSetRoomManagersResponse,
		MessageType_mxpSetRoomManagersError,
		MessageType_mxpSetRoomManagersNotify,
		MessageType_mxpUpdateRoomManagersNotify,
		MessageType_mxpGetRoomManagersRequest,
		MessageType_mxpGetRoomManagersResponse,
		
		MessageType_mxpSetRoomMediaURLRequest,
		MessageType_mxpSetRoomMediaURLNotify,
		MessageType_mxpUpdateRoomMediaURLNotify,
		MessageType_mxpSetRoomNoticeRequest,
		MessageType_mxpSetRoomNoticeResponse,
		MessageType_mxpSetRoomNoticeError,
		MessageType_mxpSetRoomNoticeNotify,
		MessageType_mxpUpdateRoomNoticeNotify,
		MessageType_mxpGetRoomNoticeRequest,
		MessageType_mxpGetRoomNoticeResponse,
		
		MessageType_mxpSetRoomRunStateRequest,
		MessageType_mxpSetRoomRunStateNotify,
		MessageType_mxpTransMediaRequest,
		MessageType_mxpTransMediaResponse,
		MessageType_mxpTransMediaError,
		MessageType_mxpSetMicStateRequest,
		MessageType_mxpSetMicStateResponse,
		MessageType_mxpSetMicStateError,
		MessageType_mxpSetMicStateNotify,
		MessageType_mxpSetDevStateRequest,
		MessageType_mxpSetDevStateResponse,
		MessageType_mxpSetDevStateError,
		MessageType_mxpSetDevStateNotify,
		
		MessageType_mxpSyncUserAliasRequest,
		MessageType_mxpSyncUserAliasResponse,
		MessageType_mxpSyncUserAliasError,
		MessageType_mxpSyncUserAliasNotify,
		MessageType_mxpSyncDecoColorRequest,
		MessageType_mxpSyncDecoColorResponse,
		MessageType_mxpSyncDecoColorError,
		MessageType_mxpSyncDecoColorNotify,
		MessageType_mxpSetUserPriorityRequest,
		MessageType_mxpSetUserPriorityResponse,
		MessageType_mxpSetUserPriorityError,
		MessageType_mxpSetUserPriorityNotify,
		MessageType_mxpLocateUserIPRequest,
		MessageType_mxpLocateUserIPResponse,
		MessageType_mxpLocateUserIPError,
		
		MessageType_mxpGetRoomListRequest,
		MessageType_mxpGetRoomListResponse,
		MessageType_mxpGetRoomGroupListRequest,
		MessageType_mxpGetRoomGroupListResponse,
		MessageType_mxpGetSiegeInfoRequest,
		MessageType_mxpGetSiegeInfoResponse,
		MessageType_mxpSiegeInfoNotify,
		MessageType_mxpSendSealRequest,
		MessageType_mxpSendSealNotify,
		MessageType_mxpForbidUserChatRequest,
		MessageType_mxpForbidUserChatNotify,
		MessageType_mxpAddVcbToFavoriteRequest,
		MessageType_mxpAddVcbToFavoriteResponse,
		MessageType_mxpSetRoomBKgroupRequest,
		MessageType_mxpSetRoomBKgroupNotify,
		MessageType_mxpGetEmpireInfoRequest,
		MessageType_mxpGetEmpireInfoResponse,
		MessageType_mxpEmpireInfoNotify,
		MessageType_mxpGetEmpireWarRequest,
		MessageType_mxpEmpireWarNotify,
		MessageType_mxpRoomGroupUserCountReq,
		MessageType_mxpRoomGroupUserCountResp,
		MessageType_mxpGetMarrylogReq,
		MessageType_mxpGetMarrylogResp,
		
		MessageType_mxpGetRoomMicListRequest,
		MessageType_mxpGetRoomMicListResponse,
		MessageType_mxpExchangeCoinRequest,
		MessageType_mxpSiegeStateNotify,
		MessageType_mxpSetUserPwdRequest,
		MessageType_mxpSetUserPwdRepsonse,
		MessageType_mxpSetUserPwdError,
		MessageType_mxpLotteryGiftNotify,
		MessageType_mxpChestBonusAmountNotify,
		MessageType_mxpUserChestChangeNotify,
		MessageType_mxpGetOpenChestInfoRequest,
		MessageType_mxpGetOpenChestInfoResponse,
		MessageType_mxpOpenChestRequest,
		MessageType_mxpOpenChestNotify,
		MessageType_mxpGiveColorbarRequest,
		MessageType_mxpGiveColorbarNotify,
		MessageType_mxpAddClosedFriendNotify,
		MessageType_mxpBankDepositRequest,
		MessageType_mxpBankDepositResponse,
		MessageType_mxpBankDepositError,
		MessageType_mxpSendRedPacketRequest,
		MessageType_mxpSendRedPacketResponse,
		MessageType_mxpReceiveRedPacketRequest,
		MessageType_mxpReceiveRedPacketResponse,
		MessageType_mxpColorbarNumNotify,
		MessageType_mxpRedpacketRankNotify,
		MessageType_mxpUpdateRoomAdditionInfoRequest,
		MessageType_mxpRoomAdditionInfoNotify,
		MessageType_mxpApplicationMicUpdateRequest,
		MessageType_mxpApplicationMicNotify,
		MessageType_mxpExtendMicTimeRequest,
		MessageType_mxpExtendMicTimeNotify,
		
		MessageType_mxpAddAppMicNkResponse,
		
		/**
		 * The jump from 138 to 0xbd (189) leaves codes 139 to 188 unassigned.
		 */
		MessageType_mxpSysCastNotify(0xbd),
		
		/**
		 * Starting at 0xbe, the next five constants take 0xbf to 0xc3, ending with
		 * MessageType_mxpRoomUserKeepAliveResponse.
		 */
		MessageType_mxpClientHelloCommand(0xbe),
		MessageType_mxpServerHelloCommand,
		MessageType_mxpPingCommand,
		MessageType_mxpServerPingCommand,
		MessageType_mxpRoomUserKeepAliveRequest,
		MessageType_mxpRoomUserKeepAliveResponse,
		
		/**
		 * From 0xd2 the run reaches MessageType_mxpAddRoomA4UserResponse at 0xdb, directly below
		 * the explicit 0xdc. One more implicit constant in this run would therefore take the same
		 * code as MessageType_mxpPrivilegeNotify.
		 */
		MessageType_mxpDBRequest(0xd2),
		MessageType_mxpDBResponse,
		
		MessageType_mxpGateRoomRequest,
		MessageType_mxpGateRoomResponse,
		MessageType_mxpForbidHostRequest,
		MessageType_mxpForbidHostResponse,
		MessageType_mxpForbidHostError,
		
		MessageType_mxpSysUpdateWeekStarNotify,
		MessageType_mxpUpdatePrivilegeNotify,
		MessageType_mxpAddRoomA4UserResponse,
		
		
		/**
		 * The two constants after this one take 0xdd and 0xde.
		 */
		MessageType_mxpPrivilegeNotify(0xdc),
		
		
		MessageType_mxpChangeRoomUserStatusRequest,
		
		
		MessageType_mxpChangeRoomUserStatusNotify;

		public static int lastIndex = 0;
		
		/**
		 * Scans the array from values(), which is a fresh copy on each call, and returns the first
		 * constant whose code equals index. It returns null when no code matches, so callers must
		 * check the result before using or switching on it. If two constants ever shared a code,
		 * the one declared earlier would always be returned.
		 */
		public static MessageType find(int index) {

			MessageType value = null;

			MessageType[] allTypes = values();
			for (MessageType type : allTypes) {

				if (index == type.getIndex()) {

					value = type;
					break;

				}
			}

			return value;
		}

		/**
		 * Constructor for constants with an explicit code: it records the code in the shared
		 * counter so the implicit constants declared after it continue from here.
		 */
		MessageType(int index) {

			StaticFields.COUNTER = index;
			this.index = index;
		}

		@Override
		public String toString() {
			return String.valueOf(index);
		}

		// 未指定编号的消息类型在前一个编号的基础上依次加一
		MessageType() {

			// Enum constants are constructed one by one in declaration order, so at this point the
			// counter still holds the previous constant's code.
			StaticFields.COUNTER = StaticFields.COUNTER + 1;
			this.index = StaticFields.COUNTER;

			
		}

		/**
		 * Holds the running counter. Java forbids an enum constructor from touching the enum's own
		 * non-constant static fields, so the counter lives in this nested class, which is
		 * initialized on first access from the first constructor call.
		 */
		private static final class StaticFields {
			private static int COUNTER = 0;
		}

		/**
		 * Assigned only in the two constructors, so a constant's code is fixed once enum
		 * initialization ends.
		 */
		private int index;

		
		public int getIndex() {
			return index;
		}
	}

	/**
	 * version and reserve are 4-bit fields sharing one byte. The resulting layout is length at
	 * bytes 0-3, the shared version/reserve byte at 4, cmd1 to cmd3 at 5-7 and timer at 8-11, for
	 * 12 bytes in total.
	 */
	public static class COM_MSG_HEADER extends Struct {

		public final Unsigned32 length = new Unsigned32();// 消息体长度
		public final Unsigned8 version = new Unsigned8(4);// 消息版本:1
		public final Unsigned8 reserve = new Unsigned8(4);// 保留字段
		public final Unsigned8 cmd1 = new Unsigned8(); //命令,cmd2=0 消息类型(登陆消息,房间消息),=1 消息自定义扩展目录
		public final Unsigned8 cmd2 = new Unsigned8(); //命令,cmd2=0 标示管理服务器命令(登陆消息,房间消息),=1 消息自定义扩展目录
		public final Unsigned8 cmd3 = new Unsigned8(); //命令
		public final Unsigned32 timer = new Unsigned32();
	}

	/**
	 * Four-byte body holding a single code. Unsigned32.get() returns a long, Unsigned16.get() an
	 * int and Unsigned8.get() a short. This widening keeps values above the signed range positive,
	 * here and in every other struct.
	 */
	public static class Errorid extends Struct {

		public final Unsigned32 id = new Unsigned32();
	}

	
	/**
	 * The three 32-bit ids, two 16-bit gift fields, two state bytes and the 16-bit reserve add up
	 * to 20 bytes, a multiple of four.
	 */
	public static class MicState_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 runnerid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32();
		public final Unsigned16 chargemicgiftid = new Unsigned16();
		public final Unsigned16 chargemicgiftcount = new Unsigned16();
		public final Unsigned8 micstate = new Unsigned8(); //麦序状态
		public final Unsigned8 micindex = new Unsigned8(); //麦序:0-麦序，1-混音，2-会议
		public final Unsigned16 reserve = new Unsigned16();
	}
	
	/**
	 * Twelve bytes in total; the 16-bit reserve after the two one-byte states brings the size to a
	 * multiple of four.
	 */
	public static class DevState_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32(); //房间ID
		public final Unsigned32 userid = new Unsigned32(); //用户ID
		public final Unsigned8 audiostate = new Unsigned8(); //音频编码类别
		public final Unsigned8 videostate = new Unsigned8(); //视频编码类别
		public final Unsigned16 reserve = new Unsigned16(); //保留字段
	}

	/**
	 * Three consecutive 32-bit words in 12 bytes; the struct gives them no meaning of its own.
	 */
	public static class HelloMsg extends Struct {

		public final Unsigned32 param0 = new Unsigned32();
		public final Unsigned32 param1 = new Unsigned32();
		public final Unsigned32 param2 = new Unsigned32();
	}

	/**
	 * Eight bytes: the room id at offset 0 and the user id at offset 4.
	 */
	public static class KeepLiveRepuest_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32();
	}

	/**
	 * The six 32-bit fields fill bytes 0-23, so the 64-bit total starts on an 8-byte boundary at
	 * offset 24 with no gap. redpacketid follows at 32 and the 32-byte alias at 36.
	 */
	public static class SendRedPacket_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 srcid = new Unsigned32();
		public final Unsigned32 target = new Unsigned32();
		public final Unsigned32 type = new Unsigned32();
		public final Unsigned32 count = new Unsigned32();
		public final Unsigned32 result = new Unsigned32();
		public final Signed64 total = new Signed64();
		public final Unsigned32 redpacketid = new Unsigned32();
		public final Unsigned8 alias[] = array(new Unsigned8[ALIASLEN]); //用户别名
	}

	/**
	 * Forty bytes: two 32-bit ids followed by the fixed ALIASLEN-byte alias array.
	 */
	public static class UserAlias_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32();
		public final Unsigned8 alias[] = array(new Unsigned8[ALIASLEN]); //用户别名
	}

	/**
	 * A single signed 64-bit amount, read by one get() as a long.
	 */
	public static class ChestBonusAmount_t extends Struct {

		public final Signed64 newAmount = new Signed64();
	}

	/**
	 * The struct only stores the 32-bit value; computing it is left to the code that fills the
	 * struct.
	 */
	public static class CheckSum extends Struct {

		public final Unsigned32 crc = new Unsigned32(); //公式为:将除此字段外，从命令到数据，所有的字段进行异或。
	}

	/**
	 * Sixteen bytes: three 32-bit ids, then the 16-bit reason and a 16-bit reserve.
	 */
	public static class RoomKickoutUserInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 srcid = new Unsigned32();
		public final Unsigned32 toid = new Unsigned32();
		public final Unsigned16 reasonid = new Unsigned16(); //踢出原因
		public final Unsigned16 reserve = new Unsigned16();
	}

	/**
	 * 132 bytes: the room id followed by a 128-byte (MEDIASVRLEN) URL array.
	 */
	public static class RoomMediaInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned8 mediaurl[] = array(new Unsigned8[MEDIASVRLEN]);
	}

	/**
	 * Eighty-four bytes: the id (4), the font name (64), three 32-bit font settings (12), then idx
	 * and textlen (2 bytes each).
	 */
	public static class RoomNoticeInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned8 font[] = array(new Unsigned8[64]);
		public final Unsigned32 font_size = new Unsigned32();
		public final Unsigned32 font_effects = new Unsigned32();
		public final Unsigned32 font_color = new Unsigned32();
		public final Unsigned16 idx = new Unsigned16();
		public final Unsigned16 textlen = new Unsigned16();
	}

	/**
	 * Offsets are userid 0-3, ip 4-7, port 8-9, visitor 10, online_stat 11, cuserpwd 12-43, cmac
	 * 44-63 and cdisknum 64-83, for 84 bytes. Because port is unsigned, values above 32767 read
	 * back as positive ints.
	 */
	public static class LogonRequest_t extends Struct {

		public final Unsigned32 userid = new Unsigned32(); //用户ID（平台上的登录ID）
		public final Unsigned32 ip = new Unsigned32(); // 用户登陆的IP地址
		public final Unsigned16 port = new Unsigned16(); //登陆的端口号
		public final Unsigned8 visitor = new Unsigned8(); //是否是游客
		public final Unsigned8 online_stat = new Unsigned8(); // 初始在线状态:0x00不显示在线状态的隐身，0x01 在线， 0x02手机上线，0x04离开，0x05 忙碌等
		public final Unsigned8 cuserpwd[] = array(new Unsigned8[PWDLEN]);
		public final Unsigned8 cmac[] = array(new Unsigned8[MACLEN]); //mac地址
		public final Unsigned8 cdisknum[] = array(new Unsigned8[DISKNUMLEN]); //硬盘序列号
	}

	/**
	 * errorid takes bytes 0-1 and errmsg the 128 bytes that follow, for 130 bytes in all.
	 */
	public static class LogonError extends Struct {

		public final Unsigned16 errorid = new Unsigned16(); //错误码：如密码错误， 编号重复等
		public final Unsigned8 errmsg[] = array(new Unsigned8[ERRMSGLEN]); //错误原因信息
	}

	/**
	 * Twenty bytes. colorbarnum is two consecutive 32-bit words, not one 64-bit field, so each
	 * word is read and written separately.
	 */
	public static class GiveColorbarInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 srcid = new Unsigned32();
		public final Unsigned32 toid = new Unsigned32();

		public final Unsigned32[] colorbarnum = array(new Unsigned32[2]);

	}

	/**
	 * The fields sit back to back with no alignment gaps. The three pairs of 32-bit words fill
	 * bytes 12-35, the 16-bit and 8-bit fields end at byte 51, and calias and cidiograph fill
	 * bytes 52-211, for 212 bytes in total.
	 */
	public static class LogonResponse extends Struct {

		public final Unsigned32 userid = new Unsigned32(); //用户id
		public final Unsigned32 nlevel = new Unsigned32(); // 用户级别
		public final Unsigned32 nfamilyid = new Unsigned32(); //家族id号
		public final Unsigned32[] ndeposit = array(new Unsigned32[2]); //押金合集总数
		public final Unsigned32[] kb = array(new Unsigned32[2]); // kb币个数（不用于房间使用 ，登录使用）
		public final Unsigned32[] nb = array(new Unsigned32[2]); // nb币个数（不用于房间使用 ，登录使用）
		public final Unsigned32 decocolor = new Unsigned32(); // 用户昵称颜色（不用于房间使用 ，登录使用）
		public final Unsigned32 nverison = new Unsigned32(); //	差异升级验证
		/**
		 * This field is 16 bits wide here but 8 bits in LogonRequest_t under the same name, so the
		 * two can't be copied byte for byte.
		 */
		public final Unsigned16 online_stat = new Unsigned16(); // 初始在线状状态:0x00不显示在线状态的隐身，0x01 在线， 0x02手机上线，0x04离开，0x05 忙碌等
		public final Unsigned16 headpic = new Unsigned16(); // 用户头像编号（不用于房间使用 ，登录使用）
		public final Unsigned16 reserve = new Unsigned16();
		public final Unsigned8 nettype = new Unsigned8();
		public final Unsigned8 gender = new Unsigned8(); //用户性别（不用于房间使用 ，登录使用）
		public final Unsigned8 calias[] = array(new Unsigned8[ALIASLEN]); // 用户的别名（不用于房间使用 ，登录使用）
		public final Unsigned8 cidiograph[] = array(new Unsigned8[IDIOGRAPHLEN]); //用户的签名
	}

	/**
	 * Twelve bytes of 32-bit fields followed by four 32-byte arrays make 140 bytes.
	 */
	public static class JoinRoomRequest_t extends Struct {

		public final Unsigned32 userid = new Unsigned32(); //用户ID（平台上的登录ID）
		public final Unsigned32 vcbid = new Unsigned32(); //进入的房间ID
		public final Unsigned32 userstate = new Unsigned32(); //用户状态
		public final Unsigned8 username[] = array(new Unsigned8[USERNAMELEN]); //用户昵称
		public final Unsigned8 cuserpwd[] = array(new Unsigned8[PWDLEN]); //客户端MD5加密后用户的密码
		public final Unsigned8 vcbpwd[] = array(new Unsigned8[PWDLEN]); //房间用户密码
		/**
		 * Also sized by PWDLEN, so changing the password length resizes this field as well.
		 */
		public final Unsigned8 hostinfo[] = array(new Unsigned8[PWDLEN]); //加密狗主机信息
	}

	/**
	 * Largest layout in the file, with no alignment gaps. reserve1 ends at byte 35, op1list runs
	 * from 36 to 435 and blacklist from 436 to 1035. The font block ends at 1147, welcome_notice
	 * at 1275, and the three coin pairs fill 1280-1303. The last array, mediaserver, ends the
	 * struct at byte 1535, for 1536 bytes in total.
	 */
	public static class JoinRoomResponse_t extends Struct {

		public final Unsigned32 userid = new Unsigned32();
		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned8 attributeid = new Unsigned8();
		public final Unsigned8 chestnum = new Unsigned8();
		public final Unsigned16 seats = new Unsigned16(); //座位数
		public final Unsigned32 groupid = new Unsigned32();
		public final Unsigned32 runstate = new Unsigned32(); //房间状态
		public final Unsigned32 createrid = new Unsigned32(); //创建者ID
		public final Unsigned32 op1id = new Unsigned32(); //房间管理员1
		public final Unsigned32 op2id = new Unsigned32(); //房间管理员2
		public final Unsigned16 bkgroundid = new Unsigned16(); //房间背景图ID
		public final Unsigned16 reserve1 = new Unsigned16();
		/**
		 * ASSOWNERLEN counts 32-bit ids here, not bytes, so this array takes 400 bytes.
		 */
		public final Unsigned32[] op1list = array(new Unsigned32[ASSOWNERLEN]);
		public final Unsigned32[] blacklist = array(new Unsigned32[NUM_OF_BLACK_LIST]);
		public final Unsigned32 gift_speed = new Unsigned32(); //礼物速度
		public final Unsigned8 pwd[] = array(new Unsigned8[PWDLEN]); //房间密码
		public final Unsigned32 font_size = new Unsigned32(); // 默认字体尺寸
		public final Unsigned32 font_effects = new Unsigned32(); // 默认字体特效
		public final Unsigned32 font_color = new Unsigned32(); // 默认字体颜色
		public final Unsigned8 font[] = array(new Unsigned8[64]); // 默认字体
		public final Unsigned8 welcome_notice[] = array(new Unsigned8[IDIOGRAPHLEN]);	//用户进入房间后的欢迎讯息
		public final Unsigned16 playernumer = new Unsigned16(); //当前房间视频参与总人数
		public final Unsigned16 colorbarnum = new Unsigned16(); //OWNER用户的彩条数目
		public final Unsigned32[] ndeposit = array(new Unsigned32[2]); //房间押金
		public final Unsigned32[] kb = array(new Unsigned32[2]); // kb币个数（不用于房间使用 ，登录使用）
		public final Unsigned32[] nb = array(new Unsigned32[2]); // nb币个数（不用于房间使用 ，登录使用）
		public final Unsigned32 carid = new Unsigned32();
		public final Unsigned32 nchestbonusamount = new Unsigned32(); // 宝箱金额
		public final Unsigned8 vcbname[] = array(new Unsigned8[VCBNAMELEN]); //房间名称
		public final Unsigned8 vcbtheme[] = array(new Unsigned8[VCBTHMLEN]); //房间主题
		public final Unsigned8 mediaserver[] = array(new Unsigned8[MEDIASVRLEN]); //媒体服务器地址
	}

	/**
	 * Offsets run userid 0, reserve 20, sealid 22, sealbringtime 24 through activityflag 40, then
	 * the gift fields at 44-47. The single bytes sit at 48 and 49, colorbarnum_old at 50, carid
	 * 52, rmbid 56, ncolorbarnum 60-67, nredpacketlevel 68 and useralias 72-103, for 104 bytes.
	 */
	public static class RoomUserInfo_t extends Struct {

		public final Unsigned32 userid = new Unsigned32(); //用户ID
		public final Unsigned32 vcbid = new Unsigned32(); //用户相关房间ID
		public final Unsigned32 level1 = new Unsigned32(); //用户级别
		public final Unsigned32 nfamilyid = new Unsigned32(); //用户所属家族ID
		public final Unsigned32 decocolor = new Unsigned32(); //用户昵称颜色
		public final Unsigned16 reserve = new Unsigned16();
		public final Unsigned16 sealid = new Unsigned16(); //印章ID
		public final Unsigned32 sealbringtime = new Unsigned32(); //印章到期时间(同时可作为时间戳)
		public final Unsigned32 ipaddr = new Unsigned32(); //用户IP地址
		public final Unsigned32 userstate = new Unsigned32(); // 用户状态
		public final Unsigned32 starflag = new Unsigned32(); //用户本场次获得的最大星光值
		public final Unsigned32 activityflag = new Unsigned32();
		public final Unsigned16 chargemicgiftid = new Unsigned16(); //付费上麦奖品ID
		public final Unsigned16 chargemicgiftcount = new Unsigned16(); //付费上麦奖品数目
		public final Unsigned8 publicmixindex = new Unsigned8();
		public final Unsigned8 gender = new Unsigned8(); // 用户性别
		public final Unsigned16 colorbarnum_old = new Unsigned16(); // 废弃字段colorbarnum_old,历史版本使用
		public final Unsigned32 carid = new Unsigned32(); // 用户当前座驾ID（本场次）
		public final Unsigned32 rmbid = new Unsigned32();
		public final Unsigned32[] ncolorbarnum = array(new Unsigned32[2]); // 集合体彩条数目
		public final Unsigned32 nredpacketlevel = new Unsigned32();
		public final Unsigned8 useralias[] = array(new Unsigned8[ALIASLEN]); //用户别名
	}

	/**
	 * The fields add up to 98 bytes: textlen sits at 30-31, the two aliases at 32-95 and
	 * banonymous at 96-97.
	 */
	public static class RoomChatMsg_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32(); // 文字发送房间ID
		public final Unsigned32 dstvcbid = new Unsigned32(); // 废弃字段, 客户端可以忽略此字段,保留做扩展用
		public final Unsigned16 srcplatformid = new Unsigned16(); // 废弃字段, 客户端可以忽略此字段,保留做扩展用
		public final Unsigned16 dstplatformid = new Unsigned16(); // 废弃字段, 客户端可以忽略此字段,保留做扩展用
		public final Unsigned32 srcid = new Unsigned32(); // 文字发送者ID
		public final Unsigned32 toid = new Unsigned32(); // 文字接收者ID
		public final Unsigned32 srclevel = new Unsigned32(); // 文字发送者级别
		public final Unsigned16 srcsealid = new Unsigned16(); // 文字发送者印章ID
		public final Unsigned16 familyid = new Unsigned16(); // 废弃字段,取消家族ID
		public final Unsigned8 msgtype = new Unsigned8(); // 消息类型:1-面对面消息,0普通消息
		public final Unsigned8 isprivate = new Unsigned8(); // 业务上的分组大类:0-普通房间聊天,1-私有麦序内聊天
		public final Unsigned16 textlen = new Unsigned16(); // 留言长度共多长
		public final Unsigned8 srcalias[] = array(new Unsigned8[ALIASLEN]); // 文字发送者别名
		public final Unsigned8 toalias[] = array(new Unsigned8[ALIASLEN]); // 文字接收者别名
		public final Unsigned16 banonymous = new Unsigned16();
		
		/**
		 * Returns size() minus two. The declared fields total 98 bytes, with banonymous as the
		 * last two. Which bytes this drops therefore depends on whether size() counts trailing
		 * padding: with none, banonymous falls outside the count.
		 */
		public int sizeCus(){
			return super.size() - 2; 
		}
	}

	/**
	 * Offsets run up to casttype at 31, time 32, oldcount 36, flyid 40, reserve 42, then the
	 * signed srclevel and tolevel at 44 and 46. srcalias takes 48-79, toalias 80-111 and sztext
	 * 112-151, for 152 bytes.
	 */
	public static class TradeGiftRecord_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32(); //发送者的房间ID
		public final Unsigned32 dstvcbid = new Unsigned32(); //接受者房间ID
		public final Unsigned16 srcplatformid = new Unsigned16(); //平台标识::通道ＩＤ不同的代表不同的平台
		public final Unsigned16 dstplatformid = new Unsigned16(); //平台标识::通道ＩＤ不同的代表不同的平台
		public final Unsigned32 srcid = new Unsigned32(); //发送者ID
		public final Unsigned32 toid = new Unsigned32(); //接受者ID
		public final Unsigned32 giftid = new Unsigned32(); //礼物
		public final Unsigned32 count = new Unsigned32(); //礼物数量
		public final Unsigned8 action = new Unsigned8(); //1-设置; 0-取消设置, 2-神秘人礼物,1-非神秘人礼物
		public final Unsigned8 servertype = new Unsigned8(); //1-暗箱,4-女神本身，０－游戏房间
		public final Unsigned8 banonymous = new Unsigned8(); //游戏灯光设置，1－隐身 0-不隐身
		public final Unsigned8 casttype = new Unsigned8(); //19:强触,20: 飞屏,21:彩条,22:全服广播;23:星光礼物;24:无限制广播(通天塔)
		public final Unsigned32 time = new Unsigned32(); //赠送时间
		public final Unsigned32 oldcount = new Unsigned32(); //活动生效前的礼物
		public final Unsigned16 flyid = new Unsigned16();
		public final Unsigned16 reserve = new Unsigned16();
		public final Signed16 srclevel = new Signed16(); //发送者级别
		public final Signed16 tolevel = new Signed16(); //接收者等级
		public final Unsigned8 srcalias[] = array(new Unsigned8[ALIASLEN]); //发送者昵称
		public final Unsigned8 toalias[] = array(new Unsigned8[ALIASLEN]); //接收者昵称
		public final Unsigned8 sztext[] = array(new Unsigned8[GIFTDESCLEN]);
	}

	/**
	 * Twenty-eight bytes: two ids, two pairs of 32-bit words and the time.
	 */
	public static class UserPayResponse_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32(); //用户ID
		public final Unsigned32[] balance = array(new Unsigned32[2]);
		public final Unsigned32[] giftbalance = array(new Unsigned32[2]);
		public final Unsigned32 time = new Unsigned32();
	}

	/**
	 * The declared fields total 13 bytes: three 32-bit ids followed by the one-byte action at
	 * offset 12.
	 */
	public static class TransMediaInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 srcid = new Unsigned32();
		public final Unsigned32 toid = new Unsigned32(); //要求服务器可以不处理该字段.
		public final Unsigned8 action = new Unsigned8(); //0:关闭自己的音视频，1:打开自己音视频
		/**
		 * Returns size() minus three. The result equals the 13 bytes of declared fields only when
		 * size() reports 16; with any other size() it no longer matches the fields.
		 */
		public int sizeCus(){
			return super.size() - 3;
		}
	}

	/**
	 * The 32-bit and 16-bit fields fill bytes 0-51 and the font name ends at 115. welcome_notice
	 * takes 116-243, name 244-275, pwd 276-307 and theme 308-371, for 372 bytes.
	 */
	public static class RoomBaseInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32(); //房间ID
		public final Unsigned32 groupid = new Unsigned32();
		public final Unsigned32 level = new Unsigned32();
		public final Unsigned16 seats = new Unsigned16(); //座位数目
		public final Unsigned16 visible = new Unsigned16(); //可见度
		public final Unsigned16 mask = new Unsigned16(); //掩码
		public final Unsigned16 reserve = new Unsigned16();
		public final Unsigned32 createrid = new Unsigned32(); //创建者ID
		public final Unsigned32 op1id = new Unsigned32(); //管理员1
		public final Unsigned32 op2id = new Unsigned32(); //管理员2
		public final Unsigned32 runstate = new Unsigned32(); //运行状态
		public final Unsigned32 giftspeed = new Unsigned32(); //礼物速度限制
		public final Unsigned32 font_size = new Unsigned32(); // 默认字体尺寸
		public final Unsigned32 font_effects = new Unsigned32(); // 默认字体特效
		public final Unsigned32 font_color = new Unsigned32(); // 默认字体颜色
		public final Unsigned8 font[] = array(new Unsigned8[64]); // 默认字体
		public final Unsigned8 welcome_notice[] = array(new Unsigned8[IDIOGRAPHLEN]); //房间公告
		public final Unsigned8 name[] = array(new Unsigned8[VCBNAMELEN]);
		public final Unsigned8 pwd[] = array(new Unsigned8[PWDLEN]);
		public final Unsigned8 theme[] = array(new Unsigned8[VCBTHMLEN]);
	}

	/**
	 * Codes are the constants' ordinal() values, 0 to 48 as the trailing comments show.
	 * PRIVILEGE_ALL_COUNT has ordinal 49, which equals the number of privilege kinds. Inserting or
	 * reordering a constant shifts every code after it.
	 */
	public static enum e_PrivilegeType {

		Privilege_Type_Mass_Talk,           //[0-群聊权限
		Privilege_Type_Send_Gift,            //[1-赠送礼物
		Privilege_Type_Enter_Full_Room,       //[2-进入满座房权限
		Privilege_Type_Whisper,              //[3-悄悄话权限
		Privilege_Type_Send_Speaker,         //[4-大喇叭权限
		Privilege_Type_Look_PrivateMic,       //[5-是否能看私密麦权限
		Privilege_Type_Enter_PWD_Room,        //[6-进入密码房间
		Privilege_Type_Look_AuthMic,           //[7-看官麦上麦申请权
		Privilege_Type_AutoOpen_PrivateMic,  //[8-免费拥有私密麦权
		Privilege_Type_Hidden_Enter_Room,    //[9-隐身进入房间权限
		Privilege_Type_Free_Send_SmallSpeaker,    //[10-免费发小喇叭
		Privilege_Type_Point_Exchange,			//[11-是否允许V点兑换
		Privilege_Type_Change_RoomNotifyAndAttr,//[12-修改房间公告，属性
		Privilege_Type_Send_TmpNotice,			//[13-设置临时房间电告
		Privilege_Type_Up_PubMic,				//[14-转公麦上麦
		Privilege_Type_Up_PriMic,				//[15-转私密麦麦上麦
		Privilege_Type_Up_SerectMic,			//[16-上神秘麦
		Privilege_Type_Up_ChargeMic,			//[17-付费上麦
		Privilege_Type_Down_Mic,				//[18-下麦
		Privilege_Type_Change_Vice_RoomOwner,   			//[19-更房间换副房主
		Privilege_Type_Change_RoomMgr,			//[20-更房间换管理员
		Privilege_Type_Change_RoomBlacklist,			//[21-修改房间黑名单
		Privilege_Type_Change_RoomTmpMgr,			//[22-更房间临时管理员
		Privilege_Type_Enter_ClosedRoom,				//[23-进满员房间
		Privilege_Type_Add_IP_Blacklist,				//[24-加IP黑名单
		Privilege_Type_Look_HideUser,			//[25-看隐身用户
		Privilege_Type_ApplicateMic,			//[26-有无申请麦权限
		Privilege_Type_Make_User_Up_PubMic,  	//[27-管理公麦上麦
		Privilege_Type_Make_User_Up_PriMic, //[28-管理私密麦上麦
		Privilege_Type_Make_User_Up_SecretMic,  //[29-管理神秘麦上麦
		Privilege_Type_Make_User_Down_PubMic, //[30-管理公麦下麦
		Privilege_Type_Make_User_Down_PriMic,  //[31-管理私密麦下麦
		Privilege_Type_Make_User_Down_SecretMic,  //[32-管理神秘麦下麦
		Privilege_Type_Make_User_Down_ChargeMic, //[33-管理付费麦下麦
		Privilege_Type_Forbid,            //[34-禁言禁视频权
		Privilege_Type_Kickout_User,      //[35-踢人权
		/**
		 * This constant and the next have ordinals 36 and 37.
		 */
		Privilege_Type_Force_Look_SecretMic,
		Privilege_Type_Force_Look_ChargeMic,
		Privilege_Type_Look_IP,						//[38-看IP权限]
		Privilege_Type_Forbid_Disk_Id,				//[39-禁止硬件ID进入房间权限]
		Privilege_Type_Forbid_Send_Gift,				//[40-禁止赠送礼物]
		Privilege_Type_Send_System_Notice,			//[41-发送系统公告权限]
		Privilege_Type_Look_Whisper,					//[42 -看悄悄话权限]
		Privilege_Type_Force_Send_Whisper,			//[43-强制接收悄悄话权限]
		Privilege_Type_Receive_Special_Gift,			//[44-可以收到特殊礼物]
		Privilege_Type_Send_Red_Packet,				//[45-发红包]
		Privilege_Type_Receive_Red_Packet,			//[46-可以收到红包]
		Privilege_Type_Send_Big_Speaker,				//[47-发送大喇叭权限]
		Privilege_Type_Free_Send_Big_Speaker,			//[48-发送免费大喇叭权限]

		PRIVILEGE_ALL_COUNT
	}
	
	/**
	 * Four bytes per element: two signed 16-bit values.
	 */
	public static class Privilege_elem extends Struct {

		/**< 权限分组ID*/
		public final Signed16 srcid = new Signed16();
		/**< 权限类型ID*/
		public final Signed16 dstid = new Signed16();
	}

	/**
	 * Twelve bytes: two 16-bit fields, then the 32-bit count and contentlen.
	 */
	public static class PrivilegesMsg_t extends Struct {

		/**< 功能id*/
		public final Unsigned16 funcid = new Unsigned16();
		/**< 功能类型*/
		public final Unsigned16 functype = new Unsigned16();
		/**< 权限数目*/
		public final Unsigned32 count = new Unsigned32();
		/**< 附加内容长度*/
		public final Unsigned32 contentlen = new Unsigned32();
	}
	
	/**
	 * Each constant is one distinct bit of a 32-bit word, so states combine with | and are tested
	 * with &. Bits 0x1000, 0x8000 and 0x40000 through 0x40000000 have no constant.
	 */
	public static enum e_Userinroomstate {

		FT_ROOMUSER_STATUS_PUBLIC_MIC(0x00000001),
		FT_ROOMUSER_STATUS_PRIVE_MIC(0x00000002),
		FT_ROOMUSER_STATUS_SECRET_MIC(0x00000004),
		FT_ROOMUSER_STATUS_APPLICATE_MIC(0x00000008),
		FT_ROOMUSER_STATUS_CHARGE_MIC(0x00000010),
		FT_ROOMUSER_STATUS_IS_TEMPOP(0x00000020),
		FT_ROOMUSER_STATUS_IS_PIG(0x00000040),
		FT_ROOMUSER_STATUS_IS_FORBID(0x00000080),
		FT_ROOMUSER_STATUS_VIDEOON(0x00000100),
		FT_ROOMUSER_STATUS_MICOFF(0x00000200),
		FT_ROOMUSER_STATUS_VIDEOOFF(0x00000400),
		FT_ROOMUSER_STATUS_IS_HIDE(0x00000800),
		FT_ROOMUSER_STATUS_IS_SIEGE1(0x00002000),
		FT_ROOMUSER_STATUS_IS_SIEGE2(0x00004000),
		FT_ROOMUSER_STATUS_MANAGER(0x00010000),
		FT_ROOMUSER_STATUS_VICE(0x00020000),
		/**
		 * 0x80000000 does not fit in a positive int, so getIndex() returns -2147483648 for this
		 * constant. When it is combined with a long from Unsigned32.get(), the value is
		 * sign-extended. Test it with (value & mask) != 0, because value == mask never matches.
		 */
		FT_ROOMUSER_IS_PHONE_LOGIN(0x80000000);

		private int state;

		e_Userinroomstate() {
		}

		e_Userinroomstate(int index) {
			state = index;
		}

		public int getIndex() {
			return state;
		}
	}

	/**
	 * Nine single-bit masks, from 1 to 256. WeekStar_Level_All is 0x1FF, the OR of all nine, so a
	 * new level bit would not be covered by it.
	 */
	static enum e_WeekStarLevel {

		WeekStar_Level_Flower(0x00000001), 			//鲜花周星 1
		WeekStar_Level_Vilia(0x00000002),			//别墅周星 2
		WeekStar_Level_Car(0x00000004),			//车周星 4
		WeekStar_Level_Airplane(0x00000008),			//飞机周星 8
		WeekStar_Level_CRYSTAL_SHOES(0x00000010),	//水晶鞋周星 16
		WeekStar_Level_Perfume(0x00000020),			//香水周星 32
		WeekStar_Level_Kiss(0x00000040),			//亲亲周星 64
		WeekStar_Level_Ring(0x00000080),			//钻戒周星	128
		WeekStar_Level_Beer(0x00000100),			//啤酒周星 256
		WeekStar_Level_All(0x000001FF);			//全部周星

		private int state;

		e_WeekStarLevel() {
		}

		e_WeekStarLevel(int index) {
			state = index;
		}
	}

	/**
	 * Nine disjoint single-bit masks from 0x1 to 0x100, so any combination of them fits in one
	 * 32-bit value.
	 */
	public static enum e_roomrunstate {

		FT_ROOM_RUNSTATE_CLOSE_ROOM(0x00000001),
		FT_ROOM_RUNSTATE_CLOSE_PUBLICMIC(0x00000002), //废弃字段
		FT_ROOM_RUNSTATE_CLOSE_PRIVATEMIC(0x00000004), //废弃字段
		FT_ROOM_RUNSTATE_CLOSE_PUBLICCHAT(0x00000008),
		FT_ROOM_RUNSTATE_CLOSE_INOUTINFO(0x00000010),
		FT_ROOM_RUNSTATE_CLOSE_COLORFONT(0x00000020),
		FT_ROOM_RUNSTATE_CLOSE_PRIVATECHAT(0x00000040),
		FT_ROOM_RUNSTATE_CLOSE_NOTICE(0x00000080),
		FT_ROOM_RUNSTATE_CLOSE_PILLOW(0x00000100);

		private int state;

		e_roomrunstate() {
		}

		e_roomrunstate(int index) {
			state = index;
		}
	}
	
	/**
	 * Four bytes: two single bytes followed by the 16-bit textlen at offset 2.
	 */
	public static class SysCastNotice_t extends Struct {

		public final Unsigned8 msgtype = new Unsigned8(); /**< 是否私聊，0是总长播，1是私聊 */
		public final Unsigned8 reserve1 = new Unsigned8(); /**< 保留字段，用于对齐 */
		public final Unsigned16 textlen = new Unsigned16(); /**< 留言长度共多长 */
	}

	/**
	 * Sixteen bytes: three 32-bit ids, the 16-bit seal id and a 16-bit reserve.
	 */
	public static class SendSeal_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 srcid = new Unsigned32();
		public final Unsigned32 toid = new Unsigned32();
		public final Unsigned16 sealid = new Unsigned16();
		public final Unsigned16 reserve = new Unsigned16();
	}

	/**
	 * Sixteen bytes. The two-byte reserve array takes the same space a single Unsigned16 would.
	 */
	public static class UserPriority_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 runnerid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32();
		public final Unsigned8 action = new Unsigned8();
		public final Unsigned8 priority = new Unsigned8();
		public final Unsigned8 reserve[] = array(new Unsigned8[2]);
	}

	/**
	 * The four 32-bit fields fill bytes 0-15, so the 64-bit count lies at 16-23 without padding.
	 * time follows at 24, then srcalias at 28-59 and toalias at 60-91.
	 */
	public static class SiegeInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 srcid = new Unsigned32();
		public final Unsigned32 toid = new Unsigned32();
		public final Unsigned32 giftid = new Unsigned32();
		public final Signed64 count = new Signed64();
		public final Unsigned32 time = new Unsigned32();
		public final Unsigned8 srcalias[] = array(new Unsigned8[ALIASLEN]);
		public final Unsigned8 toalias[] = array(new Unsigned8[ALIASLEN]);
	}

	/**
	 * The 64-bit amount lies at offsets 8-15 with no gap. openedtime is at 16, chestnum and
	 * casttype at 20 and 21, reserve at 22-23 and srcalias at 24-55, for 56 bytes.
	 */
	public static class OpenChestInfo_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32();
		public final Signed64 amount = new Signed64();
		public final Unsigned32 openedtime = new Unsigned32();
		public final Unsigned8 chestnum = new Unsigned8();
		public final Unsigned8 casttype = new Unsigned8();
		public final Unsigned16 reserve = new Unsigned16();
		public final Unsigned8 srcalias[] = array(new Unsigned8[ALIASLEN]);
	}

	/**
	 * Forty bytes. vcbid and userid match the first eight bytes of OpenChestInfo_t, but srcalias
	 * starts at offset 8 here rather than 24.
	 */
	public static class OpenChestRequest_t extends Struct {

		public final Unsigned32 vcbid = new Unsigned32();
		public final Unsigned32 userid = new Unsigned32();
		public final Unsigned8 srcalias[] = array(new Unsigned8[ALIASLEN]);
	}
}
