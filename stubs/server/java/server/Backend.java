/*
 * Replacement for the app's backend server (http://api.server.example:7070/yygl/...), which can't
 * be had. It answers the endpoints the app calls, each computed from the request and the
 * in-memory state (users, sessions, the points ledger and the per-area state of the classes
 * beside it), with the catalogue of offers, tasks, items and texts read from
 * stubs/server/catalogue.json, and serves the files under stubs/server/files. It listens on port
 * 7070 of the address the server's name resolves to: stubs/hosts points that name at this
 * machine.
 */
package server;

import com.melvitec.integralwall.utils.Base64Crypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

	public static final int PORT = 7070;
	static final String ROOT = "stubs/server/";

	/** An endpoint: returns a String (sent as UTF-8 text) or a byte[]; throws Refused to refuse. */
	public interface Action {
		Object handle(Request request) throws Exception;
	}

	/** Refuses a request with an HTTP status and no body. */
	public static class Refused extends Exception {
		final int code;

		public Refused(int code, String why) {
			super(why);
			this.code = code;
		}
	}

	static final Map<String, Action> actions = new HashMap<String, Action>();
	public static JSONObject catalogue;
	private static HttpServer http;

	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		catalogue = new JSONObject(new String(Files.readAllBytes(new File(ROOT + "catalogue.json").toPath()), "UTF-8"));
		Users.register(actions);
		Offers.register(actions);
		Tasks.register(actions);
		Accounts.register(actions);
		Lottery.register(actions);
		Surveys.register(actions);
		More.register(actions);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.server.example"), PORT), 50);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", exchange -> serve(exchange));
		http.start();
	}

	private static void serve(HttpExchange exchange) {
		int code = 200;
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			String path = exchange.getRequestURI().getPath();
			Request request = new Request(exchange);
			Object result = null;
			if (path.startsWith("/yygl/") && path.endsWith(".action")) {
				Action action = actions.get(path.substring(6, path.length() - 7));
				result = action == null ? null : action.handle(request);
			} else {
				File file = new File(ROOT + "files" + path);
				if (file.isFile() && !path.contains("..")) {
					result = Files.readAllBytes(file.toPath());
				}
			}
			if (result == null) {
				code = 404;
				body = new byte[0];
			} else if (result instanceof byte[]) {
				body = (byte[]) result;
				type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
			} else {
				body = result.toString().getBytes("UTF-8");
				if (path.contains("getSurlib") || path.endsWith(".html")) {
					type = "text/html; charset=UTF-8";
				}
			}
		} catch (Refused e) {
			code = e.code;
			body = new byte[0];
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = new byte[0];
		}
		try {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A request's parameters from its query string and its form or multipart body. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Request(HttpExchange exchange) throws Exception {
			parseQuery(exchange.getRequestURI().getRawQuery());
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(bytes.toByteArray(), type.substring(type.indexOf("boundary=") + 9), this);
			} else if (bytes.size() > 0) {
				parseQuery(bytes.toString("UTF-8"));
			}
		}

		private void parseQuery(String query) throws Exception {
			if (query == null || query.length() == 0) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** The user named by the userId parameter; refused when there is none. */
		public User user() throws Refused {
			User user = Users.find(get("userId"));
			if (user == null) {
				throw new Refused(403, "unknown user");
			}
			return user;
		}

		/** A parameter DES-encrypted with the given key; refused when it does not decrypt. */
		public String decrypt(String name, String key) throws Refused {
			String plain = Backend.decrypt(get(name), key);
			if (plain == null) {
				throw new Refused(403, "bad " + name);
			}
			return plain;
		}

		/** The lines of an encrypted log parameter, each read as a query string. */
		public java.util.List<Map<String, String>> logs(String key) throws Exception {
			java.util.List<Map<String, String>> records = new java.util.ArrayList<Map<String, String>>();
			for (String line : decrypt("logs", key).split("\r?\n")) {
				if (line.length() > 0) {
					Request record = new Request();
					record.parseQuery(line);
					records.add(record.params);
				}
			}
			return records;
		}

		private Request() {
		}
	}

	public static String encrypt(String plain, String key) throws Exception {
		return Base64Crypto.desEncrypt(key, "12345678", plain.getBytes("UTF-8"));
	}

	public static String decrypt(String cipher, String key) {
		try {
			return Base64Crypto.desDecrypt(key, "12345678", Base64Crypto.base64Decode(cipher.replaceAll("\\s", "")));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** {"status":"200"} with the given pairs. */
	public static JSONObject ok(Object... pairs) throws Exception {
		JSONObject json = new JSONObject().put("status", "200");
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			json.put((String) pairs[i], pairs[i + 1]);
		}
		return json;
	}
}
