// Stand-in for the app's web servers (HTTP 127.0.0.1:81 under every host name of stubs/hosts), answering from the Store.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

class WebServer {
	/** The version the check reports as current (the app's versionName unless set). */
	static final String VERSION = System.getProperty("skydance.server.version", "1.0");

	static void start(final Store store) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 81), 0);
		server.createContext("/", ex -> {
			try {
				answer(store, ex);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.start();
	}

	static void answer(Store store, HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			for (String p : query.split("&"))
				q.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		switch (path) {
		case "/mobile/checkVersion.php":
			boolean current = VERSION.equals(base64(q.get("version")));
			json(ex, 200, current ? "已是最新版本" : "发现新版本 " + VERSION, current);
			break;
		case "/mobile/register.php": {
			String name = URLDecoder.decode(q.get("cloginname"), UTF_8);
			Store.User u = store.addUser(name, URLDecoder.decode(q.get("cpassword"), UTF_8));
			JSONObject data = new JSONObject().put("nuserid", u == null ? 0 : u.id).put("cloginname", name)
					.put("cpassword", u == null ? "" : u.password);
			json(ex, u == null ? 202 : 200, u == null ? "该昵称已被注册" : "注册成功", data);
			break;
		}
		case "/mobile/changePass.php": {
			boolean ok = store.changePassword(Integer.parseInt(q.get("userid")),
					URLDecoder.decode(q.get("oldPass"), UTF_8), URLDecoder.decode(q.get("newPass"), UTF_8));
			json(ex, ok ? 200 : 202, ok ? "密码修改成功" : "原密码错误", new JSONArray());
			break;
		}
		case "/mobile/roomList.php":
			json(ex, 200, "ok", rooms(store.roomsByGroup(Integer.parseInt(q.get("groupId")))));
			break;
		case "/mobile/searchRoom.php":
			json(ex, 200, "ok", rooms(store.roomsByName(base64(q.get("keyword")))));
			break;
		case "/room/room/getRanklist.php":
			JSONArray a = new JSONArray();
			for (Store.User u : store.usersBy(q.get("type")))
				a.put(new JSONObject().put("calias", u.alias).put("nuserid", u.id).put("val", u.figure(q.get("type"))));
			send(ex, 200, "application/json; charset=utf-8", a.toString().getBytes(UTF_8));
			break;
		case "/index.html":
			send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(Paths.get("stubs/data/index.html")));
			break;
		case "/sj/update.apk":
			send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get("stubs/data/update.apk")));
			break;
		default:
			if (path.startsWith("/pic/"))
				send(ex, 200, "image/png", picture(Integer.parseInt(path.substring(5, path.indexOf('.')))));
			else
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
		}
	}

	static String base64(String s) {
		return new String(Base64.getDecoder().decode(s), UTF_8);
	}

	static JSONArray rooms(List<Store.Room> rooms) throws JSONException {
		JSONArray a = new JSONArray();
		for (Store.Room r : rooms)
			a.put(new JSONObject().put("nvcbid", r.id).put("cname", r.name).put("croompic", "/pic/" + r.id + ".png")
					.put("ncount", r.count).put("tryroom", "room://" + r.id + ";127.0.0.1:18024;"));
		return a;
	}

	// A plain square in a colour of its own for each room.
	static byte[] picture(int room) throws IOException {
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = java.awt.Color.HSBtoRGB(room * 0.618f % 1, 0.55f, 0.9f);
		for (int y = 0; y < 120; y++)
			for (int x = 0; x < 120; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void json(HttpExchange ex, int code, String message, Object data) throws IOException, JSONException {
		JSONObject o = new JSONObject().put("code", code).put("message", message).put("data", data);
		send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
