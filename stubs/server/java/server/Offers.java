/*
 * Part of the backend replacement (see Backend): the earn tab's offer list with its banners, and
 * the apps to sign in daily.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Offers {

	static final int PAGE_SIZE = 10;

	static void register(Map<String, Backend.Action> actions) {
		actions.put("zqAction!appList", Offers::appList);
		actions.put("zqAction!signList", Offers::signList);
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
}
