/*
 * Turns the login server's byte stream into typed callbacks and builds the frames the client sends
 * back. Incoming bytes accumulate in one growable buffer. messageReceived cuts complete
 * header-plus-content frames from it and decodes logon errors, logon responses and privilege
 * notices into IoLoginClientProcess objects. It then keeps any partial tail for the next read. On
 * the sending side, sendHello and sendLoginRequest fill a Cmd struct and pass it to sendToServer,
 * which adds a header and checksum and hands the bytes to the connector; setConnector and
 * setDataProcess must be called before either direction is used.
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

public class LoginClientHandler extends IoHandlerAdapter {
	static int ncount = 0;
	/**
	 * Target of every outgoing frame; sendToServer dereferences it without a check.
	 */
	LoginClientConnector connector;
	/**
	 * Receives every decoded message; the three decoding cases call it without a null check.
	 */
	IoLoginClientProcess dataProcess;
	/**
	 * Holds bytes not yet parsed, kept in write mode between calls; it is null until
	 * sessionCreated runs and is one buffer for the whole handler.
	 */
	IoBuffer receiveData = null;
	
	public LoginClientHandler() {

	}
	
	public IoLoginClientProcess getDataProcess() {
		return dataProcess;
	}

	public void setDataProcess(IoLoginClientProcess dataProcess) {
		this.dataProcess = dataProcess;
	}
	
	public void setConnector(LoginClientConnector aConnector) {
		connector = aConnector;
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		// Auto-expand lets a frame larger than the initial capacity still be buffered whole.
		receiveData = IoBuffer.allocate(8192);
		receiveData.setAutoExpand(true);
		System.out.println("client create in handler");
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		System.out.println("client open in handler");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		System.out.println("client session close in hanler");
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// A single header object is reused for every frame in this call, re-pointed at each new
		// header copy.
		Cmd.COM_MSG_HEADER msgHeader = new Cmd.COM_MSG_HEADER();
		IoBuffer ioBuffer = (IoBuffer) message;
		receiveData.put(ioBuffer);
		receiveData.flip();
		// Parse as many complete frames (header + content) as are buffered
		loop:
		while (receiveData.remaining() >= msgHeader.size()) {
			// The mark sits at the frame's first header byte, so reset in the else branch rewinds
			// over the header just read.
			receiveData.mark();
			byte[] headBuf = new byte[msgHeader.size()];
			receiveData.get(headBuf, 0, msgHeader.size());
			msgHeader.setByteBuffer(ByteBuffer.wrap(headBuf), 0);
			int length = Alg.NetTransInt((int)msgHeader.length.get());
			// For example, with a hypothetical 16-byte header and a length field of 40,
			// contentLength is 24; the length field counts the header itself.
			int contentLength = length - msgHeader.size();
			int cmd_value = msgHeader.cmd1.get();
			if (contentLength < 0) {
				// Malformed frame length: drop the buffered data
				receiveData.position(receiveData.limit());
				break loop;
			}
			if (contentLength <= receiveData.remaining()) {
				
				Cmd.MessageType cmd1 = Cmd.MessageType.find(cmd_value);
				if (null == cmd1) {
					System.out.println("(null == cmd1 remaining = " + receiveData.remaining());
					// Unknown command types are skipped by their declared length, so later frames
					// in the buffer still parse.
					receiveData.skip(contentLength);
					continue;
				}
				byte[] contentBuf = new byte[contentLength];
				receiveData.get(contentBuf, 0, contentLength);
				switch(cmd1){
					case MessageType_mxpLogonError:
						Cmd.LogonError error = new Cmd.LogonError();
						error.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
						
						IoLoginClientProcess.LogonErrorInfo errInfo = new IoLoginClientProcess.LogonErrorInfo();
						byte[] msgByte = new byte[Cmd.ERRMSGLEN];
						Alg.NetTransUnsigned8sToBytes(error.errmsg, msgByte, Cmd.ERRMSGLEN);
						errInfo.errorid = Alg.NetTransShort((short) error.errorid.get());
						// The fixed-size field is decoded as UTF-8 and trimmed, so padding bytes
						// do not reach errmsg.
						errInfo.errmsg = new String(msgByte,"UTF-8").trim();
						dataProcess.processLogonErrorInfo(errInfo);
						break;
					case MessageType_mxpLogonResponse:
						Cmd.LogonResponse response = new Cmd.LogonResponse();
						response.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
						IoLoginClientProcess.LogonUserInfo userInfo = 
								new IoLoginClientProcess.LogonUserInfo();
						userInfo.userid = Alg.NetTransInt((int)response.userid.get());
						userInfo.nlevel = Alg.NetTransInt((int)response.nlevel.get());
						userInfo.nfamilyid = Alg.NetTransInt((int)response.nfamilyid.get());
						// The three wide balance fields go through NetTransArgToLong, while the
						// narrower fields use the int and short helpers.
						userInfo.ndeposit = Alg.NetTransArgToLong(response.ndeposit);
						userInfo.kb = Alg.NetTransArgToLong(response.kb);
						userInfo.nb = Alg.NetTransArgToLong(response.nb);
						userInfo.decocolor = Alg.NetTransInt((int)response.decocolor.get());
						userInfo.nverison = Alg.NetTransInt((int)response.nverison.get());
						userInfo.online_stat = Alg.NetTransShort((short)response.online_stat.get());
						userInfo.headpic = Alg.NetTransShort((short)response.headpic.get());
						userInfo.reserve = Alg.NetTransShort((short)response.reserve.get());
						userInfo.nettype = (byte)response.nettype.get();
						userInfo.gender = (byte)response.gender.get();
						userInfo.calias = Alg.NetTransUnsigned8sToString(response.calias, Cmd.ALIASLEN);
						userInfo.cidiograph = Alg.NetTransUnsigned8sToString(response.cidiograph, Cmd.IDIOGRAPHLEN);
						dataProcess.processLogonUserInfo(userInfo);
						break;
					case MessageType_mxpPrivilegeNotify:
						Cmd.PrivilegesMsg_t pResponse = new Cmd.PrivilegesMsg_t();
						pResponse.setByteBuffer(ByteBuffer.wrap(contentBuf), 0);
						int funcid = Alg.NetTransShort((short)pResponse.funcid.get());
						int functype = Alg.NetTransShort((short)pResponse.functype.get());
						int count = Alg.NetTransInt((int)pResponse.count.get());
						Cmd.Privilege_elem elem = new Cmd.Privilege_elem();
						List<IoLoginClientProcess.PrivilegeElemt> content 
						= new ArrayList<IoLoginClientProcess.PrivilegeElemt>();
						// Privilege entries start right after the fixed PrivilegesMsg_t part, at 4
						// bytes each.
						int pos = pResponse.size();
						// The loop stops at the declared count or when another 4-byte entry would
						// run past contentBuf, so a short frame yields fewer entries.
						for (int i=0;i<count && pos + 4 <= contentBuf.length;i++) {
							elem.setByteBuffer(ByteBuffer.wrap(contentBuf), pos);
							IoLoginClientProcess.PrivilegeElemt privilege = new IoLoginClientProcess.PrivilegeElemt();
							privilege.srclevel = Alg.NetTransShort((short)elem.srcid.get());
							privilege.tolevel = Alg.NetTransShort((short)elem.dstid.get());
							content.add(privilege);
							pos += 4;
						}
						
						// content.size() is passed rather than count, so the reported number
						// matches the entries actually decoded.
						dataProcess.processPrivilegeManage(funcid,functype,content.size(),content);
						
						break;
					default:
						System.out.println("??????????????");
				}
			} else {
				// Incomplete frame: rewind to its header and wait for more data
				receiveData.reset();
				break loop;
			}
			
		}
		// Leftover bytes are copied out and written back from index 0, so the next put appends
		// right after the partial frame.
		if (receiveData.hasRemaining()) {
			IoBuffer temp = IoBuffer.allocate(1024*4).setAutoExpand(true);
			temp.put(receiveData);
			temp.flip();
			receiveData.clear();
			receiveData.put(temp);
		} else {
			receiveData.clear();
		}
	}
	
	/**
	 * Reads len bytes from structContent's current position, which advances it. It writes header,
	 * payload and checksum into one array, with the length field covering all three. For example,
	 * a 20-byte payload gives header size + 20 + checksum size. Always returns 0.
	 */
	public int sendToServer(ByteBuffer structContent,int len, int cmd) {
		Cmd.COM_MSG_HEADER msgHeader = new Cmd.COM_MSG_HEADER();
		Cmd.CheckSum crc = new Cmd.CheckSum();
		Random random = new Random();
		int rand = random.nextInt();
		msgHeader.version.set((short) 0);
		msgHeader.reserve.set((short) 1);
		// Only the low 8 bits of cmd fit in cmd1; higher bits are dropped.
		msgHeader.cmd1.set((byte)(cmd & 0xff));
		msgHeader.cmd2.set((short)0);
		msgHeader.cmd3.set((short)0);
		msgHeader.timer.set(Alg.NetTransInt(rand));
		msgHeader.length.set(Alg.NetTransInt(msgHeader.size() + len + crc.size()));
		byte[] header = new byte[msgHeader.size()];
		msgHeader.getByteBuffer().get(header, 0, header.length);

		byte[] content = new byte[len];
		structContent.get(content, 0, len);

		byte[] buf = new byte[msgHeader.size() + len + crc.size()];
		System.arraycopy(header, 0, buf, 0, msgHeader.size());
		System.arraycopy(content, 0, buf, msgHeader.size(), len);
		
		// The checksum covers header and payload only, then is appended as the frame's last bytes.
		crc.crc.set( Alg.NetTransInt( Alg.crc32(buf, msgHeader.size() + len)) );
		
		byte[] crc_b = new byte[crc.size()];
		crc.getByteBuffer().get(crc_b, 0, crc_b.length);
		System.arraycopy(crc_b, 0, buf, msgHeader.size() + len, crc.size() );
		
		connector.sendByte(buf);
		
		return 0;
	}
	
	public int sendHello() {
		Cmd.HelloMsg hello = new Cmd.HelloMsg();
		Random random = new Random();
		int rand = random.nextInt();
		hello.param0.set(Alg.NetTransInt(rand));
		// All three parameters derive from one random value. For example, rand 0x00010002 gives
		// param1 = 2 + 0x10002 = 0x10004 and param2 = 0x10002 - 4 = 0xFFFE.
		hello.param1.set(Alg.NetTransInt((rand & 0xFFFF) + rand));
		hello.param2.set(Alg.NetTransInt(rand - (rand & 0xFFFF)*2));
		sendToServer(hello.getByteBuffer(), hello.size(), 
				Cmd.MessageType.MessageType_mxpClientHelloCommand.getIndex());
		return 0;
	}
	
	/**
	 * Builds a LogonRequest_t with ip and port fixed at 0 and online_stat 1, and fills the
	 * password, MAC and disk fields. It then sends the request as a MessageType_mxpLogonRequest
	 * frame.
	 */
	public int sendLoginRequest(int nuserid,byte isVistor,String pwd,String cmacStr,String diskStr) {
		Cmd.LogonRequest_t loginInfo = new Cmd.LogonRequest_t();
		loginInfo.userid.set(Alg.NetTransInt(nuserid));
		loginInfo.ip.set(Alg.NetTransInt(0));
		loginInfo.port.set(Alg.NetTransShort((short) 0));
		loginInfo.visitor.set(isVistor);
		loginInfo.online_stat.set((short)1);
		
		byte[] pwdEncrypt = new byte[Cmd.PWDLEN];
		int i=0;
		// Each char is cast to byte, keeping only its low 8 bits; passwords longer than PWDLEN are
		// cut off.
		for (;i<Cmd.PWDLEN && i<pwd.length();i++) {
			pwdEncrypt[i] = (byte)pwd.charAt(i);
		}
		if (i<Cmd.PWDLEN) {
			for (;i<Cmd.PWDLEN;i++) {
				pwdEncrypt[i] = 0;
			}
		}
		// simpEncrypt runs on the full PWDLEN array, padding included.
		Alg.simpEncrypt(pwdEncrypt, Cmd.PWDLEN);
		Alg.NetTransBytesToUnsigned8s(pwdEncrypt, loginInfo.cuserpwd, Cmd.PWDLEN);
		byte[] macBytes = null;
		try {
			macBytes = cmacStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The MAC and disk strings are copied as UTF-8 bytes into fixed-length fields of MACLEN
		// and DISKNUMLEN.
		Alg.NetTransBytesToUnsigned8s(macBytes, loginInfo.cmac, Cmd.MACLEN);
		byte[] diskBytes = null;
		try {
			diskBytes = diskStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Alg.NetTransBytesToUnsigned8s(diskBytes, loginInfo.cdisknum, Cmd.DISKNUMLEN);
		sendToServer(loginInfo.getByteBuffer(), loginInfo.size(), 
				Cmd.MessageType.MessageType_mxpLogonRequest.getIndex());
		return 0;
	}
}
