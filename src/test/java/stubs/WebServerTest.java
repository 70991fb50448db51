package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import it.sauronsoftware.base64.Base64;
import logic.IoLoginClientProcess;

public class WebServerTest {
	static HttpURLConnection open(String url) throws Exception {
		Stubs.start();
		return (HttpURLConnection) new URL(url).openConnection();
	}

	// Status and body, read as the app reads them (lines joined without separators).
	static Object[] get(String url) throws Exception {
		HttpURLConnection c = open(url);
		StringBuilder b = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream()));
		for (String line; (line = r.readLine()) != null;)
			b.append(line);
		return new Object[] { c.getResponseCode(), b.toString() };
	}

	static JSONObject json(String url, int status) throws Exception {
		Object[] a = get(url);
		assertEquals(status, a[0]);
		return new JSONObject((String) a[1]);
	}

	@Test
	public void versionCheckComparesWithTheServersVersion() throws Exception {
		String check = "http://www.app-server.example:81/mobile/checkVersion.php?version=";
		assertTrue(json(check + Base64.encode("1.0"), 200).getBoolean("data"));
		assertEquals(200, json(check + Base64.encode("0.9"), 200).getInt("code"));
		assertTrue(!json(check + Base64.encode("0.9"), 200).getBoolean("data"));
	}

	@Test
	public void registeredUserChangesPasswordAndLogsOn() throws Exception {
		String reg = "http://www.app-server.example:81/mobile/register.php?cloginname=" + URLEncoder.encode("新用户甲", "UTF-8") + "&cpassword=first1";
		JSONObject data = (JSONObject) json(reg, 200).get("data");
		int id = data.getInt("nuserid");
		assertEquals("新用户甲", data.getString("cloginname"));
		assertEquals(202, get(reg)[0]);
		String change = "http://api.example:81/mobile/changePass.php?userid=" + id + "&oldPass=";
		assertEquals(0, ((JSONArray) json(change + "nope&newPass=second2", 202).get("data")).length());
		json(change + "first1&newPass=second2", 200);
		assertEquals(id, ((IoLoginClientProcess.LogonUserInfo) LoginServerTest.logon(id, "second2")).userid);
	}

	@Test
	public void roomListSearchAndPictures() throws Exception {
		JSONArray rooms = json("http://www.roomlist.example:81/mobile/roomList.php?groupId=21", 200).getJSONArray("data");
		List<Store.Room> group = Stubs.store.roomsByGroup(21);
		assertEquals(group.size(), rooms.length());
		JSONObject first = rooms.getJSONObject(0);
		assertEquals(group.get(0).name, first.getString("cname"));
		assertEquals(group.get(0).count, first.getInt("ncount"));
		assertEquals("room://" + first.getInt("nvcbid") + ";127.0.0.1:18024;", first.getString("tryroom"));
		JSONArray found = json("http://www.app-server.example:81/mobile/searchRoom.php?keyword=" + Base64.encode("音乐"), 200).getJSONArray("data");
		assertEquals(Stubs.store.roomsByName("音乐").size(), found.length());
		assertTrue(found.getJSONObject(1).getString("cname").contains("音乐"));
		assertEquals(120, ImageIO.read(open("http://img.example:81" + first.getString("croompic")).getInputStream()).getWidth());
	}

	@Test
	public void rankBoardIsSortedByItsFigure() throws Exception {
		JSONArray rich = new JSONArray((String) get("http://www.rank-server.example:81/room/room/getRanklist.php?type=rich")[1]);
		Store.User top = Stubs.store.usersBy("rich").get(0);
		assertEquals(top.id, rich.getJSONObject(0).getInt("nuserid"));
		assertEquals(top.alias, rich.getJSONObject(0).getString("calias"));
		assertTrue(rich.getJSONObject(0).getInt("val") >= rich.getJSONObject(1).getInt("val"));
	}

	@Test
	public void officialPageAndUpdateFile() throws Exception {
		assertTrue(((String) get("http://www.app-server.example:81/index.html")[1]).contains("<html>"));
		assertEquals(200, get("http://downloads.example:81/sj/update.apk")[0]);
	}
}
