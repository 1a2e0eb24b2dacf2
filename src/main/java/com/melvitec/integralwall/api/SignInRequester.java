/*
 * Tells the server that the saved user signed in to one app, identified by a Category. A time
 * window is sent with it. The JSON reply is reduced to a Boolean.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.HttpUtil;

public class SignInRequester {
	private Context context;
	private Boolean available;
	public SignInRequester(Context context){
		this.context = context;
		available  = AppUtils.isNetworkAvailable(context);
	}
	
	/**
	 * Returns true only when the server answers status "200". An empty body, another status,
	 * non-JSON text, or no network all give false. category must be non-null, because its package
	 * name and id are read while the params are built.
	 */
	public Boolean signIn(Category category,String startTime,String endTime){
		UserPreferences up = new UserPreferences(context);
		String urlString = "";
		String retString = "";
		if(available){
			LinkedHashMap<String, String>params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			// action is always "sign". startTime and endTime are passed through unchanged as query
			// values.
			params.put("action", "sign");
			params.put("pkgName", category.getCatePkgName());
			params.put("appId", category.getCateId());
			params.put("startTime", startTime);
			params.put("endTime", endTime);
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.signAppUrl,params);
			retString = HttpUtil.fetchResponse(urlString);
			if(retString!=null && retString.length()>0){
				
			}else{
				return false;
			}
		}
		Boolean status = false;
		try {
			JSONObject reader = new JSONObject(retString);
			if(!reader.isNull("status")){
				if(reader.getString("status").equals("200")){
					status = true;
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
}
