/*
 * Part of the backend replacement (see Backend): registration and login.
 */
package server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Users {

	static final String REG_KEY = "YOUR_DES_KEY";
	private static final Map<String, User> users = new ConcurrentHashMap<String, User>();
	private static final SecureRandom random = new SecureRandom();
	private static int nextId = 100001;

	public static User find(String userId) {
		return users.get(userId);
	}

	static void register(Map<String, Backend.Action> actions) {
		actions.put("userAction!reg", Users::reg);
		actions.put("userAction!login", Users::login);
		actions.put("userAction!update", Users::update);
	}

	private static String randomText(int length) {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	// 新设备：分配用户号、密钥与会话
	private static Object reg(Backend.Request request) throws Exception {
		User user;
		synchronized (Users.class) {
			user = new User(String.valueOf(nextId++), randomText(16));
		}
		user.imei = request.decrypt("imei", REG_KEY);
		user.imsi = request.decrypt("imsi", REG_KEY);
		user.pushId = request.get("pushId");
		user.fromId = request.get("fromId");
		user.sid = randomText(24);
		users.put(user.id, user);
		JSONObject profile = profile(user).put("userId", user.id).put("userKey", user.key);
		return Backend.encrypt(Backend.ok("user", profile).toString(), REG_KEY);
	}

	// 登录：按用户号找到用户，用其密钥解密各字段，返回新会话与资料
	private static Object login(Backend.Request request) throws Exception {
		User user = request.user();
		request.decrypt("pwd", user.key);
		request.decrypt("imei", user.key);
		user.sid = randomText(24);
		return Backend.encrypt(Backend.ok("user", profile(user)).toString(), user.key);
	}

	// 保存资料；从任务打开时完成该任务
	private static Object update(Backend.Request request) throws Exception {
		User user = request.user();
		user.nickname = request.get("userName");
		user.phone = request.get("mpnum");
		user.alipay = request.get("alinum");
		user.tennum = request.get("tennum");
		user.qq = request.get("qqnum");
		user.email = request.get("email");
		if (request.get("act").length() > 0) {
			Tasks.complete(user, request.get("act"));
		}
		return Backend.ok();
	}

	/** The profile under the field names of both registration and login. */
	static JSONObject profile(User user) throws Exception {
		return new JSONObject().put("user_id", user.id).put("pwd", user.pwd)
				.put("user_nickname", user.nickname).put("userName", user.nickname)
				.put("user_phone", user.phone).put("mpnum", user.phone)
				.put("user_qq", user.qq).put("qqnum", user.qq)
				.put("user_alipay", user.alipay).put("alinum", user.alipay)
				.put("user_email", user.email).put("email", user.email)
				.put("tennum", user.tennum).put("pushId", user.pushId).put("fromId", user.fromId)
				.put("account_balance", String.valueOf(user.balance())).put("user_status", user.status)
				.put("sid", user.sid).put("user_signed", user.signed)
				.put("user_signdays", String.valueOf(user.signDays)).put("newuser", user.newUser);
	}
}
