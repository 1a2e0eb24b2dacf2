/*
 * Part of the backend replacement (see Backend): new-user tasks, sharing and the daily sign-in.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

class Tasks {

	static void register(Map<String, Backend.Action> actions) {
		actions.put("runAction!getTaskList", Tasks::getTaskList);
		actions.put("runAction!shareZqb", Tasks::shareZqb);
		actions.put("zqAction!shareList", Tasks::shareList);
		actions.put("runAction!shareApp", Tasks::shareApp);
		actions.put("runAction!sign", Tasks::sign);
		actions.put("runAction!signZq", Tasks::signZq);
	}

	// 任务按客户端的读法存放：runId 奖励，info 名称，points 任务键，runName 编号，type 说明
	private static JSONObject task(String key) throws Exception {
		JSONArray all = Backend.catalogue.getJSONArray("tasks");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("points").equals(key)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	// 用户尚未完成的新手任务
	private static Object getTaskList(Backend.Request request) throws Exception {
		User user = request.user();
		JSONArray all = Backend.catalogue.getJSONArray("tasks");
		JSONArray ads = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (!user.done.contains("task:" + all.getJSONObject(i).getString("points"))) {
				ads.put(all.getJSONObject(i));
			}
		}
		return Backend.ok("ads", ads);
	}

	// 分享任务完成：type 为任务键
	private static Object shareZqb(Backend.Request request) throws Exception {
		return complete(request.user(), request.get("type")) ? Backend.ok() : new JSONObject().put("status", "0");
	}

	/** Completes the task with this key for the user, crediting it once; false if unknown or done. */
	static boolean complete(User user, String key) throws Exception {
		JSONObject task = task(key);
		if (task == null || !user.done.add("task:" + key)) {
			return false;
		}
		user.credit(task.getString("info"), "新手任务", task.getLong("runId"));
		return true;
	}

	// 应用的分享渠道：尚未为该应用分享过的分享任务
	private static Object shareList(Backend.Request request) throws Exception {
		User user = request.user();
		JSONArray all = Backend.catalogue.getJSONArray("tasks");
		JSONArray ads = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			String key = all.getJSONObject(i).getString("points");
			if (key.startsWith("share_") && !user.done.contains("shareApp:" + request.get("appId") + ":" + key)) {
				ads.put(all.getJSONObject(i));
			}
		}
		return Backend.ok("ads", ads);
	}

	// 分享应用：每个应用每个渠道奖励一次
	private static Object shareApp(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject task = task(request.get("type"));
		if (task == null || !user.done.add("shareApp:" + request.get("appId") + ":" + request.get("type"))) {
			return new JSONObject().put("status", "0");
		}
		user.credit(task.getString("info"), "分享应用" + request.get("appId"), task.getLong("runId"));
		return Backend.ok();
	}

	// 签到状态：signed 存上次签到日期（"0" 为从未签到），signDays 存连续天数
	private static String signFlag(User user) {
		if (user.signed.equals("0")) {
			return "firstSign";
		}
		return user.signed.equals(Backend.today()) ? "signed" : "sign";
	}

	private static Object sign(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject rules = Backend.catalogue.getJSONObject("signRules");
		return Backend.ok("signFlag", signFlag(user), "ads", rules.getJSONArray("ads"));
	}

	// 每天一次；首次签到另有新用户奖励，昨天签过则连续天数加一
	private static Object signZq(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject rules = Backend.catalogue.getJSONObject("signRules");
		synchronized (user) {
			String flag = signFlag(user);
			if (flag.equals("signed")) {
				return new JSONObject().put("status", "0");
			}
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DATE, -1);
			String last = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
			user.signDays = user.signed.equals(last) ? user.signDays + 1 : 1;
			user.signed = Backend.today();
			if (flag.equals("firstSign")) {
				user.credit("新用户签到", "每日签到", rules.getLong("firstPoints"));
			} else {
				user.credit("每日签到", "每日签到", rules.getLong("points"));
			}
		}
		return Backend.ok();
	}
}
