/*
 * Acts as the MINA handler for one room-server connection: it rebuilds whole framed messages from
 * the incoming byte stream, decodes each one by the command byte in its header into
 * IoRoomClientProcess info objects, and passes them to the dataProcess callbacks. Incoming bytes
 * collect in receiveData, which sessionCreated allocates; messageReceived consumes every complete
 * frame and keeps any partial frame for the next call. Outgoing requests fill a Cmd struct and go
 * through sendToServer, which adds a header with the command and the total length and hands the
 * bytes to the connector. setConnector and setDataProcess must be called before sending or
 * receiving, because both paths use these fields directly.
 */
package logic;

import com.Alg;
import com.Cmd;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Extends IoHandlerAdapter, so only the session events overridden here do work; all other events
 * keep the adapter's default behaviour.
 */
public class RoomClientHandler extends IoHandlerAdapter{
	
	static int ncount = 0;
	/**
	 * Every send method ends in sendToServer, which passes the finished frame to this connector's
	 * sendByte; it must be set through setConnector before any request is sent.
	 */
	RoomClientConnector connector;
	
	/**
	 * Receives every decoded message and the close event; it must be set through setDataProcess
	 * before traffic arrives, since messageReceived and sessionClosed call it directly.
	 */
	IoRoomClientProcess dataProcess;
	
	
	public IoRoomClientProcess getDataProcess() {
		return dataProcess;
	}

	public void setDataProcess(IoRoomClientProcess dataProcess) {
		this.dataProcess = dataProcess;
	}

	public void setConnector(RoomClientConnector aConnector){
		connector = aConnector;
		
	}
	
	/**
	 * Holds bytes that have arrived but do not yet form whole frames. There is one buffer per
	 * handler instance, created in sessionCreated; between calls to messageReceived it is left in
	 * write mode with any pending partial frame at its start.
	 */
	IoBuffer receiveData = null;
	
	
    /**
     * Runs before the session opens, so the buffer exists before the first messageReceived; a new
     * session replaces any earlier buffer along with its pending bytes.
     */
    @Override
    public void sessionCreated(IoSession session) throws Exception {
    	
    	// 8192 is only the starting capacity; auto-expand lets the buffer grow when a frame or a
    	// burst of frames is larger, so long frames are not cut off.
    	this.receiveData = IoBuffer.allocate(8192);
    	receiveData.setAutoExpand(true);
    	System.out.println("client create in Room handler ");
    }
	
	
    @Override
    public void sessionOpened(IoSession session) throws Exception {
        System.out.println("client open in Room handler");
    }
    
    @Override
    public void sessionClosed(IoSession session) throws Exception{
    	
    	System.out.println("client session close in Room hanler");
    	// Passes the disconnect on to the process side; receiveData is not reset here, and a fresh
    	// buffer is made only when another session is created.
    	dataProcess.processRoomserverClose();	
    	
    }
    
