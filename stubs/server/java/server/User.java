/*
 * Part of the backend replacement (see Backend): one registered user, with the device, profile,
 * session and points ledger the server keeps for it.
 */
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class User {

	public final String id;
	public final String key;
	public String sid;
	public String pwd = "";
	public String imei = "";
	public String imsi = "";
	public String pushId = "";
	public String fromId = "";
	public String lastHeartbeat = "";
	public String nickname = "";
	public String phone = "";
	public String qq = "";
	public String alipay = "";
	public String tennum = "";
	public String email = "";
	public String status = "1";
	public String newUser = "1";
	public int signDays;
	public String signed = "0";
	/** Points held by pending exchanges. */
	public long locked;
	/** What the user has done that counts once: "offer:<appId>", "task:<key>", "sign:<date>:<appId>", ... */
	public final Set<String> done = ConcurrentHashMap.newKeySet();
	/** Ledger entries: item (category code, "10" income), action, source, cr, dr, logtime. */
	public final List<JSONObject> ledger = new ArrayList<JSONObject>();

	User(String id, String key) {
		this.id = id;
		this.key = key;
	}

	/** Adds an income entry (category "10"). */
	public synchronized void credit(String action, String source, long points) throws Exception {
		ledger.add(new JSONObject().put("item", "10").put("action", action).put("source", source)
				.put("cr", points).put("dr", 0).put("logtime", Backend.now()));
	}

	/** Adds a spending entry under the given category. */
	public synchronized void debit(String item, String action, String source, long points) throws Exception {
		ledger.add(new JSONObject().put("item", item).put("action", action).put("source", source)
				.put("cr", 0).put("dr", points).put("logtime", Backend.now()));
	}

	public synchronized long balance() {
		long sum = 0;
		for (JSONObject entry : ledger) {
			sum += entry.optLong("cr") - entry.optLong("dr");
		}
		return sum;
	}
}
