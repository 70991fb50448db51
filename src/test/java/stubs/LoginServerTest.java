/*
 * Checks the login server started by Stubs through the app's own login client classes, so both the
 * server's replies and the client's frame parsing are exercised. logon connects, sends hello and a
 * login request, then waits up to 5 s for the first callback. A successful logon must be followed
 * by a privilege list. The last test feeds the handler raw frames without a socket, to show that a
 * frame of unknown type is skipped and the next frame is still parsed.
 */
package stubs;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.Test;

import logic.IoLoginClientProcess;
import logic.LoginClientConnector;
import logic.LoginClientHandler;

public class LoginServerTest {
	// Logs on through the app's own client classes; returns the first answer.
	static Object logon(int id, String password) throws Exception {
		Stubs.start();
		// Callbacks run on the client's I/O thread and land in this queue, so the test thread
		// blocks on poll instead of reading shared fields.
		final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
		LoginClientConnector connector = new LoginClientConnector();
		LoginClientHandler handler = new LoginClientHandler();
		handler.setConnector(connector);
		handler.setDataProcess(new IoLoginClientProcess() {
			public int processLogonErrorInfo(LogonErrorInfo info) { answers.add(info); return 0; }
			public int processLogonUserInfo(LogonUserInfo info) { answers.add(info); return 0; }
			public int processPrivilegeManage(int funcid, int type, int n, List<PrivilegeElemt> list) { answers.add(list); return 0; }
		});
		connector.init("127.0.0.1", 18023, handler);
		connector.connect();
		// Hello is sent before the login request, in the order the handler must see them.
		handler.sendHello();
		handler.sendLoginRequest(id, (byte) 0, password, "02:00:00:00:00:00", "02:00:00:00:00:00");
		// Null if nothing arrives within 5 s; callers then fail as soon as they read the result.
		Object first = answers.poll(5, TimeUnit.SECONDS);
		// After a good logon the privilege list must follow, with two fewer entries than the
		// store's privilege table.
		if (first instanceof IoLoginClientProcess.LogonUserInfo)
			assertEquals(Stubs.store.privilege.length - 2, ((List<?>) answers.poll(5, TimeUnit.SECONDS)).size());
		return first;
	}

	@Test
	public void goodLogonGivesTheStoredProfile() throws Exception {
		Stubs.start();
		// The expected profile comes from the same store the server answers from, so the test
		// holds for whatever values that store has.
		Store.User u = Stubs.store.user(10004);
		IoLoginClientProcess.LogonUserInfo info = (IoLoginClientProcess.LogonUserInfo) logon(10004, u.password);
		assertEquals(u.id, info.userid);
		assertEquals(u.alias, info.calias);
		assertEquals(u.signature, info.cidiograph);
		assertEquals(u.kb, info.kb);
		assertEquals(u.level, info.nlevel);
		assertEquals(u.headpic, info.headpic);
	}

	@Test
	public void wrongPasswordOrUnknownUserGivesLogonError() throws Exception {
		IoLoginClientProcess.LogonErrorInfo e = (IoLoginClientProcess.LogonErrorInfo) logon(10004, "wrong");
		// A wrong password gives error id 2, and the message is compared after trim(). An unknown
		// user gives error id 1.
		assertEquals(2, e.errorid);
		assertEquals("密码错误", e.errmsg.trim());
		assertEquals(1, ((IoLoginClientProcess.LogonErrorInfo) logon(99999, "x")).errorid);
	}

	@Test
	public void aFrameOfUnknownTypeIsSkipped() throws Exception {
		final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
		LoginClientHandler handler = new LoginClientHandler();
		handler.setDataProcess(new IoLoginClientProcess() {
			public int processLogonErrorInfo(LogonErrorInfo info) { answers.add(info); return 0; }
			public int processLogonUserInfo(LogonUserInfo info) { return 0; }
			public int processPrivilegeManage(int funcid, int type, int n, List<PrivilegeElemt> list) { return 0; }
		});
		// Called the way MINA would call it on connect, with no session, before any frames arrive.
		handler.sessionCreated(null);
		IoBuffer frames = IoBuffer.allocate(256).setAutoExpand(true);
		// Two frames back to back in one buffer: first an unknown type 0xf0 with a 20-byte body,
		// then a real error frame. flip makes the buffer readable from its start.
		frames.put(Stubs.frame(0xf0, 0, new byte[20])).put(LoginServer.error(2, "密码错误")).flip();
		handler.messageReceived(null, frames);
		// poll() does not wait, so the error must already have been delivered, during
		// messageReceived, on this thread.
		assertEquals(2, ((IoLoginClientProcess.LogonErrorInfo) answers.poll()).errorid);
	}
}
