// Stand-in for the room server (TCP 127.0.0.1:18024): joins, user lists, chat, gifts and leaves relayed between clients in com.Cmd frames.
package stubs;

import com.Alg;
import com.Cmd;
import com.Cmd.MessageType;
import com.ui.hr_gift.GetGiftByIdsUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class RoomServer {
	/** One joined connection. */
	static class Member {
		OutputStream out;
		int room;
		Store.User user;
	}

	final Store store;
	final List<Member> members = new ArrayList<>();

	RoomServer(Store store) {
		this.store = store;
	}

	static void start(Store store) throws IOException {
		final ServerSocket server = new ServerSocket(18024, 50, InetAddress.getByName("127.0.0.1"));
		final RoomServer rooms = new RoomServer(store);
		Stubs.thread(() -> {
			while (true) {
				Socket s = server.accept();
				Stubs.thread(() -> rooms.serve(s));
			}
		});
	}

	void serve(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		Member m = new Member();
		m.out = s.getOutputStream();
		try {
			while (true) {
				byte[] f = Stubs.read(in);
				synchronized (this) {
					handle(m, Stubs.type(f), f);
				}
			}
		} finally {
			synchronized (this) {
				leave(m);
			}
		}
	}

	void handle(Member m, int type, byte[] f) throws IOException {
		if (type == MessageType.MessageType_mxpJoinRoomRequest.getIndex())
			join(m, Stubs.at(new Cmd.JoinRoomRequest_t(), f, 12));
		else if (!members.contains(m))
			return;
		else if (type == MessageType.MessageType_mxpChatMsgRequest.getIndex())
			chat(m, Stubs.at(new Cmd.RoomChatMsg_t(), f, 12), f);
		else if (type == MessageType.MessageType_mxpTradeGiftRequest.getIndex())
			gift(m, Stubs.at(new Cmd.TradeGiftRecord_t(), f, 12), f);
		else if (type == MessageType.MessageType_mxpTransMediaRequest.getIndex()) {
			Cmd.TransMediaInfo_t t = Stubs.at(new Cmd.TransMediaInfo_t(), f, 12);
			t.srcid.set(Alg.NetTransInt(m.user.id));
			send(m, MessageType.MessageType_mxpTransMediaResponse, 0, Arrays.copyOfRange(f, 12, 12 + t.sizeCus()));
		} else if (type == MessageType.MessageType_mxpKickoutRoomUserRequest.getIndex()) {
			Cmd.RoomKickoutUserInfo_t k = Stubs.at(new Cmd.RoomKickoutUserInfo_t(), f, 12);
			if (Alg.NetTransInt((int) k.toid.get()) == m.user.id)
				leave(m);
		}
	}

	void join(Member m, Cmd.JoinRoomRequest_t r) throws IOException {
		int id = Alg.NetTransInt((int) r.userid.get());
		Store.User u = store.user(id);
		Store.Room room = store.room(Alg.NetTransInt((int) r.vcbid.get()));
		if (u == null || room == null || !u.visitor && !store.checkPassword(id, Stubs.password(r.cuserpwd))) {
			Cmd.Errorid e = new Cmd.Errorid();
			e.id.set(Alg.NetTransInt(1));
			send(m, MessageType.MessageType_mxpJoinRoomError, 0, Stubs.bytes(e, e.size()));
			return;
		}
		for (Member o : new ArrayList<>(members))
			if (o.room == room.id && o.user.id == id)
				leave(o);
		m.user = u;
		m.room = room.id;
		members.add(m);
		Cmd.JoinRoomResponse_t p = new Cmd.JoinRoomResponse_t();
		p.userid.set(Alg.NetTransInt(id));
		p.vcbid.set(Alg.NetTransInt(room.id));
		Alg.NetTransStringToUnsigned8s(room.name, p.vcbname, Cmd.VCBNAMELEN);
		Alg.NetTransStringToUnsigned8s("文明聊天，礼貌送礼，祝您玩得开心！", p.welcome_notice, Cmd.IDIOGRAPHLEN);
		Alg.NetTransStringToUnsigned8s("127.0.0.1:18025;", p.mediaserver, Cmd.MEDIASVRLEN);
		send(m, MessageType.MessageType_mxpJoinRoomResponse, 0, Stubs.bytes(p, p.size()));
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		int n = 0;
		for (Member o : members)
			if (o.room == room.id && n < 255) {
				list.write(userInfo(o));
				n++;
			}
		send(m, MessageType.MessageType_mxpGetRoomUserListResponse, n, list.toByteArray());
		for (Member o : members)
			if (o.room == room.id && o != m) {
				send(o, MessageType.MessageType_mxpRoomUserNotify, 0, userInfo(m));
				send(o, MessageType.MessageType_mxpGetRoomUserListResponse, 1, userInfo(m));
			}
	}

	// The star board's first member (the anchor) is on the public mic while in the room.
	byte[] userInfo(Member m) {
		Cmd.RoomUserInfo_t i = new Cmd.RoomUserInfo_t();
		i.userid.set(Alg.NetTransInt(m.user.id));
		i.vcbid.set(Alg.NetTransInt(m.room));
		i.level1.set(Alg.NetTransInt(m.user.level));
		i.nfamilyid.set(Alg.NetTransInt(m.user.headpic));
		if (m.user == store.usersBy("star").get(0))
			i.userstate.set(Alg.NetTransInt(Cmd.e_Userinroomstate.FT_ROOMUSER_STATUS_PUBLIC_MIC.getIndex()));
		Alg.NetTransStringToUnsigned8s(m.user.alias, i.useralias, Cmd.ALIASLEN);
		return Stubs.bytes(i, i.size());
	}

	void chat(Member m, Cmd.RoomChatMsg_t c, byte[] f) throws IOException {
		int to = Alg.NetTransInt((int) c.toid.get());
		boolean toAll = c.isprivate.get() != 1;
		c.srcid.set(Alg.NetTransInt(m.user.id));
		byte[] body = Arrays.copyOfRange(f, 12, f.length);
		for (Member o : members)
			if (o.room == m.room && (toAll || o == m || o.user.id == to))
				send(o, MessageType.MessageType_mxpChatMsgNotify, 0, body);
	}

	void gift(Member m, Cmd.TradeGiftRecord_t g, byte[] f) throws IOException {
		int count = Alg.NetTransInt((int) g.count.get());
		int price = GetGiftByIdsUtils.getGiftPrice(String.valueOf(Alg.NetTransInt((int) g.giftid.get())));
		if (count <= 0 || price <= 0 || !store.deduct(m.user.id, (long) count * price))
			return;
		g.srcid.set(Alg.NetTransInt(m.user.id));
		for (Member o : members)
			if (o.room == m.room)
				send(o, MessageType.MessageType_mxpTradeGiftNotify, 0, Arrays.copyOfRange(f, 12, 12 + g.size()));
		Cmd.UserPayResponse_t p = new Cmd.UserPayResponse_t();
		p.vcbid.set(Alg.NetTransInt(m.room));
		p.userid.set(Alg.NetTransInt(m.user.id));
		Alg.NetTransLongToArg(store.balance(m.user.id), p.balance);
		send(m, MessageType.MessageType_mxpUserPayResponse, 0, Stubs.bytes(p, p.size()));
	}

	void leave(Member m) throws IOException {
		if (!members.remove(m))
			return;
		Cmd.RoomKickoutUserInfo_t k = new Cmd.RoomKickoutUserInfo_t();
		k.vcbid.set(Alg.NetTransInt(m.room));
		k.srcid.set(Alg.NetTransInt(m.user.id));
		k.toid.set(Alg.NetTransInt(m.user.id));
		for (Member o : members)
			if (o.room == m.room)
				send(o, MessageType.MessageType_mxpKickoutRoomUserNotify, 0, Stubs.bytes(k, k.size()));
	}

	// A member whose connection broke leaves when its own reader ends.
	static void send(Member m, MessageType type, int count, byte[] body) {
		try {
			m.out.write(Stubs.frame(type.getIndex(), count, body));
		} catch (IOException e) {
		}
	}
}
