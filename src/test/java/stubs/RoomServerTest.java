/*
 * Joins two users to one room on the room server from Stubs through the app's RoomClientConnector
 * and RoomClientHandler, then checks join replies, user lists, chat and gifts. Each Client turns
 * every callback into an event on its own queue. next() takes events in order, dropping those of
 * other methods, until it finds the named one. A joins before B in every test, so A sees B arrive
 * while B's list holds both. Servers start once per class, and both sockets close after each test.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import logic.IoRoomClientProcess;
import logic.IoRoomClientProcess.RoomUserInfo;
import logic.RoomClientConnector;
import logic.RoomClientHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RoomServerTest {
	static final int ROOM = 2403, A = 10004, B = 10001;

	/** The app's room client; every IoRoomClientProcess callback is queued as (method name, argument). */
	static class Client {
		final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
		final RoomClientConnector connector = new RoomClientConnector();
		final RoomClientHandler handler = new RoomClientHandler();
		/**
		 * Both are filled in the constructor from the first matching events, so a Client that
		 * constructs has already joined.
		 */
		IoRoomClientProcess.JoinRoomResponseInfo joined;
		List<RoomUserInfo> users;

		Client(int user, String password) throws InterruptedException {
			handler.setConnector(connector);
			// One dynamic proxy answers the whole callback interface. Each call queues its method
			// name and first argument and returns 0, as a long for methods that return long,
			// because a boxed Integer there would throw ClassCastException.
			handler.setDataProcess((IoRoomClientProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { IoRoomClientProcess.class }, (p, m, a) -> {
						events.add(new Object[] { m.getName(), a == null ? null : a[0] });
						return m.getReturnType() == long.class ? (Object) 0L : 0;
					}));
			connector.init("127.0.0.1", 18024, handler);
			connector.connect();
			handler.sendHello();
			handler.sendJoinRoomRequest(user, ROOM, 1, password, password, "02:00:00:00:00:00");
			// The join response comes first, then the user list; next() drops any other events
			// queued before each of them.
			joined = next("processJoinRoomResponseInfo");
			users = next("processGetRoomUserList");
		}

		@SuppressWarnings("unchecked")
		<T> T next(String method) throws InterruptedException {
			for (Object[] e; (e = events.poll(5, TimeUnit.SECONDS)) != null;)
				if (e[0].equals(method))
					return (T) e[1];
			throw new AssertionError("no " + method);
		}
	}

	Client a, b;

	/**
	 * The servers start once for the class; every test still builds two fresh clients.
	 */
	@BeforeClass
	public static void servers() {
		Stubs.start();
	}

	@Before
	public void join() throws InterruptedException {
		// A joins first, so B's later join shows up as news on A's queue.
		a = new Client(A, "qwerty");
		b = new Client(B, "123456");
	}

	@After
	public void close() {
		a.connector.closeSocket();
		b.connector.closeSocket();
	}

	@Test
	public void joinBringsResponseAndUserList() throws InterruptedException {
		assertEquals(ROOM, b.joined.vcbid);
		assertEquals("游戏交流", b.joined.vcbname);
		assertEquals("127.0.0.1:18025;", b.joined.mediaserver);
		List<Integer> ids = new ArrayList<>();
		for (RoomUserInfo u : b.users)
			ids.add(u.userid);
		assertTrue(ids.toString(), ids.contains(A) && ids.contains(B));
		// A's queue still holds the events from B's arrival: the into-room notice, then a list
		// whose first entry is B.
		assertEquals(B, a.<RoomUserInfo>next("processUserIntoRoomInfo").userid);
		assertEquals(B, a.<List<RoomUserInfo>>next("processGetRoomUserList").get(0).userid);
	}

	@Test
	public void publicChatReachesBoth() throws InterruptedException {
		// A chat from A to everyone must reach both clients, the sender included, with A as srcid.
		a.handler.sendChatText(ROOM, A, 0, 0, 0, "富豪哥", "所有人", "大家好");
		for (Client c : new Client[] { a, b }) {
			IoRoomClientProcess.RoomChatMsg m = c.next("processRoomChatMsg");
			assertEquals("大家好", m.content);
			assertEquals(A, m.srcid);
		}
	}

	@Test
	public void giftDeductsAndRefusesBeyondBalance() throws InterruptedException {
		// The balance is read straight from the store before the gifts, so the expected values
		// follow from it.
		long before = Stubs.store.balance(A);
		a.handler.sendGift(ROOM, 0, A, B, 1, 3, 2, (short) 0, "富豪哥", "星光", "");
		// Three gifts at 100 each: B gets a record with count 3, and A's balance falls by 300.
		assertEquals(3, b.<IoRoomClientProcess.TradeGiftRecord>next("processTradeGiftRecord").count);
		assertEquals(before - 300, a.<IoRoomClientProcess.UserPayResponseInfo>next("processUserPayResponseInfo").balance);
		// Asks for one more gift than what is left can pay for. With before = 1000, 700 remains
		// and (700)/100 + 1 = 8 gifts cost 800. The server must refuse this with no record, so the
		// next record B sees is the single gift that follows.
		a.handler.sendGift(ROOM, 0, A, B, 1, (int) (before - 300) / 100 + 1, 2, (short) 0, "富豪哥", "星光", "");
		a.handler.sendGift(ROOM, 0, A, B, 1, 1, 2, (short) 0, "富豪哥", "星光", "");
		assertEquals(1, b.<IoRoomClientProcess.TradeGiftRecord>next("processTradeGiftRecord").count);
		// Only the single gift is charged, so 400 is taken in all.
		assertEquals(before - 400, a.<IoRoomClientProcess.UserPayResponseInfo>next("processUserPayResponseInfo").balance);
	}
}
