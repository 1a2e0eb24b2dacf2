/*
 * Loads the text of the sign-in screen for MoreSignActivity in the background and fills it in on
 * the UI thread. onPreExecute replaces the content with a progress layout, and doInBackground asks
 * SignInFetcher for a map, passing the argument 3. showSignInfo copies whichever of the title1,
 * title2, info1 and info2 entries are present into their views, then shows the content. Which
 * buttons appear depends on the sign flag from the activity's userHelper.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;

import com.melvitec.integralwall.api.SignInFetcher;

	 class SignInfoLoadTask extends AsyncTask {
		private Context context;
     final MoreSignActivity activity;

		public SignInfoLoadTask(MoreSignActivity activity,Context context) {
	       this.activity = activity;
		this.context = context;
	}

	protected HashMap fetchSignInfo(Integer... params){
		       SignInFetcher fetcher = new SignInFetcher(activity);
		       HashMap result = fetcher.fetchSignInfo(3);
		       return result;
			}
			
 protected void showSignInfo(HashMap result){
          // Each key is optional; when an entry is missing, that view keeps its current text.
          if(result.containsKey("title1")){
			activity.title1View.setText((CharSequence)result.get("title1"));
          }
          if(result.containsKey("title2")){
  			activity.title2View.setText((CharSequence)result.get("title2"));
  	      }
		if(result.containsKey("info1")){
			activity.info1View.setText((CharSequence)result.get("info1"));
		}
          if(result.containsKey("info2")){
  			activity.info2View.setText((CharSequence)result.get("info2"));
  	      }
			activity.progressLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			// The flag selects one of three button states: "firstSign" shows only the new-user
			// button, "sign" shows only the sign button, and "signed" hides both. Any other value
			// leaves both buttons as they were.
			if(activity.userHelper.getSignFlag().equals("firstSign")){
		          activity.newUserButton.setVisibility(View.VISIBLE);
		          activity.signButton.setVisibility(View.GONE);
		      }
			if(activity.userHelper.getSignFlag().equals("sign")){
		          activity.newUserButton.setVisibility(View.GONE);
		          activity.signButton.setVisibility(View.VISIBLE);
		      }
			if(activity.userHelper.getSignFlag().equals("signed")){
		          activity.newUserButton.setVisibility(View.GONE);
		          activity.signButton.setVisibility(View.GONE);
		      }
	}

				@Override
				protected Object doInBackground(Object... params) {
					return fetchSignInfo((Integer[])params);
				}
				
				@Override
				protected void onPostExecute(Object result) {
					showSignInfo((HashMap)result);
				}
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// This runs on the UI thread before the fetch starts, so the progress layout
					// is visible for the whole request.
					activity.progressLayout.setVisibility(View.VISIBLE);
					activity.contentLayout.setVisibility(View.GONE);
				}
				
 }
