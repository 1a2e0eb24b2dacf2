/*
 * Opens a task's survey page in a WebView with JavaScript and file access turned on. The URL is
 * built by AppUtils from AppConfig.surlibUrl with userId, sid and the task status as surId. Page
 * events go to a ResearchWebViewClient and a ResearchWebChromeClient, both given this activity.
 * The back key walks the web history before it leaves the screen, and a file pick returned on
 * request code 1 is handed to filePathCallback.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.TaskInfo;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.LinkedHashMap;

public class ResearchWebActivity extends ExitDialogActivity{
	
	WebView webView;
	LinearLayout progressLayout;
	private TaskInfo category;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zqb_research_web);
		
		category=(TaskInfo) getIntent().getSerializableExtra("cate");
		
		webView=(WebView) findViewById(R.id.zqb_research_web);
		
		progressLayout=(LinearLayout)findViewById(R.id.zqb_progressbar_layout);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		
		webView.setWebViewClient(new ResearchWebViewClient(this));
		webView.setWebChromeClient(new ResearchWebChromeClient(this));
		
		UserPreferences userSession=new UserPreferences(this);
		// A LinkedHashMap keeps insertion order, so buildUrl gets the parameters as userId, sid,
		// surId.
		LinkedHashMap params = new LinkedHashMap();
		params.put("userId",userSession.getUserId());
		params.put("sid",userSession.getSessionId());
		params.put("surId",category.getTaskStatus());
		String surveyurl=AppUtils.getInstance(this).buildUrl(AppConfig.surlibUrl, params);
		webView.loadUrl(surveyurl);
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * One-shot: onActivityResult passes it a value once and then sets it to null.
	 */
	private ValueCallback filePathCallback;
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	Log.i("data", ""+data);
	     if(requestCode==1){
	      // The result is null when there is no data or the result is not OK, so a waiting
	      // callback still gets a reply on cancel.
	      Uri result=data==null || resultCode != RESULT_OK ? null : data.getData();
	      if ( filePathCallback != null ){
	       filePathCallback.onReceiveValue(result);
	       filePathCallback = null;
	      }
	     }  
	    } 
}
