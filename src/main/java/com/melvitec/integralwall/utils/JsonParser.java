/*
 * Turns server JSON text into lists of data objects. Every method parses jsonStr as an object,
 * takes the array under the key passed as category, and builds one object per element, copying
 * only fields that are present and not JSON null. Any exception, including a missing key or
 * malformed text, is caught and logged, and the method still returns the list with whatever
 * elements were converted before the failure. Many keys land in setters with unrelated names, so
 * code reading the results must use those same fields.
 */
package com.melvitec.integralwall.utils;

import android.util.Log;

import com.melvitec.integralwall.data.AccountInfo;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.data.Banner;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.DetailInfo;
import com.melvitec.integralwall.data.Exchange;
import com.melvitec.integralwall.data.LabelInfo;
import com.melvitec.integralwall.data.OfferInfo;
import com.melvitec.integralwall.data.PopupInfo;
import com.melvitec.integralwall.data.TaskInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON数据解析工具类
 * 
 */
public class JsonParser {

	private static final String logTag = null;

	/**
	 * 解析积分项数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<AccountInfo>
	 */
	public static List parseItems(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				AccountInfo info = new AccountInfo();
				if (!jCurrObj.isNull("item")) {
					info.setItem(jCurrObj.getString("item"));
				}
				if (!jCurrObj.isNull("points")) {
					// getDouble also accepts numeric strings, and the value is then narrowed to
					// float, keeping only float precision.
					info.setPoints((float) jCurrObj.getDouble("points"));
				}
				if (!jCurrObj.isNull("name")) {
					info.setName(jCurrObj.getString("name"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析日志数据
	 * 
	 * @param cate
	 * @param category
	 * @param jsonStr
	 * @return List<PopupInfo>
	 */
	public static List parseLogs(String cate, String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// Log entries reuse PopupInfo: action is kept as the image URL, logtime as content
				// and source as button text.
				PopupInfo info = new PopupInfo();
				if (!jCurrObj.isNull("action")) {
					info.setImageUrl(jCurrObj.getString("action"));
				}
				// cate picks the title source: exactly "10" reads cr, and anything else reads dr.
				// For {"cr":"5","dr":"3"} the title is "5" under "10" and "3" otherwise. A null
				// cate throws on the first element, leaving the list empty.
				if (cate.equals("10")) {
					if (!jCurrObj.isNull("cr")) {
						info.setTitle(jCurrObj.getString("cr"));
					}
				} else {
					if (!jCurrObj.isNull("dr")) {
						info.setTitle(jCurrObj.getString("dr"));
					}
				}
				if (!jCurrObj.isNull("logtime")) {
					info.setContent(jCurrObj.getString("logtime"));
				}
				if (!jCurrObj.isNull("source")) {
					info.setButtonText(jCurrObj.getString("source"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析奖励数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<Exchange>
	 */
	public static List parseBonuses(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				Exchange info = new Exchange();
				if (!jCurrObj.isNull("bonusId")) {
					// getInt truncates fractions and parses numeric strings, so a bonusPoints of
					// 12.7 becomes 12.0 after the float cast. A non-numeric value throws and ends
					// parsing with only the earlier bonuses.
					info.setExchangeId(jCurrObj.getInt("bonusId"));
				}
				if (!jCurrObj.isNull("bonusPoints")) {
					info.setExchangeAmount((float) jCurrObj.getInt("bonusPoints"));
				}
				if (!jCurrObj.isNull("bonusIcon")) {
					info.setExchangeIcon(jCurrObj.getString("bonusIcon"));
				}
				if (!jCurrObj.isNull("bonusName")) {
					info.setExchangeName(jCurrObj.getString("bonusName"));
				}
				if (!jCurrObj.isNull("bonusType")) {
					info.setExchangeType(jCurrObj.getString("bonusType"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析任务数据
	 * 
	 * @param cate
	 * @param category
	 * @param jsonStr
	 * @return List<AppInfo>
	 */
	public static List parseRuns(String cate, String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// Run entries reuse AppInfo: runId is stored as app version, info as app name,
				// points as app URL, runName as package name and type as icon, all as strings.
				AppInfo info = new AppInfo();
				if (!jCurrObj.isNull("runId")) {
					info.setAppVersion(jCurrObj.getString("runId"));
				}
				if (!jCurrObj.isNull("info")) {
					info.setAppName(jCurrObj.getString("info"));
				}
				if (!jCurrObj.isNull("points")) {
					info.setAppUrl(jCurrObj.getString("points"));
				}
				if (!jCurrObj.isNull("runName")) {
					info.setPkgName(jCurrObj.getString("runName"));
				}
				if (!jCurrObj.isNull("type")) {
					info.setAppIcon(jCurrObj.getString("type"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析广告数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<Category>
	 */
	public static List parseApps(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				Category info = new Category();
				// appId fills both cateId and appId, and cateId later becomes the adid query
				// parameter.
				if (!jCurrObj.isNull("appId")) {
					info.setCateId(jCurrObj.getString("appId"));
				}
				if (!jCurrObj.isNull("appId")) {
					info.setAppId(jCurrObj.getString("appId"));
				}
				if (!jCurrObj.isNull("icon")) {
					// The icon is stored as AppConfig.iconBaseUrl followed by the relative path
					// from the JSON.
					info.setCateIcon(AppConfig.iconBaseUrl
							+ jCurrObj.getString("icon"));
				}
				if (!jCurrObj.isNull("appName")) {
					info.setCateName(jCurrObj.getString("appName"));
				}
				if (!jCurrObj.isNull("info")) {
					info.setCateIntro(jCurrObj.getString("info"));
				}
				if (!jCurrObj.isNull("runType")) {
					info.setCateType(jCurrObj.getString("runType"));
				}
				// Sort defaults to "2" and is replaced only when cate_sort is present.
				info.setCateSort("2");
				if (!jCurrObj.isNull("cate_sort")) {
					info.setCateSort(jCurrObj.getString("cate_sort"));
				}
				if (!jCurrObj.isNull("apkUrl")) {
					info.setCateUrl(jCurrObj.getString("apkUrl"));
				}
				if (!jCurrObj.isNull("apkName")) {
					info.setCateApkName(jCurrObj.getString("apkName"));
				}
				if (!jCurrObj.isNull("pkgName")) {
					info.setCatePkgName(jCurrObj.getString("pkgName"));
				}
				if (!jCurrObj.isNull("apkSize")) {
					info.setCatePkgSize(jCurrObj.getString("apkSize"));
				}
				// insTime, signTime, stat and way go into the page fields, while fanliUrl and pic
				// go into pageIcon and inviteSubtitle. Readers of Category must use those getters.
				if (!jCurrObj.isNull("insTime")) {
					info.setPageUrl(jCurrObj.getString("insTime"));
				}
				if (!jCurrObj.isNull("signTime")) {
					info.setPageTitle(jCurrObj.getString("signTime"));
				}
				if (!jCurrObj.isNull("stat")) {
					info.setPageSubtitle(jCurrObj.getString("stat"));
				}
				if (!jCurrObj.isNull("way")) {
					info.setPageContent(jCurrObj.getString("way"));
				}
				if (!jCurrObj.isNull("invite_title")) {
					info.setInviteTitle(jCurrObj.getString("invite_title"));
				}
				if (!jCurrObj.isNull("inviteUrl")) {
					info.setInviteApkUrl(jCurrObj.getString("inviteUrl"));
				}
				if (!jCurrObj.isNull("fanliUrl")) {
					info.setPageIcon(jCurrObj.getString("fanliUrl"));
				}
				if (!jCurrObj.isNull("pic")) {
					info.setInviteSubtitle(jCurrObj.getString("pic"));
				}
				if (!jCurrObj.isNull("content")) {
					info.setInviteContent(jCurrObj.getString("content"));
				}
				if (!jCurrObj.isNull("maxPoints")) {
					info.setTotalPoints(jCurrObj.getString("maxPoints"));
				}
				// Built after all setters because it reads the filled fields. LinkedHashMap keeps
				// the parameter order adid, appname, pgname, pgmd5, signtimes, where pgmd5 takes
				// apkName and signtimes takes maxPoints.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("adid", info.getCateId());
				map.put("appname", info.getCateName());
				map.put("pgname", info.getCatePkgName());
				map.put("pgmd5", info.getCateApkName());
				map.put("signtimes", info.getTotalPoints());
				// The download URL is apkUrl, then '?', then the query AppUtils.buildEncodedQuery
				// makes from the map with an empty first argument.
				info.setCateDownUrl(info.getCateUrl() + "?"
						+ AppUtils.buildEncodedQuery("", map));
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析调查数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<TaskInfo>
	 */
	public static List parseSurveys(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// Survey entries reuse TaskInfo: surId is stored as status, title as tag, subtitle
				// as description, content as task id, points as reward, ifpic as URL and ctype as
				// name.
				TaskInfo info = new TaskInfo();
				if (!jCurrObj.isNull("surId")) {
					info.setTaskStatus(jCurrObj.getString("surId"));
				}
				if (!jCurrObj.isNull("icon")) {
					// The icon becomes AppConfig.hostUrl plus the JSON path and is stored in
					// taskType. taskIcon instead holds info.
					info.setTaskType(AppConfig.hostUrl
							+ jCurrObj.getString("icon"));
				}
				if (!jCurrObj.isNull("title")) {
					info.setTaskTag(jCurrObj.getString("title"));
				}
				if (!jCurrObj.isNull("subtitle")) {
					info.setTaskDesc(jCurrObj.getString("subtitle"));
				}
				if (!jCurrObj.isNull("content")) {
					info.setTaskId(jCurrObj.getString("content"));
				}
				if (!jCurrObj.isNull("points")) {
					info.setTaskReward(jCurrObj.getString("points"));
				}
				if (!jCurrObj.isNull("info")) {
					info.setTaskIcon(jCurrObj.getString("info"));
				}
				if (!jCurrObj.isNull("ifpic")) {
					info.setTaskUrl(jCurrObj.getString("ifpic"));
				}
				if (!jCurrObj.isNull("ctype")) {
					info.setTaskName(jCurrObj.getString("ctype"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析轮播图数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<Banner>
	 */
	public static List parseBanners(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// Banner keys map onto the same-named fields, with pkgname into pkgName, and all
				// values are kept as strings.
				Banner info = new Banner();
				if (!jCurrObj.isNull("id")) {
					info.setId(jCurrObj.getString("id"));
				}
				if (!jCurrObj.isNull("img")) {
					info.setImg(jCurrObj.getString("img"));
				}
				if (!jCurrObj.isNull("pkgname")) {
					info.setPkgName(jCurrObj.getString("pkgname"));
				}
				if (!jCurrObj.isNull("sort")) {
					info.setSort(jCurrObj.getString("sort"));
				}
				if (!jCurrObj.isNull("type")) {
					info.setType(jCurrObj.getString("type"));
				}
				if (!jCurrObj.isNull("url")) {
					info.setUrl(jCurrObj.getString("url"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析投注数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<OfferInfo>
	 */
	public static List parseBets(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// Bet entries reuse OfferInfo: betType is stored as icon, drawTime as description,
				// endTime as URL, page as package name, rows as detail URL, startTime as extra,
				// state as action type and step as tag.
				OfferInfo info = new OfferInfo();
				if (!jCurrObj.isNull("betId")) {
					info.setId(jCurrObj.getString("betId"));
				}
				if (!jCurrObj.isNull("betName")) {
					info.setTitle(jCurrObj.getString("betName"));
				}
				if (!jCurrObj.isNull("betType")) {
					info.setIcon(jCurrObj.getString("betType"));
				}
				if (!jCurrObj.isNull("drawTime")) {
					info.setDesc(jCurrObj.getString("drawTime"));
				}
				if (!jCurrObj.isNull("endTime")) {
					info.setUrl(jCurrObj.getString("endTime"));
				}
				if (!jCurrObj.isNull("page")) {
					info.setPkgName(jCurrObj.getString("page"));
				}
				if (!jCurrObj.isNull("perPoints")) {
					// perPoints must read as a plain integer. getString turns a JSON 5.0 into
					// "5.0", which parseInt rejects, and that exception ends parsing with only the
					// earlier bets listed.
					info.setCount(Integer.parseInt(jCurrObj
							.getString("perPoints")));
				}
				if (!jCurrObj.isNull("rows")) {
					info.setDetailUrl(jCurrObj.getString("rows"));
				}
				if (!jCurrObj.isNull("startTime")) {
					info.setExtra(jCurrObj.getString("startTime"));
				}
				if (!jCurrObj.isNull("state")) {
					info.setActionType(jCurrObj.getString("state"));
				}
				if (!jCurrObj.isNull("step")) {
					info.setTag(jCurrObj.getString("step"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析中奖消息数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<LabelInfo>
	 */
	public static List parseWinners(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// userId is stored as subtitle, prizeName as title and winClass as detail.
				LabelInfo info = new LabelInfo();
				if (!jCurrObj.isNull("userId")) {
					info.setSubtitle(jCurrObj.getString("userId"));
				}
				if (!jCurrObj.isNull("prizeName")) {
					info.setTitle(jCurrObj.getString("prizeName"));
				}
				if (!jCurrObj.isNull("winClass")) {
					info.setDetail(jCurrObj.getString("winClass"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

	/**
	 * 解析记录数据
	 * 
	 * @param category
	 * @param jsonStr
	 * @return List<DetailInfo>
	 */
	public static List parseLotteryRecords(String category, String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jarr = jobj.getJSONArray(category);
			JSONObject jCurrObj;
			for (int i = 0; i < jarr.length(); i++) {
				jCurrObj = jarr.getJSONObject(i);
				// Record entries reuse DetailInfo: step is stored as icon URL, betName as label,
				// red as color, blue as description, betCount as id, betPoints as value, betTime
				// as hint, winCount as button text, winPoints as action URL and page as code.
				DetailInfo info = new DetailInfo();
				if (!jCurrObj.isNull("step")) {
					info.setIconUrl(jCurrObj.getString("step"));
				}
				if (!jCurrObj.isNull("betName")) {
					info.setLabel(jCurrObj.getString("betName"));
				}
				if (!jCurrObj.isNull("red")) {
					info.setColor(jCurrObj.getString("red"));
				}
				if (!jCurrObj.isNull("blue")) {
					info.setDescription(jCurrObj.getString("blue"));
				}
				if (!jCurrObj.isNull("betCount")) {
					info.setId(jCurrObj.getString("betCount"));
				}
				if (!jCurrObj.isNull("betPoints")) {
					info.setValue(jCurrObj.getString("betPoints"));
				}
				if (!jCurrObj.isNull("betTime")) {
					info.setHint(jCurrObj.getString("betTime"));
				}
				if (!jCurrObj.isNull("winCount")) {
					info.setButtonText(jCurrObj.getString("winCount"));
				}
				if (!jCurrObj.isNull("winPoints")) {
					info.setActionUrl(jCurrObj.getString("winPoints"));
				}
				if (!jCurrObj.isNull("page")) {
					info.setCode(jCurrObj.getString("page"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			Log.i(logTag, "error:" + e);
		}
		return list;
	}

}
