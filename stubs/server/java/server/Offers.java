/*
 * Part of the backend replacement (see Backend): the earn tab's offer list with its banners, one
 * offer by id, the click logs, the credit for trying an offer, and the apps to sign in daily.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Offers {

	static final int PAGE_SIZE = 10;
	/** The offers each user tapped, by user id: "app:<appId>" (appAct) or "web:<appName>" (runAct). */
	public static final Map<String, List<String>> clicks = new ConcurrentHashMap<String, List<String>>();

	static void register(Map<String, Backend.Action> actions) {
		actions.put("zqAction!appList", Offers::appList);
		actions.put("zqAction!signList", Offers::signList);
		actions.put("zqAction!getLib", Offers::getLib);
		actions.put("actAction!appAct", Offers::appAct);
		actions.put("actAction!runAct", Offers::runAct);
		actions.put("runAction!insZq", Offers::insZq);
		actions.put("runAction!signApp", Offers::signApp);
	}

	// 目录中编号为id的一项，没有时为null
	private static JSONObject find(String key, String id) throws Exception {
		JSONArray all = Backend.catalogue.getJSONArray(key);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("appId").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static List<String> clicksOf(User user) {
		clicks.putIfAbsent(user.id, Collections.synchronizedList(new ArrayList<String>()));
		return clicks.get(user.id);
	}

	// 分页返回用户尚未完成的应用，第一页带广告图
	private static Object appList(Backend.Request request) throws Exception {
		User user = request.user();
		int page = Math.max(1, Integer.parseInt(request.get("page").length() == 0 ? "1" : request.get("page")));
		JSONArray all = Backend.catalogue.getJSONArray("offers");
		JSONArray open = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (!user.done.contains("offer:" + all.getJSONObject(i).getString("appId"))) {
				open.put(all.getJSONObject(i));
			}
		}
		JSONArray ads = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(open.length(), page * PAGE_SIZE); i++) {
			ads.put(open.get(i));
		}
		JSONObject json = Backend.ok("ads", ads);
		if (page == 1) {
			json.put("banners", Backend.catalogue.getJSONArray("banners"));
		}
		return json;
	}

	// 今天尚未签到的应用
	private static Object signList(Backend.Request request) throws Exception {
		User user = request.user();
		JSONArray all = Backend.catalogue.getJSONArray("signApps");
		JSONArray ads = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (!user.done.contains("sign:" + Backend.today() + ":" + all.getJSONObject(i).getString("appId"))) {
				ads.put(all.getJSONObject(i));
			}
		}
		return Backend.ok("ads", ads);
	}

	// 推送的应用：按编号返回一项
	private static Object getLib(Backend.Request request) throws Exception {
		request.user();
		JSONObject offer = find("offers", request.get("id"));
		return offer == null ? new JSONObject().put("status", "404") : Backend.ok("ads", new JSONArray().put(offer));
	}

	// 应用点击日志
	private static Object appAct(Backend.Request request) throws Exception {
		User user = request.user();
		for (Map<String, String> log : request.logs(user.key)) {
			clicksOf(user).add("app:" + log.get("adid"));
		}
		return Backend.ok();
	}

	// 网页任务点击日志
	private static Object runAct(Backend.Request request) throws Exception {
		User user = request.user();
		for (Map<String, String> log : request.logs(user.key)) {
			clicksOf(user).add("web:" + log.get("appName"));
		}
		return Backend.ok();
	}

	// 安装体验完成：每个用户每个应用只奖励一次
	private static Object insZq(Backend.Request request) throws Exception {
		User user = request.user();
		for (Map<String, String> log : request.logs(user.key)) {
			JSONObject offer = find("offers", log.get("adid"));
			if (offer != null && user.done.add("offer:" + offer.getString("appId"))) {
				user.credit("体验应用", offer.getString("appName"), Long.parseLong(offer.getString("maxPoints")));
			}
		}
		return Backend.ok();
	}

	// 应用签到：每个应用每天奖励一次
	private static Object signApp(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject app = find("signApps", request.get("appId"));
		if (app == null || !user.done.add("sign:" + Backend.today() + ":" + app.getString("appId"))) {
			return new JSONObject().put("status", "400");
		}
		user.credit("应用签到", app.getString("appName"), Long.parseLong(app.getString("maxPoints")));
		return Backend.ok();
	}
}
