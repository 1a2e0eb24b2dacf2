/*
 * Part of the backend replacement (see Backend): the account's balance and ledger, and the
 * exchange shop.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Accounts {

	/** Names of the ledger categories; "10" is income, the others spending. */
	static final Map<String, String> CATEGORIES = new LinkedHashMap<String, String>();

	static {
		CATEGORIES.put("10", "收入明细");
		CATEGORIES.put("20", "兑换支出");
		CATEGORIES.put("30", "抽奖支出");
	}

	static void register(Map<String, Backend.Action> actions) {
		actions.put("userAction!accList", Accounts::accList);
		actions.put("userAction!getDeta", Accounts::getDeta);
		actions.put("zqAction!bonusList", Accounts::bonusList);
		actions.put("exchAction!askExch", Accounts::askExch);
	}

	// 余额、锁定与各类明细合计
	private static Object accList(Backend.Request request) throws Exception {
		User user = request.user();
		JSONArray ads = new JSONArray();
		synchronized (user) {
			for (Map.Entry<String, String> category : CATEGORIES.entrySet()) {
				long total = 0;
				for (JSONObject entry : user.ledger) {
					if (entry.getString("item").equals(category.getKey())) {
						total += entry.getLong("cr") + entry.getLong("dr");
					}
				}
				ads.put(new JSONObject().put("item", category.getKey()).put("points", total).put("name", category.getValue()));
			}
		}
		return Backend.ok("balance", String.valueOf(user.balance()), "lockP", String.valueOf(user.locked), "ads", ads);
	}

	// 某一类别的明细，新的在前；会话须是该用户的
	private static Object getDeta(Backend.Request request) throws Exception {
		User user = request.user();
		if (!request.get("sid").equals(user.sid)) {
			throw new Backend.Refused(403, "bad sid");
		}
		JSONArray ads = new JSONArray();
		synchronized (user) {
			for (int i = user.ledger.size() - 1; i >= 0; i--) {
				JSONObject entry = user.ledger.get(i);
				if (entry.getString("item").equals(request.get("act"))) {
					ads.put(entry);
				}
			}
		}
		return Backend.ok("ads", ads);
	}

	// act=0 列出兑换类别，否则列出该类别的兑换项
	private static Object bonusList(Backend.Request request) throws Exception {
		User user = request.user();
		JSONArray categories = Backend.catalogue.getJSONArray("bonus");
		JSONArray ads = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			if (request.get("act").equals("0")) {
				JSONObject copy = new JSONObject(category.toString());
				copy.remove("items");
				ads.put(copy);
			} else if (request.get("act").equals(category.getString("bonusId"))) {
				ads = category.getJSONArray("items");
			}
		}
		return Backend.ok("balance", String.valueOf(user.balance()), "lockp", String.valueOf(user.locked), "ads", ads);
	}

	// 申请兑换：按目录里的价格锁定 价格×数量，答复余额与锁定（无 status）
	private static Object askExch(Backend.Request request) throws Exception {
		User user = request.user();
		Map<String, String> order = request.logs(user.key).get(0);
		JSONObject item = item(order.get("bounsId"));
		if (item == null) {
			throw new Backend.Refused(404, "no such item");
		}
		long cost = item.getLong("bonusPoints") * Long.parseLong(order.get("exchCount"));
		synchronized (user) {
			user.locked += cost;
			return new JSONObject().put("balance", String.valueOf(user.balance())).put("lockp", String.valueOf(user.locked));
		}
	}

	private static JSONObject item(String bonusId) throws Exception {
		JSONArray categories = Backend.catalogue.getJSONArray("bonus");
		for (int i = 0; i < categories.length(); i++) {
			JSONArray items = categories.getJSONObject(i).getJSONArray("items");
			for (int j = 0; j < items.length(); j++) {
				if (items.getJSONObject(j).getString("bonusId").equals(bonusId)) {
					return items.getJSONObject(j);
				}
			}
		}
		return null;
	}
}