    /**
     * MINA calls this with each chunk read from the socket. Chunks need not line up with frames,
     * so bytes are appended to receiveData and whole frames are decoded in a loop.
     */
    @Override
    public void messageReceived(IoSession session, Object message) throws Exception{

    	// One header object serves every frame in this call; setByteBuffer rebinds it to each new
    	// header copy.
    	Cmd.COM_MSG_HEADER msgHeader = new Cmd.COM_MSG_HEADER();
    	
    	// The incoming IoBuffer is drained into receiveData by the put below.
    	IoBuffer ioBuffer = (IoBuffer)message;
    	
    	// append the new bytes to the pending data, then switch the buffer to reading
    	receiveData.put(ioBuffer); 
    	receiveData.flip();   
    	
    	// The loop runs as long as a full header is buffered; fewer bytes than one header end it
    	// at once, and those bytes are kept for the next call.
    	while (receiveData.remaining() >= msgHeader.size() ){
    		// remember the frame start so an incomplete frame can be rewound
    		receiveData.mark();
    		
    		// The header is copied into its own array so the struct can be bound at offset 0,
    		// whatever receiveData's position is.
    		byte[] headBuf = new byte[msgHeader.size()];
    		receiveData.get(headBuf, 0, msgHeader.size());
    		
    		msgHeader.setByteBuffer(ByteBuffer.wrap(headBuf),0);
    		// The length field is in wire order and counts the header as well as the content, so a
    		// frame whose length is the header size plus 32 carries 32 content bytes.
    		int length = Alg.NetTransInt((int)msgHeader.length.get());
    		int contentLength = length - msgHeader.size();
    		if (contentLength < 0){
    			// a frame cannot be shorter than its header; the stream cannot be resynchronised
    			receiveData.clear();
    			// Returning here also skips the compaction step at the end, so everything
    			// buffered, including any later frames, is dropped.
    			return;
    		}
    		// Only cmd1 selects the message type; the list cases read cmd3 further down as a
    		// record count.
    		int cmd_value = msgHeader.cmd1.get();
    		// An incomplete body rewinds to the mark set before the header, so the header is
    		// parsed again once the rest arrives; the break leaves the while loop and goes to the
    		// compaction step.
    		if (contentLength > receiveData.remaining()){
    			receiveData.reset();
    			break;
    		}
    		
    		// find maps the command byte to an enum constant; a type with no case below falls to
    		// default, where the frame is only logged.
    		com.Cmd.MessageType cmd1 = com.Cmd.MessageType.find(cmd_value);
    		
    		// The array is one byte longer than the content, and its last byte stays zero. Reading
    		// the content here consumes the frame before any decoding, so a case that stops early
    		// still moves on to the next frame.
    		byte[] contentBuf = new byte[contentLength + 1];
    		receiveData.get(contentBuf, 0, contentLength);
    		
    		
    		
    		// Every break inside this switch leaves only the switch and not the while loop, so
    		// processing continues with the next buffered frame.
    		switch(cmd1){
    			case MessageType_mxpJoinRoomResponse:
    			{
 
    				// Join-room reply: each multi-byte field passes through an Alg.NetTrans helper
    				// from the same family used when writing requests, while one-byte fields are
    				// only cast.
    				com.Cmd.JoinRoomResponse_t response = new Cmd.JoinRoomResponse_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				IoRoomClientProcess.JoinRoomResponseInfo info = new IoRoomClientProcess.JoinRoomResponseInfo();
    	
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.attributeid = (byte)response.attributeid.get();
    				info.chestnum = (byte)response.chestnum.get();
    				info.seats = Alg.NetTransShort((short)response.seats.get());
    				info.groupid = Alg.NetTransInt((int)response.groupid.get());
    				info.runstate = Alg.NetTransInt((int)response.runstate.get());
    				info.createrid = Alg.NetTransInt((int)response.createrid.get());
    				info.op1id = Alg.NetTransInt((int)response.op1id.get());
    				info.op2id = Alg.NetTransInt((int)response.op2id.get());
    				info.servertime = info.op2id;
    				info.bkgroundid = Alg.NetTransShort((short)response.bkgroundid.get());
    				info.reserve1 = Alg.NetTransShort((short)response.reserve1.get());
    				info.gift_speed = Alg.NetTransInt((int)response.gift_speed.get());
    				info.font_size = Alg.NetTransInt((int)response.font_size.get());
    				info.font_effects = Alg.NetTransInt((int)response.font_effects.get());
    				info.font_color = Alg.NetTransInt((int)response.font_color.get());
    				info.playernumer = Alg.NetTransShort((short)response.playernumer.get());
    				info.colorbarnum = Alg.NetTransShort((short)response.colorbarnum.get());
    				
    				// These counters are read through NetTransArgToLong, which takes the whole
    				// field object rather than its value.
    				info.ndeposit = Alg.NetTransArgToLong(response.ndeposit);
    				info.kb = Alg.NetTransArgToLong(response.kb);
    				info.nb = Alg.NetTransArgToLong(response.nb);
    				
    				info.carid = Alg.NetTransInt((int)response.carid.get());
    				info.nchestbonusamount = Alg.NetTransInt((int)response.nchestbonusamount.get()); 
    				
    				// Fixed-size text fields become strings, with a length limit passed for each
    				// field; the font field uses a literal 64.
    				info.pwd = Alg.NetTransUnsigned8sToString(response.pwd,Cmd.PWDLEN);
    				info.font = Alg.NetTransUnsigned8sToString(response.font,64);
    				info.welcome_notice = Alg.NetTransUnsigned8sToString(response.welcome_notice,Cmd.IDIOGRAPHLEN);
    				info.vcbname = Alg.NetTransUnsigned8sToString(response.vcbname,Cmd.VCBNAMELEN);
    				info.vcbtheme = Alg.NetTransUnsigned8sToString(response.vcbtheme,Cmd.VCBTHMLEN);
    				info.mediaserver = Alg.NetTransUnsigned8sToString(response.mediaserver,Cmd.MEDIASVRLEN);
    				
    				dataProcess.processJoinRoomResponseInfo(info);
    				
    				break;
    			}
    			case MessageType_mxpJoinRoomError:{
    				
    				// Join error: the content is a single error id, passed on as an int.
    				com.Cmd.Errorid response = new com.Cmd.Errorid();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				int errorid = Alg.NetTransInt((int)response.id.get());
    				
    				dataProcess.processJoinRoomError(errorid);
    				
    				break;
    			}
    			// Both response types share this decoder; cmd3 in the header gives the number of
    			// gift records packed back to back in the content.
    			case MessageType_mxpGetFlygiftListResponse:
    			case MessageType_mxpTradeGiftResponse:	
    			{
    				System.out.println("--- MessageType_mxpGetFlygiftListResponse ---");
    				int num = msgHeader.cmd3.get();
    				com.Cmd.TradeGiftRecord_t response = new Cmd.TradeGiftRecord_t();
    				
    				// The second condition stops before a record that would run past the buffer.
    				// With 100-byte records and a 251-byte buffer, i=0 needs 100 bytes and i=1
    				// needs 200, so both fit, but i=2 needs 300 and ends the loop; only two
    				// records are read even if cmd3 says more.
    				for(int i = 0; i < num && response.size() * (i + 1) <= contentBuf.length; i++){
    					
    					// The same struct is rebound at offset size*i for each record, and a new
    					// info object is made each time, so the records handed on are separate
    					// objects.
    					response.setByteBuffer(ByteBuffer.wrap(contentBuf), response.size()*i);
    					
    					IoRoomClientProcess.TradeGiftRecord info = new IoRoomClientProcess.TradeGiftRecord();
        				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
        				info.dstvcbid = Alg.NetTransInt((int)response.dstvcbid.get());
        				info.srcplatformid = Alg.NetTransShort((short)response.srcplatformid.get());
        				info.dstplatformid = Alg.NetTransShort((short)response.dstplatformid.get());
        				
        				info.srcid = Alg.NetTransInt((int)response.srcid.get());
        				info.toid = Alg.NetTransInt((int)response.toid.get());
        				
        				info.giftid = Alg.NetTransInt((int)response.giftid.get());
        				info.count = Alg.NetTransInt((int)response.count.get());
        				
        				info.action = Alg.NetTransInt(response.action.get());
        				info.servertype = Alg.NetTransInt(response.servertype.get());
        				info.banonymous = Alg.NetTransInt(response.banonymous.get());
        				info.casttype = Alg.NetTransInt(response.casttype.get());
        				info.time = Alg.NetTransInt((int)response.time.get());
        				info.oldcount = Alg.NetTransInt((int)response.oldcount.get());
        				info.flyid = Alg.NetTransShort((short)response.flyid.get());
        				info.reserve = Alg.NetTransShort((short)response.reserve.get());
        				info.srclevel= Alg.NetTransShort(response.srclevel.get());
        				info.tolevel = Alg.NetTransShort(response.tolevel.get());
        				
        				info.srcalias = Alg.NetTransUnsigned8sToString(response.srcalias,Cmd.ALIASLEN);
        				info.toalias = Alg.NetTransUnsigned8sToString(response.toalias,Cmd.ALIASLEN);
        				info.sztext = Alg.NetTransUnsigned8sToString(response.sztext,Cmd.GIFTDESCLEN);
    					
    					// Each record is delivered in its own call; this case makes no single call
    					// for the whole list.
    					dataProcess.processTradeGiftRecord(info);
    					
    				}
    				
    				break;
    			}
    			// Single gift notify: it uses the same record layout as the list case, but reads
    			// exactly one record from offset 0 with no count or bounds loop.
    			case MessageType_mxpTradeGiftNotify:
    			{
    				System.out.println("--- MessageType_mxpTradeGiftNotify  ---");
    				com.Cmd.TradeGiftRecord_t response = new Cmd.TradeGiftRecord_t();
					response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				IoRoomClientProcess.TradeGiftRecord info = new IoRoomClientProcess.TradeGiftRecord();
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.dstvcbid = Alg.NetTransInt((int)response.dstvcbid.get());
    				info.srcplatformid = Alg.NetTransShort((short)response.srcplatformid.get());
    				info.dstplatformid = Alg.NetTransShort((short)response.dstplatformid.get());
    				
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				
    				info.giftid = Alg.NetTransInt((int)response.giftid.get());
    				info.count = Alg.NetTransInt((int)response.count.get());
    				
    				info.action = Alg.NetTransInt(response.action.get());
    				info.servertype = Alg.NetTransInt(response.servertype.get());
    				info.banonymous = Alg.NetTransInt(response.banonymous.get());
    				info.casttype = Alg.NetTransInt(response.casttype.get());
    				info.time = Alg.NetTransInt((int)response.time.get());
    				info.oldcount = Alg.NetTransInt((int)response.oldcount.get());
    				info.flyid = Alg.NetTransShort((short)response.flyid.get());
    				info.reserve = Alg.NetTransShort((short)response.reserve.get());
    				info.srclevel= Alg.NetTransShort(response.srclevel.get());
    				info.tolevel = Alg.NetTransShort(response.tolevel.get());
    				
    				info.srcalias = Alg.NetTransUnsigned8sToString(response.srcalias,Cmd.ALIASLEN);
    				info.toalias = Alg.NetTransUnsigned8sToString(response.toalias,Cmd.ALIASLEN);
    				info.sztext = Alg.NetTransUnsigned8sToString(response.sztext,Cmd.GIFTDESCLEN);
					
					dataProcess.processTradeGiftRecord(info);
    				
    				break;
    			}
    			
    			case MessageType_mxpGetRoomUserListResponse:
    			{
    				// cmd3 gives the number of user records; the loop also stops at 1024 records
    				// and at the first record that would not fit in the buffer.
    				int userCount= msgHeader.cmd3.get();
    				
    				com.Cmd.RoomUserInfo_t response = new Cmd.RoomUserInfo_t();
    				List<IoRoomClientProcess.RoomUserInfo> listDatas = new ArrayList<IoRoomClientProcess.RoomUserInfo>();
    				for (int i = 0; i < userCount && i < 1024 && response.size() * (i + 1) <= contentBuf.length; i++) {
    					
    					response.setByteBuffer(ByteBuffer.wrap(contentBuf), response.size() * i);
    					int userid = Alg.NetTransInt((int)response.userid.get());
    					// Records whose user id is zero or negative are skipped, so the list can
    					// be shorter than cmd3 and can be empty.
    					if (userid > 0) {
    						IoRoomClientProcess.RoomUserInfo info = new IoRoomClientProcess.RoomUserInfo();
    						
    						info.userid = Alg.NetTransInt((int)response.userid.get());
    						info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    						info.level1 = Alg.NetTransInt((int)response.level1.get());
    						info.nfamilyid = Alg.NetTransInt((int)response.nfamilyid.get());
    						info.decocolor = Alg.NetTransInt((int)response.decocolor.get());
    						
    						info.reserve = Alg.NetTransShort((short)response.reserve.get());
    						info.sealid = Alg.NetTransShort((short)response.sealid.get());
    						info.sealbringtime = Alg.NetTransInt((int)response.sealbringtime.get());
    						info.ipaddr = Alg.NetTransInt((int)response.ipaddr.get());
    						info.userstate = Alg.NetTransInt((int)response.userstate.get());
    						
    						info.starflag = Alg.NetTransInt((int)response.starflag.get());
    						info.activityflag =  Alg.NetTransInt((int)response.activityflag.get());
    						info.chargemicgiftid = Alg.NetTransShort((short)response.chargemicgiftid.get());
    						info.chargemicgiftcount = Alg.NetTransShort((short)response.chargemicgiftcount.get());
    						info.publicmixindex = (byte)response.publicmixindex.get();
    						
    						info.gender = (byte)response.gender.get();
    						info.colorbarnum_old = Alg.NetTransShort((short)response.colorbarnum_old.get());
    						info.carid = Alg.NetTransInt((int)response.carid.get());
    						info.rmbid = Alg.NetTransInt((int)response.rmbid.get());
    						info.ncolorbarnum = Alg.NetTransArgToLong(response.ncolorbarnum);
    						
    						info.nredpacketlevel = Alg.NetTransInt((int)response.nredpacketlevel.get());
    						info.useralias = Alg.NetTransUnsigned8sToString(response.useralias,Cmd.ALIASLEN);
    						
    						listDatas.add(info);
    						
    					}
    				}
    				
    				// The list is delivered in one call even when it is empty, unlike the gift
    				// list, which makes one call per record.
    				dataProcess.processGetRoomUserList(listDatas);
    				
    				break;
    			}
    			case MessageType_mxpRoomUserNotify:
    			{
    				// Single-user notify uses the same field layout as the list case but has no
    				// userid filter, so a record with userid 0 is still delivered.
    				System.out.println("MessageType_mxpRoomUserNotify");
    				com.Cmd.RoomUserInfo_t response = new Cmd.RoomUserInfo_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.RoomUserInfo info = new IoRoomClientProcess.RoomUserInfo();
    				
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.level1 = Alg.NetTransInt((int)response.level1.get());
    				info.nfamilyid = Alg.NetTransInt((int)response.nfamilyid.get());
    				info.decocolor = Alg.NetTransInt((int)response.decocolor.get());
    				
    				info.reserve = Alg.NetTransShort((short)response.reserve.get());
    				info.sealid = Alg.NetTransShort((short)response.sealid.get());
    				info.sealbringtime = Alg.NetTransInt((int)response.sealbringtime.get());
    				info.ipaddr = Alg.NetTransInt((int)response.ipaddr.get());
    				info.userstate = Alg.NetTransInt((int)response.userstate.get());
    				
    				info.starflag = Alg.NetTransInt((int)response.starflag.get());
    				info.activityflag =  Alg.NetTransInt((int)response.activityflag.get());
    				info.chargemicgiftid = Alg.NetTransShort((short)response.chargemicgiftid.get());
    				info.chargemicgiftcount = Alg.NetTransShort((short)response.chargemicgiftcount.get());
    				info.publicmixindex = (byte)response.publicmixindex.get();
    				
    				info.gender = (byte)response.gender.get();
    				info.colorbarnum_old = Alg.NetTransShort((short)response.colorbarnum_old.get());
    				info.carid = Alg.NetTransInt((int)response.carid.get());
    				info.rmbid = Alg.NetTransInt((int)response.rmbid.get());
    				info.ncolorbarnum = Alg.NetTransArgToLong(response.ncolorbarnum);
    				
    				info.nredpacketlevel = Alg.NetTransInt((int)response.nredpacketlevel.get());
    				info.useralias = Alg.NetTransUnsigned8sToString(response.useralias,Cmd.ALIASLEN);
    				
    				dataProcess.processUserIntoRoomInfo(info);
    				
    				break;
    			}
    			case MessageType_mxpUserPayResponse:
    			{
    				// Pay reply: balance and giftbalance are read as whole-field longs, and the
    				// other fields as ints.
    				Cmd.UserPayResponse_t response = new Cmd.UserPayResponse_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.UserPayResponseInfo info = new IoRoomClientProcess.UserPayResponseInfo();
    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.balance = Alg.NetTransArgToLong(response.balance);
    				info.giftbalance = Alg.NetTransArgToLong(response.giftbalance);
    				info.time = Alg.NetTransInt((int)response.time.get());
    				
    				dataProcess.processUserPayResponseInfo(info);	
    				break;
    				
    			}
    			
    			// The update and set notifications carry the same room base struct and go to the
    			// same callback, so the receiver cannot tell which one arrived.
    			case MessageType_mxpUpdateRoomBaseInfoNotify:
    			case MessageType_mxpSetRoomBaseInfoNotify:
    			{
    				
    				
    				com.Cmd.RoomBaseInfo_t response = new Cmd.RoomBaseInfo_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.RoomBaseInfo info = new IoRoomClientProcess.RoomBaseInfo();
    				
    				// The wire struct's vcbid is stored as roomid on the info object.
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.level = Alg.NetTransInt((int)response.level.get());
    				info.seats = Alg.NetTransShort((short)response.seats.get());
    				info.createrid = Alg.NetTransInt((int)response.createrid.get());
    				info.runstate = Alg.NetTransInt((int)response.runstate.get());
    				
    				info.giftspeed = Alg.NetTransInt((int)response.giftspeed.get());
    				info.font_size = Alg.NetTransInt((int)response.font_size.get());
    				info.font_color = Alg.NetTransInt((int)response.font_color.get());
    				info.font = Alg.NetTransUnsigned8sToString(response.font,64);
    				info.welcome_notice = Alg.NetTransUnsigned8sToString(response.welcome_notice,Cmd.IDIOGRAPHLEN);
    				info.name = Alg.NetTransUnsigned8sToString(response.name,Cmd.VCBNAMELEN);
    				info.theme = Alg.NetTransUnsigned8sToString(response.theme,Cmd.VCBTHMLEN);
    				
    				dataProcess.processRoomBaseInfo(info);	
    				break;
    				
    			}
    			// Both media URL notifications share one layout and one callback, and map vcbid to
    			// roomid.
    			case MessageType_mxpSetRoomMediaURLNotify:
    			case MessageType_mxpUpdateRoomMediaURLNotify:
    			{
    				
    				com.Cmd.RoomMediaInfo_t response = new Cmd.RoomMediaInfo_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.RoomMediaInfo info = new IoRoomClientProcess.RoomMediaInfo();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.mediaurl = Alg.NetTransUnsigned8sToString(response.mediaurl,Cmd.MEDIASVRLEN);
    				
    				dataProcess.processRoomMediaInfo(info);
    				break;
    				
    			}
    			
    			case MessageType_mxpUpdateRoomNoticeNotify:
    			case MessageType_mxpSetRoomNoticeNotify:
    			{
    				
    				// Notice records vary in length: each fixed struct is followed by textlen
    				// bytes of UTF-8 text, so the next record starts at start plus the struct size
    				// plus textlen.
    				int noticeCount = msgHeader.cmd3.get();
    				com.Cmd.RoomNoticeInfo_t response = new com.Cmd.RoomNoticeInfo_t();
    				// The same info object is refilled and passed on for every notice, so a callee
    				// that keeps the reference sees it change on the next iteration.
    				IoRoomClientProcess.RoomNoticeInfo info = new IoRoomClientProcess.RoomNoticeInfo();
    				int start = 0;
    				// The loop stops after cmd3 records, or when the fixed part of the next record
    				// would not fit.
    				for(int i = 0; i < noticeCount && start + response.size() <= contentBuf.length; i++){
    					response.setByteBuffer(ByteBuffer.wrap(contentBuf), start);
    					int textLeng = Alg.NetTransShort((short)response.textlen.get());
    					// A negative length, or text that runs past the buffer, ends the loop;
    					// notices already delivered stay delivered.
    					if (textLeng < 0 || start + response.size() + textLeng > contentBuf.length) {
    						break;
    					}
    					
    					
    					info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    					info.font_size = Alg.NetTransInt((int)response.font_size.get());
    					info.font_effects = Alg.NetTransInt((int)response.font_effects.get());
    					info.font_color = Alg.NetTransInt((int)response.font_color.get());
    					info.idx  =  Alg.NetTransShort((short)response.idx.get());
    					byte[] textBytes = new byte[textLeng];
    					// The text is copied from just past the fixed part of the current record.
    					System.arraycopy(contentBuf, response.size() + start, textBytes, 0, textLeng);
    					byte[] fontByte = new byte[64];
    					Alg.NetTransUnsigned8sToBytes(response.font, fontByte, 64);
    					

    					// UTF-8 is a charset every Java runtime must support, so this catch only
    					// logs.
    					try {
    						info.szText = new String(textBytes,"UTF-8");
    						info.font = new String(fontByte,"UTF-8");
    						
    					} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}	
    					// Moves start to the next record; for example, a 40-byte struct with 12
    					// bytes of text moves start from 0 to 52.
    					start = start + response.size() + textLeng;
    					dataProcess.processRoomNoticeInfo(info);	
    				}
    				
    				break;
    				
    			}
    			case MessageType_mxpSetMicStateNotify:{
    				
    				// Mic state notify: micstate and micindex are single bytes and are only cast,
    				// while the other fields are converted.
    				Cmd.MicState_t response = new Cmd.MicState_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.MicState info = new IoRoomClientProcess.MicState();
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.runnerid = Alg.NetTransInt((int)response.runnerid.get());
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.chargemicgiftid = Alg.NetTransShort((short)response.chargemicgiftid.get());
    				info.chargemicgiftcount = Alg.NetTransShort((short)response.chargemicgiftcount.get());
    				
    				info.micstate = (byte)response.micstate.get();
    				info.micindex = (byte)response.micindex.get();
    				info.reserve = Alg.NetTransShort((short)response.reserve.get());

    				dataProcess.processMicState(info);
    				
    				break;
    			}
    			
    			case MessageType_mxpSetDevStateNotify:{
    				
    				// Device state notify: the audio and video states are single bytes taken as
    				// they are.
    				Cmd.DevState_t response = new Cmd.DevState_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.DevState info = new IoRoomClientProcess.DevState();
    				 
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.audiostate = (byte)response.audiostate.get();
    				info.videostate = (byte)response.videostate.get();
    				info.reserve = Alg.NetTransShort((short)response.reserve.get());
    				
    				dataProcess.processDevState(info);
    				
    				break;
    			}
    			
    			
    			case MessageType_mxpSyncUserAliasNotify:{
    				
    				// Alias sync: maps vcbid to roomid and reads a fixed-length alias.
    				Cmd.UserAlias_t response = new Cmd.UserAlias_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.UserAlias info = new IoRoomClientProcess.UserAlias();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.alias = Alg.NetTransUnsigned8sToString(response.alias,Cmd.ALIASLEN);
    				
    				dataProcess.processUserAlias(info);
    				
    				break;
    				
    			}
    			
    			case MessageType_mxpSetUserPriorityNotify:{

    				// Priority notify: action and priority are read straight from the struct with
    				// no byte-order helper.
    				Cmd.UserPriority_t response = new Cmd.UserPriority_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				  
    				IoRoomClientProcess.UserPriority info = new IoRoomClientProcess.UserPriority();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.runnerid = Alg.NetTransInt((int)response.runnerid.get());
    				info.action = response.action.get();
    				info.priority = response.priority.get();
    				
    				dataProcess.processUserPriority(info);

    				
    				break;
    			}
    			
    			case MessageType_mxpKickoutRoomUserNotify:{
    				
    				// Kick-out notify: reasonid is 16 bits wide and is converted as a short.
    				com.Cmd.RoomKickoutUserInfo_t response = new com.Cmd.RoomKickoutUserInfo_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.RoomKickoutUserInfo info = new IoRoomClientProcess.RoomKickoutUserInfo();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				info.reasonid = Alg.NetTransShort((short)response.reasonid.get());
    				
    				dataProcess.processRoomKickoutUserInfo(info);
    				
    				break;
    				
    			}
    			
    			case MessageType_mxpSendSealNotify:{
    				
    				// Seal notify: same shape as the kick-out notify, with a 16-bit seal id.
    				com.Cmd.SendSeal_t response = new com.Cmd.SendSeal_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.SealInfo info = new IoRoomClientProcess.SealInfo();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				info.sealid = Alg.NetTransShort((short)response.sealid.get());

    				dataProcess.processSealInfo(info);
    				
    				break;
    				
    			}
    			
    			case MessageType_mxpChatMsgNotify:{
    				// Chat notify: the struct is bound at offset 0, and its textlen gives the
    				// number of UTF-8 bytes that follow the fixed part measured by sizeCus.
    				com.Cmd.RoomChatMsg_t response = new com.Cmd.RoomChatMsg_t();
    				
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				int texlen = Alg.NetTransShort((short)response.textlen.get());
    				
    				IoRoomClientProcess.RoomChatMsg info = new IoRoomClientProcess.RoomChatMsg();
 
    				
    				System.out.println("MessageType_mxpChatMsgNotify length " + texlen + " size = " + response.size());
    				// the chat text follows the fixed part of the struct
    				if (texlen < 0 || response.sizeCus() + texlen > contentBuf.length) {
    					// A bad length ends this case without calling processRoomChatMsg; the
    					// frame is still consumed.
    					break;
    				}
    				byte[] textBytes = new byte[texlen];
    				System.arraycopy(contentBuf, response.sizeCus(), textBytes, 0, texlen);

    				try {
						info.content = new String(textBytes,"UTF-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}


    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.dstvcbid = Alg.NetTransInt((int)response.dstvcbid.get());
    				info.srcplatformid = Alg.NetTransShort((short)response.srcplatformid.get());
    				info.dstplatformid = Alg.NetTransShort((short)response.dstplatformid.get());
    				
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				
    				info.srclevel = Alg.NetTransInt((int)response.srclevel.get());
    				info.srcsealid = Alg.NetTransShort((short)response.srcsealid.get());
    				info.familyid = Alg.NetTransShort((short)response.familyid.get());
    				
    				info.msgtype = (byte)response.msgtype.get();
    				info.isprivate = (byte)response.isprivate.get();
    				// textlen is read a second time here, so the info object carries the same
    				// length that was used to cut the text.
    				info.textlen = Alg.NetTransShort((short)response.textlen.get());
    				info.banonymous = Alg.NetTransShort((short)response.banonymous.get());
    				
    				info.srcalias = Alg.NetTransUnsigned8sToString(response.srcalias,Cmd.ALIASLEN);
    				info.toalias = Alg.NetTransUnsigned8sToString(response.toalias,Cmd.ALIASLEN);

    				dataProcess.processRoomChatMsg(info);
    			
    				
    				break;
    			}
    			
    			case MessageType_mxpSysCastNotify:{
    				
    				System.out.println("---- MessageType_mxpSysCastNotify ----");
    				// System broadcast: unlike chat, its text starts at size() rather than
    				// sizeCus().
    				com.Cmd.SysCastNotice_t response = new com.Cmd.SysCastNotice_t();
    				
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.SysCastNotice info = new IoRoomClientProcess.SysCastNotice();
    				
    				info.msgtype = (byte)response.msgtype.get();
    				info.reserve1 = (byte)response.reserve1.get();
    				info.textlen = Alg.NetTransShort((short)response.textlen.get());
    				
    				// This is the same length stored on info; a negative value, or one that runs
    				// past the buffer, skips the callback.
    				int texlen = info.textlen;
    				
    				System.out.println("length " + texlen + " size = " + response.size());
    				if (texlen < 0 || response.size() + texlen > contentBuf.length) {
    					break;
    				}
    				byte[] textBytes = new byte[texlen];
    				System.arraycopy(contentBuf, response.size(), textBytes, 0, texlen);

    				try {
						info.content = new String(textBytes,"UTF-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
    			
    				dataProcess.processSysCastNotice(info);
    				
    				break;
    				
    			}
    			
    			// The query reply and the push notify share the siege layout; count is a long,
    			// read through NetTransLong on its value.
    			case MessageType_mxpGetSiegeInfoResponse:
    			case MessageType_mxpSiegeInfoNotify:
    			{
    				System.out.println("MessageType_mxpGetSiegeInfoResponse");
    				
    				com.Cmd.SiegeInfo_t response = new com.Cmd.SiegeInfo_t();
    				
    				
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.SiegeInfo info = new IoRoomClientProcess.SiegeInfo();
    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				info.giftid = Alg.NetTransInt((int)response.giftid.get());

    				info.count = Alg.NetTransLong(response.count.get());
    				info.time = Alg.NetTransInt((int)response.time.get());
    				
    				info.srcalias = Alg.NetTransUnsigned8sToString(response.srcalias,Cmd.ALIASLEN);
    				info.toalias = Alg.NetTransUnsigned8sToString(response.toalias,Cmd.ALIASLEN);

    				dataProcess.processSiegeInfo(info);
    				
    				break;
    			}
    				
    			// The media request and response cases use the same TransMediaInfo_t layout; only
    			// the callback differs.
    			case MessageType_mxpTransMediaRequest:
    			{
    				com.Cmd.TransMediaInfo_t response = new com.Cmd.TransMediaInfo_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.TransMediaInfo info = new IoRoomClientProcess.TransMediaInfo();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				info.action = response.action.get();

    				dataProcess.processTransMediaRequestInfo(info);
    				
    				break;
    			}
    			
    			case MessageType_mxpTransMediaResponse:
    			{
    				com.Cmd.TransMediaInfo_t response = new com.Cmd.TransMediaInfo_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.TransMediaInfo info = new IoRoomClientProcess.TransMediaInfo();
    				
    				info.roomid = Alg.NetTransInt((int)response.vcbid.get());
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				info.action = response.action.get();

    				dataProcess.processTransMediaResponseInfo(info);
    				
    				break;
    			}
    			
    			// The chest info reply and the chest-opened notify share one layout; the log line
    			// decodes userid and amount a second time, only for printing.
    			case MessageType_mxpGetOpenChestInfoResponse:
    			case MessageType_mxpOpenChestNotify:
    			{
    				System.out.println("MessageType_mxpGetOpenChestInfoResponse");
    				
    				com.Cmd.OpenChestInfo_t response = new com.Cmd.OpenChestInfo_t();
    				
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.OpenChestInfo info = new IoRoomClientProcess.OpenChestInfo();
    				
    				System.out.println("userid " + Alg.NetTransInt((int)response.userid.get())+ " count = " + Alg.NetTransLong(response.amount.get()));
    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.userid = Alg.NetTransInt((int)response.userid.get());
    				info.amount = Alg.NetTransLong(response.amount.get());
    				info.openedtime = Alg.NetTransInt((int)response.openedtime.get());
    				info.chestnum = (byte)response.chestnum.get();
    				
    				info.casttype = (byte)response.casttype.get();
    				info.srcalias = Alg.NetTransUnsigned8sToString(response.srcalias,Cmd.ALIASLEN);

    				dataProcess.processOpenChestInfo(info);
    				
    				break;
    			}
    			
    			// Only the new bonus amount is read, and it goes straight to processBonusAmount
    			// without an info object.
    			case MessageType_mxpChestBonusAmountNotify:
    			{
    				
    				System.out.println("MessageType_mxpChestBonusAmountNotify");
    				
    				com.Cmd.ChestBonusAmount_t response = new com.Cmd.ChestBonusAmount_t();
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    						
    				dataProcess.processBonusAmount(Alg.NetTransLong(response.newAmount.get()));
    				break;
    			}
    			
    			case MessageType_mxpGiveColorbarNotify:
    			{

    				// Colorbar notify: the count is read as a whole-field long.
    				com.Cmd.GiveColorbarInfo_t response = new com.Cmd.GiveColorbarInfo_t();
    								
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.GiveColorbarInfo info = new IoRoomClientProcess.GiveColorbarInfo();
    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.toid = Alg.NetTransInt((int)response.toid.get());
    				info.colorbarnum = Alg.NetTransArgToLong(response.colorbarnum);
    				
    				dataProcess.processGiveColorbarInfo(info);
    				
    				break;
    			}
    			
    			// The send and receive red-packet replies decode the same SendRedPacket_t struct
    			// and differ only in the callback.
    			case MessageType_mxpSendRedPacketResponse:
    			{
    				com.Cmd.SendRedPacket_t response = new Cmd.SendRedPacket_t();			
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.RedPacketInfo info = new IoRoomClientProcess.RedPacketInfo();
    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.target = Alg.NetTransInt((int)response.target.get());
    				info.type = Alg.NetTransInt((int)response.type.get());
    				
    				info.count = Alg.NetTransInt((int)response.count.get());
    				info.result = Alg.NetTransInt((int)response.result.get());
    				info.total = Alg.NetTransLong(response.total.get());
    				info.redpacketid = Alg.NetTransInt((int)response.redpacketid.get());
    				info.alias = Alg.NetTransUnsigned8sToString(response.alias,Cmd.ALIASLEN);
    				
    				dataProcess.processRedPacketInfo(info);
    				
    				break;
    			}
    			
    			case MessageType_mxpReceiveRedPacketResponse:
    			{
    				com.Cmd.SendRedPacket_t response = new Cmd.SendRedPacket_t();			
    				response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
    				
    				IoRoomClientProcess.RedPacketInfo info = new IoRoomClientProcess.RedPacketInfo();
    				
    				info.vcbid = Alg.NetTransInt((int)response.vcbid.get());
    				
    				info.srcid = Alg.NetTransInt((int)response.srcid.get());
    				info.target = Alg.NetTransInt((int)response.target.get());
    				info.type = Alg.NetTransInt((int)response.type.get());
    				
    				info.count = Alg.NetTransInt((int)response.count.get());
    				info.result = Alg.NetTransInt((int)response.result.get());
    				info.total = Alg.NetTransLong(response.total.get());
    				info.redpacketid = Alg.NetTransInt((int)response.redpacketid.get());
    				info.alias = Alg.NetTransUnsigned8sToString(response.alias,Cmd.ALIASLEN);
    				
    				dataProcess.processGetRedPacketResponse(info);
    				
    				break;
    			}
    			
    			// Keep-alive replies carry nothing the client uses; the frame is consumed and
    			// dropped.
    			case MessageType_mxpRoomUserKeepAliveResponse:
    				break;
    			
    			default:{
    				// Unhandled types are only logged; their content has already been read, so the
    				// stream stays aligned.
    				System.out.println("??????????????" + cmd1 + " name = " + cmd1.name());
    			}

    		}
    	}
		
		// keep any unprocessed bytes at the start of the buffer
		if(receiveData.hasRemaining()){
			// Copying the leftover bytes out and back moves them to the start of receiveData and
			// leaves its position just past them in write mode, which is what the put at the top
			// of messageReceived expects.
			IoBuffer temp =IoBuffer.allocate(4096).setAutoExpand(true); 
			temp.put(receiveData);
			temp.flip();
			receiveData.clear();
			receiveData.put(temp);
		}else{
			// With nothing left over, clearing sets position back to 0 for the next put.
			receiveData.clear();
		}
        
    }
	
    
   /**
    * Builds and sends one frame: the header, then len bytes read from structContent at its current
    * position, which moves that position forward. version 0, reserve 1 and zero cmd2 and cmd3 are
    * fixed; cmd keeps only its low 8 bits, so 0x1A5 goes out as 0xA5. The length field covers
    * header plus content, the same rule messageReceived uses to split frames. The method always
    * returns 0; failures show up only as exceptions.
    */
   public int sendToServer(ByteBuffer structContent,  int len, int cmd){
	   Cmd.COM_MSG_HEADER msgHeader = new Cmd.COM_MSG_HEADER();
	   
	   // A new Random is made on each call, and its value fills the timer field in wire order.
	   Random random = new Random();
	   int rand = random.nextInt();
	   
	   msgHeader.version.set((short)0);
	   msgHeader.reserve.set((short)1);
	   msgHeader.cmd1.set((byte)(cmd&0xff));
	   msgHeader.cmd2.set((short)0);
	   msgHeader.cmd3.set((short)0);
	   msgHeader.timer.set(Alg.NetTransInt(rand));
	   msgHeader.length.set(Alg.NetTransInt(msgHeader.size()+len));
	   
	   byte[] header = new byte[msgHeader.size()];
	   // The header bytes are copied out of the struct's buffer with a relative get, starting at
	   // that buffer's current position.
	   msgHeader.getByteBuffer().get(header,0,header.length);
	   
	   byte[] content = new byte[len];
	   // structContent must hold at least len bytes from its position; otherwise the get throws
	   // BufferUnderflowException.
	   structContent.get(content, 0, len);
	   
	   byte[] buf = new byte[msgHeader.size() + len];
	   System.arraycopy(header, 0, buf, 0, msgHeader.size());
	   System.arraycopy(content, 0, buf, msgHeader.size(), len);
	   

	   connector.sendByte(buf);
	   return 0;
   }
   
   
   /**
    * Builds the same frame as the three-argument overload, with appendLeng bytes of appendBuf
    * placed after the struct content and counted in the length field; the chat request uses it to
    * send a fixed struct followed by its text.
    */
   public int sendToServer(ByteBuffer structContent,  int len, int cmd, byte[] appendBuf, int appendLeng){
	   Cmd.COM_MSG_HEADER msgHeader = new Cmd.COM_MSG_HEADER();
	   
	   Random random = new Random();
	   int rand = random.nextInt();
	   
	   msgHeader.version.set((short)0);
	   msgHeader.reserve.set((short)1);
	   msgHeader.cmd1.set((byte)(cmd&0xff));
	   msgHeader.cmd2.set((short)0);
	   msgHeader.cmd3.set((short)0);
	   msgHeader.timer.set(Alg.NetTransInt(rand));
	   msgHeader.length.set(Alg.NetTransInt(msgHeader.size()+len+appendLeng));
	   
	   byte[] header = new byte[msgHeader.size()];
	   msgHeader.getByteBuffer().get(header,0,header.length);
	   
	   byte[] content = new byte[len];
	   structContent.get(content, 0, len);
	   
	   byte[] buf = new byte[msgHeader.size() + len + appendLeng];
	   System.arraycopy(header, 0, buf, 0, msgHeader.size());
	   System.arraycopy(content, 0, buf, msgHeader.size(), len);
	   // appendBuf must hold at least appendLeng bytes; otherwise arraycopy throws
	   // IndexOutOfBoundsException.
	   System.arraycopy(appendBuf, 0, buf, msgHeader.size() + len, appendLeng);
	   

	   connector.sendByte(buf);
	   return 0;
   }
	
   
	/**
	 * Sends the hello command with three values derived from one random number.
	 */
	public int sendHello(){
		Cmd.HelloMsg hello = new Cmd.HelloMsg();

		Random random = new Random();
		int rand = random.nextInt();
		// Zero and negative draws are replaced by a fixed positive value, so rand is always at
		// least 1.
		if (rand <= 0) {
			rand = 1989;
		}

		hello.param0.set(Alg.NetTransInt(rand));
		// Worked example: rand 74565 (0x12345) has low 16 bits of 9029, so param1 is 83594 and
		// param2 is 74565 - 18058 = 56507. For rand near Integer.MAX_VALUE the int sum wraps
		// without warning.
		hello.param1.set(Alg.NetTransInt((rand & 0xffff) + rand));
		hello.param2.set(Alg.NetTransInt(rand - (rand & 0xffff) * 2));

		this.sendToServer(hello.getByteBuffer(), hello.size(),
				Cmd.MessageType.MessageType_mxpClientHelloCommand.getIndex());
		return 0;
	}
	
	
	/**
	 * Builds a join request: pwd is scrambled by Alg.simpEncrypt, while the room password and
	 * diskStr are copied as UTF-8 bytes. A null roomPassword or diskStr makes getBytes throw
	 * NullPointerException before anything is sent.
	 */
	public int sendJoinRoomRequest(int nuserid, int roomid, int userstat, String pwd, String roomPassword, String diskStr){
		
		System.out.println("sendJoinRoomRequest");
		
		Cmd.JoinRoomRequest_t joinRoom = new Cmd.JoinRoomRequest_t();
		
		
		joinRoom.userid.set(Alg.NetTransInt(nuserid));
		joinRoom.vcbid.set(Alg.NetTransInt(roomid));
		// The phone-login flag is always ORed into the caller's userstat.
		joinRoom.userstate.set(Alg.NetTransInt(Cmd.e_Userinroomstate.FT_ROOMUSER_IS_PHONE_LOGIN.getIndex()|userstat));
		
	
		// user password, zero padded to 32 bytes, then encrypted
		byte[] pwdEncrypt = new byte[Cmd.PWDLEN];
		int i = 0;
		// Each char is narrowed to its low 8 bits, so only chars up to 255 keep their value, and
		// input longer than PWDLEN is cut off.
		for(;i < Cmd.PWDLEN && i < pwd.length();i++){
			pwdEncrypt[i] = (byte)pwd.charAt(i);
		}
		if(i < Cmd.PWDLEN){
			for(;i < Cmd.PWDLEN;i++){
				pwdEncrypt[i] = 0;
			}
		}
		
		// Encrypts the padded array in place, covering all PWDLEN bytes including the padding,
		// before it is copied into cuserpwd.
		Alg.simpEncrypt(pwdEncrypt,Cmd.PWDLEN);
		
		Alg.NetTransBytesToUnsigned8s(pwdEncrypt,joinRoom.cuserpwd,Cmd.PWDLEN);
		
		byte[] roompwdBytes = null;
		try {
			roompwdBytes = roomPassword.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			
			e1.printStackTrace();
		}
		// PWDLEN is the byte limit passed for the room password field.
		Alg.NetTransBytesToUnsigned8s(roompwdBytes, joinRoom.vcbpwd, Cmd.PWDLEN);
		
		byte[] diskBytes = null;
		try {
			diskBytes = diskStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// hostinfo is filled with the same PWDLEN limit.
		Alg.NetTransBytesToUnsigned8s(diskBytes, joinRoom.hostinfo, Cmd.PWDLEN);
		
		sendToServer(joinRoom.getByteBuffer(),joinRoom.size(),Cmd.MessageType.MessageType_mxpJoinRoomRequest.getIndex());
		
		return 0;
	}
	
	/**
	 * Sends a keep-alive; messageReceived consumes the reply and ignores it.
	 */
	public void sendMsgKeepAliveReq(int userid, int roomid){
		
		Cmd.KeepLiveRepuest_t msg = new Cmd.KeepLiveRepuest_t();
		
		msg.userid.set(Alg.NetTransInt(userid));
		msg.vcbid.set(Alg.NetTransInt(roomid));
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpRoomUserKeepAliveRequest.getIndex());	
	}

	/**
	 * Sends a chat message within one room: the room id fills both vcbid and dstvcbid, and the
	 * platform, level, seal, family and anonymous fields are zero.
	 */
	public int sendChatText(int nRoomid, int nSrcid, int nToId, int nMsgType, int bPrivate, String srcName, String toName, String szText){
		
		Cmd.RoomChatMsg_t msg = new Cmd.RoomChatMsg_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.dstvcbid.set(Alg.NetTransInt(nRoomid));
		msg.srcplatformid.set(0);
		msg.dstplatformid.set(0);
		
		msg.srcid.set(Alg.NetTransInt(nSrcid));
		msg.toid.set(Alg.NetTransInt(nToId));
		
		msg.srclevel.set(0);
		msg.srcsealid.set(0);
		msg.familyid.set(0);
		
		// msgtype and isprivate are set without an Alg conversion, and the receive side reads them
		// by a plain cast.
		msg.msgtype.set((short)nMsgType);
		msg.isprivate.set((short)bPrivate);
		msg.banonymous.set(0);
		
		Alg.NetTransStringToUnsigned8s(srcName, msg.srcalias, Cmd.ALIASLEN);
		Alg.NetTransStringToUnsigned8s(toName, msg.toalias, Cmd.ALIASLEN);
		
		byte[] chatBytes = null;		
		try {
			chatBytes = szText.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		// textlen is the UTF-8 byte count, not the char count: a two-character Chinese text gives
		// 6 bytes. Counts above 32767 wrap when cast to short.
		msg.textlen.set(Alg.NetTransShort((short)chatBytes.length));
		
		// the text is sent right after the fixed part of the struct
		sendToServer(msg.getByteBuffer(),msg.sizeCus(),Cmd.MessageType.MessageType_mxpChatMsgRequest.getIndex(), chatBytes, chatBytes.length);	
	
		return 0;
	}
	
	
	/**
	 * Sends a gift trade request. Room, source, target, gift, count, action, anonymous flag, cast
	 * type and the three texts are set; every other field keeps the value it has in a new struct.
	 */
	public int sendGift(int nRoomId, int nCastType, int nSrcId, int nToId, int nGiftId, int nGiftCount, int nTradeAction, short isAnonymous,  String srcName, String toName, String szText)
	{
		Cmd.TradeGiftRecord_t msg = new Cmd.TradeGiftRecord_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomId));
		msg.srcid.set(Alg.NetTransInt(nSrcId));
		msg.toid.set(Alg.NetTransInt(nToId));
		

		msg.giftid.set(Alg.NetTransInt(nGiftId));
		msg.count.set(Alg.NetTransInt(nGiftCount));
		
		msg.action.set((short)nTradeAction);
		// Only an isAnonymous of exactly 1 marks the gift as anonymous; any other value sends 0.
		msg.banonymous.set((short)(isAnonymous == 1 ? 1:0));
		msg.casttype.set((short)nCastType);
		
		Alg.NetTransStringToUnsigned8s(srcName, msg.srcalias, Cmd.ALIASLEN);
		Alg.NetTransStringToUnsigned8s(toName, msg.toalias, Cmd.ALIASLEN);
		Alg.NetTransStringToUnsigned8s(szText, msg.sztext, Cmd.GIFTDESCLEN);
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpTradeGiftRequest.getIndex());	
	
		return 0;
	
	}
	

	/**
	 * Sends a TransMediaInfo_t request to nToid with action 1; the length passed is sizeCus rather
	 * than size, as in the chat request.
	 */
	public int directCallUser(int nRoomid, int nSrcid, int nToid)
	{
		 Cmd.TransMediaInfo_t msg = new  Cmd.TransMediaInfo_t();
		 
		 msg.vcbid.set(Alg.NetTransInt(nRoomid));
		 msg.srcid.set(Alg.NetTransInt(nSrcid));
		 msg.toid.set(Alg.NetTransInt(nToid));
		 
		 msg.action.set((short)1);
		 
		 sendToServer(msg.getByteBuffer(),msg.sizeCus(),Cmd.MessageType.MessageType_mxpTransMediaRequest.getIndex());
	    
		 return 0;
	}
	
	/**
	 * Requests red packet nRedPacketid; type, count and total keep the values of a new struct.
	 */
	public int getRedPacketRequest(int nRoomid, int nSrcid, int nRedPacketid, int nTarget)
	{
		Cmd.SendRedPacket_t msg = new Cmd.SendRedPacket_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.srcid.set(Alg.NetTransInt(nSrcid));
		
		msg.redpacketid.set(Alg.NetTransInt(nRedPacketid));
		msg.target.set(Alg.NetTransInt(nTarget));
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpReceiveRedPacketRequest.getIndex());
	    
		return 0;
	}
	
