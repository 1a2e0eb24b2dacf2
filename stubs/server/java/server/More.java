/*
 * Part of the backend replacement (see Backend): the version check and the More tab's requests
 * (announcement, feedback, password), the push id and the heartbeat.
 */
package server;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class More {

	/** Feedback by user id: email, mpnum, content, logtime. */
	public static final Map<String, List<JSONObject>> feedback = new ConcurrentHashMap<String, List<JSONObject>>();

	static void register(Map<String, Backend.Action> actions) {
		actions.put("verAction!getVer", More::getVer);
		actions.put("annAction!getAnn", More::getAnn);
		actions.put("fedAction!addFeed", More::addFeed);
		actions.put("userAction!setPwd", More::setPwd);
		actions.put("userAction!setPid", More::setPid);
		actions.put("actAction!keepAct", More::keepAct);
	}

	private static Object getVer(Backend.Request request) throws Exception {
		return Backend.catalogue.getJSONObject("version");
	}

	private static Object getAnn(Backend.Request request) throws Exception {
		request.user();
		return Backend.catalogue.getJSONObject("announcement");
	}

	// 意见反馈（表单: userId, email, mpnum, content）；邮寄任务链接（GET: user_id, name, email, body）
	private static Object addFeed(Backend.Request request) throws Exception {
		User user = Users.find(request.get("userId").length() > 0 ? request.get("userId") : request.get("user_id"));
		if (user == null) {
			throw new Backend.Refused(403, "unknown user");
		}
		String content = request.get("content").length() > 0 ? request.get("content") : request.get("body");
		feedback.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<JSONObject>())
				.add(new JSONObject().put("email", request.get("email")).put("mpnum", request.get("mpnum"))
						.put("content", content).put("logtime", Backend.now()));
		return Backend.ok();
	}

	// pwd = DES(用户密钥, "newPwd=..&pwd=<旧密码>&imei=..")；存下新密码，之后的登录返回它
	private static Object setPwd(Backend.Request request) throws Exception {
		User user = request.user();
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : request.decrypt("pwd", user.key).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		user.pwd = fields.get("newPwd");
		return Backend.ok();
	}

	private static Object setPid(Backend.Request request) throws Exception {
		request.user().pushId = request.get("pushId");
		return Backend.ok();
	}

	private static Object keepAct(Backend.Request request) throws Exception {
		request.user().lastHeartbeat = Backend.now();
		return Backend.ok();
	}
}
