/*
 * Part of the backend replacement (see Backend): the surveys and the shopping rebate, with what
 * each user sends in for them.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Surveys {

	/** One thing a user sent in: a shopping or survey order number, a screenshot, web answers. */
	public static class Submission {
		public final String kind;
		public final String surId;
		/** The order number, the screenshot's file name or the answers. */
		public final String text;
		public final byte[] file;
		/** The request's text parameters. */
		public final Map<String, String> params;

		Submission(String kind, String surId, String text, byte[] file, Map<String, String> params) {
			this.kind = kind;
			this.surId = surId;
			this.text = text;
			this.file = file;
			this.params = params;
		}
	}

	private static final Map<String, List<Submission>> submissions = new ConcurrentHashMap<String, List<Submission>>();

	/** What the user has sent in, oldest first. */
	public static List<Submission> of(User user) {
		return submissions.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<Submission>());
	}

	static void register(Map<String, Backend.Action> actions) {
		actions.put("zqAction!suList", Surveys::suList);
		actions.put("surunAction!addOrder", Surveys::addOrder);
		actions.put("surunAction!upload", Surveys::upload);
		actions.put("clientAction!getSurlib", Surveys::getSurlib);
		actions.put("shopAction!addOrder", Surveys::shopOrder);
	}

	private static Object suList(Backend.Request request) throws Exception {
		request.user();
		return Backend.ok("ads", Backend.catalogue.getJSONArray("surveys"));
	}

	private static JSONObject survey(String surId) throws Exception {
		JSONArray all = Backend.catalogue.getJSONArray("surveys");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("surId").equals(surId)) {
				return all.getJSONObject(i);
			}
		}
		throw new Backend.Refused(404, "unknown survey");
	}

	// 调研单号：用用户密钥解出单号，待审核
	private static Object addOrder(Backend.Request request) throws Exception {
		User user = request.user();
		String surId = survey(request.get("surId")).getString("surId");
		of(user).add(new Submission("order", surId, request.decrypt("orderNo", user.key), null, request.params));
		return Backend.ok();
	}

	// 购物订单号：待与商城订单匹配后返利
	private static Object shopOrder(Backend.Request request) throws Exception {
		User user = request.user();
		of(user).add(new Submission("shop", "", request.decrypt("orderNo", user.key), null, request.params));
		return Backend.ok();
	}

	// 调研截图（multipart，文件字段 img），待审核；回复的文字显示给用户
	private static Object upload(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject survey = survey(request.get("surId"));
		byte[] image = request.files.get("img");
		if (image == null) {
			throw new Backend.Refused(400, "no img");
		}
		of(user).add(new Submission("shot", survey.getString("surId"), request.get("img"), image, request.params));
		return "已收到截图" + request.get("img") + "，审核通过后奖励" + survey.getString("points") + "钱宝币";
	}

	// 网页调研：没有答案时给出问卷，带答案时记下并发放奖励（每个调研一次）
	private static Object getSurlib(Backend.Request request) throws Exception {
		User user = request.user();
		JSONObject survey = survey(request.get("surId"));
		String surId = survey.getString("surId");
		String points = survey.getString("points");
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>")
				.append(survey.getString("title")).append("</title></head><body><h3>")
				.append(survey.getString("title")).append("</h3>");
		if (user.done.contains("survey:" + surId)) {
			page.append("<p>您已完成本调研</p>");
		} else if (request.get("answer").length() > 0 && user.done.add("survey:" + surId)) {
			of(user).add(new Submission("web", surId, request.get("answer"), null, request.params));
			user.credit("调研赚钱", survey.getString("title"), Long.parseLong(points));
			page.append("<p>提交成功，已奖励").append(points).append("钱宝币</p>");
		} else {
			page.append("<form method=\"post\" action=\"clientAction!getSurlib.action\">")
					.append("<input type=\"hidden\" name=\"userId\" value=\"").append(user.id).append("\">")
					.append("<input type=\"hidden\" name=\"sid\" value=\"").append(request.get("sid")).append("\">")
					.append("<input type=\"hidden\" name=\"surId\" value=\"").append(surId).append("\">")
					.append(survey.getString("content"))
					.append("<p><input type=\"submit\" value=\"提交（奖励").append(points).append("钱宝币）\"></p></form>");
		}
		return page.append("</body></html>").toString();
	}
}
