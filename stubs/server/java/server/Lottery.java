/*
 * Part of the backend replacement (see Backend): the 双色球 lottery: its current issue, the bets
 * placed on it, the drawn issues with their winners, and the user's own bets.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class Lottery {

	/** The fields of an issue that the app reads. */
	private static final String[] FIELDS = { "betId", "betName", "betType", "drawTime", "endTime", "perPoints", "startTime", "state", "step" };
	/** Prize classes, highest first. */
	private static final String[] CLASSES = { "1", "2", "3", "99" };
	/** Bets placed here, oldest first: userId, step, betName, red, blue, betCount, betPoints, betTime. */
	private static final List<JSONObject> bets = new CopyOnWriteArrayList<JSONObject>();

	static void register(Map<String, Backend.Action> actions) {
		actions.put("drawAction!getBet", Lottery::getBet);
		actions.put("drawAction!saveLots", Lottery::saveLots);
		actions.put("drawAction!GetBetStep", Lottery::getBetStep);
		actions.put("drawAction!GetDrawResult", Lottery::getDrawResult);
		actions.put("drawAction!GetMylots", Lottery::getMylots);
	}

	// 当前一期（最新一期）与余额；free 为用户本期已投注次数，为 0 时首注免费
	private static Object getBet(Backend.Request request) throws Exception {
		User user = request.user();
		JSONArray issues = Backend.catalogue.getJSONObject("lottery").getJSONArray("issues");
		JSONObject current = issues.getJSONObject(issues.length() - 1);
		return Backend.ok("balance", String.valueOf(user.balance()), "free", String.valueOf(placed(user, current.getString("step"))),
				"ads", fields(current));
	}

	// 投注：本期开放、选号有效且余额足够时，扣除 (注数 - 免费注数) × 每注积分
	private static Object saveLots(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject issue = issue(request.get("step"));
		List<String> red = balls(request.get("red"), 33);
		List<String> blue = balls(request.get("blue"), 16);
		if (issue == null || !issue.getString("state").equals("Y") || red == null || red.size() < 6 || blue == null) {
			return new JSONObject().put("status", "400");
		}
		String step = issue.getString("step");
		long count = combinations(red.size(), 6) * blue.size();
		synchronized (user) {
			int placed = placed(user, step);
			long cost = (count - (placed == 0 ? 1 : 0)) * issue.getLong("perPoints");
			if (cost > user.balance() - user.locked) {
				return new JSONObject().put("status", "400");
			}
			if (cost > 0) {
				user.debit("30", "双色球投注", issue.getString("betName") + "第" + step + "期", cost);
			}
			bets.add(new JSONObject().put("userId", user.id).put("step", step).put("betName", issue.getString("betName"))
					.put("red", String.join(" ", red)).put("blue", String.join(" ", blue))
					.put("betCount", String.valueOf(count)).put("betPoints", String.valueOf(cost)).put("betTime", Backend.now()));
			return Backend.ok("balance", String.valueOf(user.balance()), "free", String.valueOf(placed + 1));
		}
	}

	// 已开奖的各期，最新的在前
	private static Object getBetStep(Backend.Request request) throws Exception {
		JSONArray issues = Backend.catalogue.getJSONObject("lottery").getJSONArray("issues");
		JSONArray ads = new JSONArray();
		for (int i = issues.length() - 1; i >= 0; i--) {
			if (issues.getJSONObject(i).getString("red").length() > 0) {
				ads.put(fields(issues.getJSONObject(i)));
			}
		}
		return Backend.ok("ads", ads);
	}

	// 一期的中奖名单：该期每笔投注按奖级列出中奖注数，高奖级在前
	private static Object getDrawResult(Backend.Request request) throws Exception {
		JSONObject issue = issue(request.get("step"));
		if (issue == null || !issue.getString("betId").equals(request.get("betId"))) {
			return new JSONObject().put("status", "404");
		}
		JSONObject prizes = Backend.catalogue.getJSONObject("lottery").getJSONObject("prizes");
		List<JSONObject> lots = new ArrayList<JSONObject>();
		for (int i = 0; i < issue.getJSONArray("lots").length(); i++) {
			lots.add(issue.getJSONArray("lots").getJSONObject(i));
		}
		for (JSONObject bet : bets) {
			if (bet.getString("step").equals(issue.getString("step"))) {
				lots.add(bet);
			}
		}
		List<Map<String, Long>> wins = new ArrayList<Map<String, Long>>();
		for (JSONObject bet : lots) {
			wins.add(wins(bet, issue));
		}
		JSONArray ads = new JSONArray();
		for (String prize : CLASSES) {
			for (int i = 0; i < lots.size(); i++) {
				if (wins.get(i).containsKey(prize)) {
					ads.put(new JSONObject().put("userId", lots.get(i).getString("userId")).put("winClass", prize)
							.put("prizeName", prizes.getJSONObject(prize).getString("prizeName") + " " + wins.get(i).get(prize) + "注"));
				}
			}
		}
		return Backend.ok("ads", ads);
	}

	// 用户的投注，最新的在前，按 page、rows 分页；已开奖的一期带中奖注数与奖金
	private static Object getMylots(Backend.Request request) throws Exception {
		User user = request.user();
		int page = Math.max(1, Integer.parseInt(request.get("page")));
		int rows = Integer.parseInt(request.get("rows"));
		JSONObject prizes = Backend.catalogue.getJSONObject("lottery").getJSONObject("prizes");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject bet : bets) {
			if (bet.getString("userId").equals(user.id)) {
				mine.add(0, bet);
			}
		}
		JSONArray ads = new JSONArray();
		for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
			JSONObject bet = new JSONObject(mine.get(i).toString());
			long count = 0;
			long points = 0;
			for (Map.Entry<String, Long> win : wins(bet, issue(bet.getString("step"))).entrySet()) {
				count += win.getValue();
				points += win.getValue() * prizes.getJSONObject(win.getKey()).getLong("points");
			}
			bet.remove("userId");
			ads.put(bet.put("winCount", String.valueOf(count)).put("winPoints", String.valueOf(points)).put("page", String.valueOf(page)));
		}
		return Backend.ok("ads", ads);
	}

	private static JSONObject issue(String step) throws Exception {
		JSONArray issues = Backend.catalogue.getJSONObject("lottery").getJSONArray("issues");
		for (int i = 0; i < issues.length(); i++) {
			if (issues.getJSONObject(i).getString("step").equals(step)) {
				return issues.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject fields(JSONObject issue) throws Exception {
		JSONObject fields = new JSONObject();
		for (String field : FIELDS) {
			fields.put(field, issue.getString(field));
		}
		return fields;
	}

	/** How many bets the user has placed on the issue. */
	private static int placed(User user, String step) throws Exception {
		int placed = 0;
		for (JSONObject bet : bets) {
			if (bet.getString("userId").equals(user.id) && bet.getString("step").equals(step)) {
				placed++;
			}
		}
		return placed;
	}

	/** Space-separated two-digit balls from 01 to max, none twice, at least one; null when not so. */
	private static List<String> balls(String text, int max) {
		List<String> balls = new ArrayList<String>();
		for (String ball : text.trim().split(" +")) {
			if (!ball.matches("\\d\\d") || Integer.parseInt(ball) < 1 || Integer.parseInt(ball) > max || balls.contains(ball)) {
				return null;
			}
			balls.add(ball);
		}
		return balls;
	}

	/** C(n, k); 0 when k > n. */
	private static long combinations(int n, int k) {
		long result = 1;
		for (int i = 0; i < k; i++) {
			result = result * (n - i) / (i + 1);
		}
		return result;
	}

	/**
	 * A bet's winning tickets by prize class, none before the draw. Each 6 of its reds with each of
	 * its blues is one ticket; its class comes from the drawn reds and blue it matches.
	 */
	private static Map<String, Long> wins(JSONObject bet, JSONObject issue) throws Exception {
		Map<String, Long> wins = new HashMap<String, Long>();
		if (issue.getString("red").length() == 0) {
			return wins;
		}
		List<String> drawn = Arrays.asList(issue.getString("red").split(" "));
		List<String> red = Arrays.asList(bet.getString("red").split(" "));
		List<String> blue = Arrays.asList(bet.getString("blue").split(" "));
		int hits = 0;
		for (String ball : red) {
			hits += drawn.contains(ball) ? 1 : 0;
		}
		int blueHits = blue.contains(issue.getString("blue")) ? 1 : 0;
		for (int k = 4; k <= 6; k++) {
			long tickets = combinations(hits, k) * combinations(red.size() - hits, 6 - k);
			add(wins, prizeClass(k, true), tickets * blueHits);
			add(wins, prizeClass(k, false), tickets * (blue.size() - blueHits));
		}
		return wins;
	}

	// 奖级：6 红 + 蓝 一等奖，6 红 二等奖，5 红 + 蓝 三等奖，5 红或 4 红 + 蓝 幸运奖
	private static String prizeClass(int reds, boolean blue) {
		if (reds == 6) {
			return blue ? "1" : "2";
		}
		if (reds == 5 && blue) {
			return "3";
		}
		return reds == 5 || reds == 4 && blue ? "99" : null;
	}

	private static void add(Map<String, Long> wins, String prize, long tickets) {
		if (prize != null && tickets > 0) {
			wins.put(prize, wins.getOrDefault(prize, 0L) + tickets);
		}
	}
}
