// Stand-in for the servers' database: users, rooms and the privilege list, read from stubs/data/store.txt, kept in memory.
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	public static class User {
		public int id, level, headpic, rich, star, popu;
		public String password, alias, signature = "";
		public long kb, deposit, nb;
		public boolean visitor;

		public int figure(String board) {
			return board.equals("rich") ? rich : board.equals("star") ? star : popu;
		}
	}

	public static class Room {
		public int id, group, count;
		public String name;
	}

	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final List<Room> rooms = new ArrayList<>();
	private int nextId;
	/** function id, function type, then the levels allowed */
	public int[] privilege = new int[2];

	public Store(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] f = line.split(" ", 13);
			if (f[0].equals("user")) {
				User u = new User();
				u.id = Integer.parseInt(f[1]);
				u.password = f[2];
				u.level = Integer.parseInt(f[3]);
				u.headpic = Integer.parseInt(f[4]);
				u.kb = Long.parseLong(f[5]);
				u.deposit = Long.parseLong(f[6]);
				u.nb = Long.parseLong(f[7]);
				u.rich = Integer.parseInt(f[8]);
				u.star = Integer.parseInt(f[9]);
				u.popu = Integer.parseInt(f[10]);
				u.alias = f[11];
				u.signature = f[12];
				users.put(u.id, u);
				nextId = Math.max(nextId, u.id + 1);
			} else if (f[0].equals("room")) {
				Room r = new Room();
				r.id = Integer.parseInt(f[1]);
				r.group = Integer.parseInt(f[2]);
				r.count = Integer.parseInt(f[3]);
				r.name = line.split(" ", 5)[4];
				rooms.add(r);
			} else if (f[0].equals("privilege")) {
				privilege = Arrays.stream(line.split(" ")).skip(1).mapToInt(Integer::parseInt).toArray();
			}
		}
	}

	public synchronized User user(int id) {
		return users.get(id);
	}

	/** The visitor with this id, made on first use; a member's id gets a visitor profile that is not kept. */
	public synchronized User visitor(int id) {
		User u = users.get(id);
		if (u != null && u.visitor)
			return u;
		u = new User();
		u.id = id;
		u.alias = "游客" + id;
		u.visitor = true;
		users.putIfAbsent(id, u);
		return u;
	}

	public synchronized boolean checkPassword(int id, String password) {
		User u = users.get(id);
		return u != null && !u.visitor && u.password.equals(password);
	}

	/** A new member with a new id, or null when the alias is taken. */
	public synchronized User addUser(String alias, String password) {
		for (User u : users.values())
			if (u.alias.equals(alias))
				return null;
		while (users.containsKey(nextId))
			nextId++;
		User u = new User();
		u.id = nextId++;
		u.alias = alias;
		u.password = password;
		users.put(u.id, u);
		return u;
	}

	public synchronized boolean changePassword(int id, String oldPassword, String newPassword) {
		if (!checkPassword(id, oldPassword))
			return false;
		users.get(id).password = newPassword;
		return true;
	}

	public synchronized long balance(int id) {
		return users.get(id).kb;
	}

	/** Takes amount from the user's kb; false (and nothing taken) when the balance is short. */
	public synchronized boolean deduct(int id, long amount) {
		User u = users.get(id);
		if (u.kb < amount)
			return false;
		u.kb -= amount;
		return true;
	}

	public synchronized Room room(int id) {
		for (Room r : rooms)
			if (r.id == id)
				return r;
		return null;
	}

	public synchronized List<Room> roomsByGroup(int group) {
		List<Room> l = new ArrayList<>();
		for (Room r : rooms)
			if (r.group == group)
				l.add(r);
		return l;
	}

	public synchronized List<Room> roomsByName(String part) {
		List<Room> l = new ArrayList<>();
		for (Room r : rooms)
			if (r.name.contains(part))
				l.add(r);
		return l;
	}

	/** Members, highest figure of the board ("rich", "star" or "popu") first. */
	public synchronized List<User> usersBy(final String board) {
		List<User> l = new ArrayList<>();
		for (User u : users.values())
			if (!u.visitor)
				l.add(u);
		l.sort(Comparator.comparingInt((User u) -> u.figure(board)).reversed());
		return l;
	}
}
