// Starts the stand-in servers (login, HTTP, room) on this machine, once, on one Store; and the frame helpers they share.
package stubs;

import com.Alg;
import com.Cmd;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javolution.io.Struct;

public class Stubs {
	static Store store;

	public static synchronized void start() {
		if (store != null)
			return;
		try {
			store = new Store("stubs/data/store.txt");
			listen(LoginServer::start);
			listen(WebServer::start);
			listen(RoomServer::start);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	interface Server {
		void start(Store store) throws IOException;
	}

	// A port in use: another copy of this class (Robolectric's class loader) serves it already.
	static void listen(Server server) throws IOException {
		try {
			server.start(store);
		} catch (BindException e) {
		}
	}

	interface Task {
		void run() throws IOException;
	}

	// A daemon thread; an I/O error (the peer closed) just ends it.
	static void thread(final Task task) {
		Thread t = new Thread(() -> {
			try {
				task.run();
			} catch (IOException e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** One whole frame, header included. */
	static byte[] read(DataInputStream in) throws IOException {
		Cmd.COM_MSG_HEADER h = new Cmd.COM_MSG_HEADER();
		byte[] head = new byte[h.size()];
		in.readFully(head);
		byte[] f = Arrays.copyOf(head, Alg.NetTransInt((int) at(h, head, 0).length.get()));
		in.readFully(f, head.length, f.length - head.length);
		return f;
	}

	static int type(byte[] frame) {
		return at(new Cmd.COM_MSG_HEADER(), frame, 0).cmd1.get();
	}

	/** The struct laid over bytes from offset (a frame's body starts at 12). */
	static <T extends Struct> T at(T s, byte[] bytes, int offset) {
		s.setByteBuffer(ByteBuffer.wrap(bytes), offset);
		return s;
	}

	static byte[] bytes(Struct s, int len) {
		ByteBuffer b = s.getByteBuffer();
		b.position(0);
		byte[] out = new byte[len];
		b.get(out);
		return out;
	}

	/** Header (cmd3 = count) and body, no CRC trailer. */
	static byte[] frame(int type, int count, byte[] body) {
		Cmd.COM_MSG_HEADER h = new Cmd.COM_MSG_HEADER();
		h.length.set(Alg.NetTransInt(h.size() + body.length));
		h.reserve.set((short) 1);
		h.cmd1.set((short) type);
		h.cmd3.set((short) count);
		byte[] out = Arrays.copyOf(bytes(h, h.size()), h.size() + body.length);
		System.arraycopy(body, 0, out, h.size(), body.length);
		return out;
	}

	/** The password in an obfuscated 32-byte field (com.Alg.simpEncrypt undone). */
	static String password(Struct.Unsigned8[] field) {
		byte[] c = new byte[Cmd.PWDLEN];
		Alg.NetTransUnsigned8sToBytes(field, c, Cmd.PWDLEN);
		for (int i = Cmd.PWDLEN - 1; i > 0; i--)
			c[i] ^= c[i - 1];
		c[0] ^= 0x15;
		int n = 0;
		while (n < Cmd.PWDLEN && c[n] != 0)
			n++;
		return new String(c, 0, n, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
