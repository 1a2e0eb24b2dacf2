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
	
	public Boolean signIn(Category category,String startTime,String endTime){
		UserPreferences up = new UserPreferences(context);
		String urlString = "";
		String retString = "";
		if(available){
			LinkedHashMap<String, String>LinkedHashMap = new LinkedHashMap<String, String>();
			LinkedHashMap.put("userId", up.getUserId());
			LinkedHashMap.put("sid", up.getSessionId());
			LinkedHashMap.put("action", "sign");
			LinkedHashMap.put("pkgName", category.getCatePkgName());
			LinkedHashMap.put("appId", category.getCateId());
			LinkedHashMap.put("startTime", startTime);
			LinkedHashMap.put("endTime", endTime);
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.signAppUrl,LinkedHashMap);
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
