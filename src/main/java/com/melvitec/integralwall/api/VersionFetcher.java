/*
 * Fetches the latest version record from the version URL, sending no parameters, and packs it into
 * a MessageInfo. Field names do not match the setters: verName goes to icon, verMemo to title,
 * verNo to content and verIf to extra, so readers of the result must use that mapping. A null
 * result means there was no reply, no verUrl, or the data could not be parsed.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.MessageInfo;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

/**
 * @ClassName: VersionFetcher
 * @Usage:版本信息获取
 */
public class VersionFetcher {
	private Context context;
	private Boolean available;

	public VersionFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * The token argument is not sent.
	 */
	public MessageInfo fetchVersion(Integer token) {
		MessageInfo msgInfo = null;
		String result = "";
		MessageInfo version = new MessageInfo();
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			String content = AppUtils.getInstance(context).buildUrl(
					AppConfig.verUrl, params);
			String response = HttpUtil.fetchResponse(content);
			if (response != null && response.length() > 0) {
				result = response;
			} else {
				return msgInfo;
			}
		}
		try {
			JSONObject object = new JSONObject(result);
			// verUrl gates the whole record: without it, null is returned even if other fields
			// exist.
			if (!object.isNull("verUrl")) {
				if (!object.isNull("verUrl")) {
					version.setUrl(object.getString("verUrl"));
				}
				if (!object.isNull("verName")) {
					version.setIcon(object.getString("verName"));
				}
				if (!object.isNull("verMemo")) {
					version.setTitle(object.getString("verMemo"));
				}
				if (!object.isNull("verNo")) {
					version.setContent(object.getString("verNo"));
				}
				if (!object.isNull("verDate")) {
					// Keeps the first ten characters. verDate must be at least ten characters
					// long, or substring throws StringIndexOutOfBoundsException, which the
					// JSONException catch does not handle.
					version.setDate(object.getString("verDate").substring(0, 10));
				}
				if (!object.isNull("verIf")) {
					version.setExtra(object.getString("verIf"));
				}
				// Set only after all fields are copied, so a JSONException partway through leaves
				// the result null.
				msgInfo = version;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgInfo;
	}
}
