// Stand-in for the login server (TCP 127.0.0.1:18023): checks each LogonRequest against the Store, answers in com.Cmd frames.
package stubs;

import com.Alg;
import com.Cmd;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

class LoginServer {
	static void start(final Store store) throws IOException {
		final ServerSocket server = new ServerSocket(18023, 50, InetAddress.getByName("127.0.0.1"));
		Stubs.thread(() -> {
			while (true) {
				Socket s = server.accept();
				Stubs.thread(() -> serve(store, s));
			}
		});
	}

	static void serve(Store store, Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		while (true) {
			byte[] f = Stubs.read(in);
			if (Stubs.type(f) == Cmd.MessageType.MessageType_mxpLogonRequest.getIndex())
				out.write(logon(store, Stubs.at(new Cmd.LogonRequest_t(), f, 12)));
		}
	}

	static byte[] logon(Store store, Cmd.LogonRequest_t r) throws IOException {
		int id = Alg.NetTransInt((int) r.userid.get());
		boolean visitor = r.visitor.get() == 1;
		Store.User u = visitor ? store.visitor(id) : store.user(id);
		if (u == null)
			return error(1, "用户不存在");
		if (!visitor && !store.checkPassword(id, Stubs.password(r.cuserpwd)))
			return error(2, "密码错误");
		Cmd.LogonResponse p = new Cmd.LogonResponse();
		p.userid.set(Alg.NetTransInt(u.id));
		p.nlevel.set(Alg.NetTransInt(u.level));
		p.nfamilyid.set(Alg.NetTransInt(u.headpic));
		Alg.NetTransLongToArg(u.deposit, p.ndeposit);
		Alg.NetTransLongToArg(u.kb, p.kb);
		Alg.NetTransLongToArg(u.nb, p.nb);
		p.online_stat.set(Alg.NetTransShort(r.online_stat.get()));
		p.headpic.set(Alg.NetTransShort((short) u.headpic));
		Alg.NetTransStringToUnsigned8s(u.alias, p.calias, Cmd.ALIASLEN);
		Alg.NetTransStringToUnsigned8s(u.signature, p.cidiograph, Cmd.IDIOGRAPHLEN);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(Stubs.frame(Cmd.MessageType.MessageType_mxpLogonResponse.getIndex(), 0, Stubs.bytes(p, p.size())));
		out.write(privileges(store.privilege));
		return out.toByteArray();
	}

	static byte[] error(int id, String message) {
		Cmd.LogonError e = new Cmd.LogonError();
		e.errorid.set(Alg.NetTransShort((short) id));
		Alg.NetTransStringToUnsigned8s(message, e.errmsg, Cmd.ERRMSGLEN);
		return Stubs.frame(Cmd.MessageType.MessageType_mxpLogonError.getIndex(), 0, Stubs.bytes(e, e.size()));
	}

	// PrivilegeNotify: function id, type, then one element per allowed level.
	static byte[] privileges(int[] p) throws IOException {
		Cmd.PrivilegesMsg_t m = new Cmd.PrivilegesMsg_t();
		m.funcid.set(Alg.NetTransShort((short) p[0]));
		m.functype.set(Alg.NetTransShort((short) p[1]));
		m.count.set(Alg.NetTransInt(p.length - 2));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(Stubs.bytes(m, m.size()));
		for (int i = 2; i < p.length; i++) {
			Cmd.Privilege_elem e = new Cmd.Privilege_elem();
			e.srcid.set(Alg.NetTransShort((short) p[i]));
			body.write(Stubs.bytes(e, e.size()));
		}
		return Stubs.frame(Cmd.MessageType.MessageType_mxpPrivilegeNotify.getIndex(), 0, body.toByteArray());
	}
}