	/**
	 * Sends a new red packet; total is a long converted with NetTransLong, and redpacketid is left
	 * unset.
	 */
	public int sendRedPacketRequest(int nRoomid, int nSrcid, int nTarget, int nType, int nCount, long nTotal){
		Cmd.SendRedPacket_t msg = new Cmd.SendRedPacket_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.srcid.set(Alg.NetTransInt(nSrcid));
		
		msg.target.set(Alg.NetTransInt(nTarget));
		msg.type.set(Alg.NetTransInt(nType));
		msg.count.set(Alg.NetTransInt(nCount));
		msg.total.set(Alg.NetTransLong(nTotal));
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpSendRedPacketRequest.getIndex());
	    
		return 0;
		
	}
	
	/**
	 * Sends a kick-out request for nDstid; nReason is cut to 16 bits before conversion.
	 */
	public int sendKickoutUserRequest( int nRoomid, int nSrcid, int nDstid, int nReason)
	{
		Cmd.RoomKickoutUserInfo_t msg = new Cmd.RoomKickoutUserInfo_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.srcid.set(Alg.NetTransInt(nSrcid));
		msg.toid.set(Alg.NetTransInt(nDstid));
		
		msg.reasonid.set(Alg.NetTransShort((short)nReason));
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpKickoutRoomUserRequest.getIndex());
		
		return 0;
	}
	
	/**
	 * Sends a seal from nSrcid to nDstid; sealid is cut to 16 bits.
	 */
	public int sendSealRequest( int nRoomid, int nSrcid, int nDstid, int sealid){
		Cmd.SendSeal_t msg = new Cmd.SendSeal_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.srcid.set(Alg.NetTransInt(nSrcid));
		msg.toid.set(Alg.NetTransInt(nDstid));
		msg.sealid.set(Alg.NetTransShort((short)sealid));
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpSendSealRequest.getIndex());
		
		return 0;
	}
	
	/**
	 * Requests a mic state change for nToid on behalf of nLocalid; the gift id and count are cut
	 * to 16 bits, and micindex and reserve are sent as 0.
	 */
	public int sendSetMicStateRequest( int nRoomid, int nLocalid, int nToid, int nMicState, int nGiftid, int nGiftCount)
	{
		Cmd.MicState_t msg = new Cmd.MicState_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.runnerid.set(Alg.NetTransInt(nLocalid));
		msg.userid.set(Alg.NetTransInt(nToid));
		msg.chargemicgiftid.set(Alg.NetTransShort((short)nGiftid));
		msg.chargemicgiftcount.set(Alg.NetTransShort((short)nGiftCount));
		msg.micstate.set((short)nMicState);
		
		msg.micindex.set((short)0);
		msg.reserve.set(0);
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpSetMicStateRequest.getIndex());
		
		return 0;
	}
	
	/**
	 * Sends an open-chest request as nLocalid, with the local name as the alias.
	 */
	public int sendOpenChestReqest(int nRoomid, int nLocalid, String sLocalName)
	{
		Cmd.OpenChestRequest_t msg = new Cmd.OpenChestRequest_t();
		
		msg.vcbid.set(Alg.NetTransInt(nRoomid));
		msg.userid.set(Alg.NetTransInt(nLocalid));
		Alg.NetTransStringToUnsigned8s(sLocalName, msg.srcalias, Cmd.ALIASLEN);
		
		sendToServer(msg.getByteBuffer(),msg.size(),Cmd.MessageType.MessageType_mxpOpenChestRequest.getIndex());
		
		return 0;
	}
	
	
}
