/*
 * Loads the task list for NewUserTaskActivity. The list is hidden behind a progress bar while
 * TaskListFetcher returns the raw response in the background. On the UI thread,
 * JsonParser.parseRuns turns the response into AppInfo items, which are appended to the activity's
 * taskList.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import com.melvitec.integralwall.api.TaskListFetcher;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.utils.JsonParser;

class TaskLoadTask extends AsyncTask {

  final NewUserTaskActivity activity;

	TaskLoadTask(NewUserTaskActivity activity) {
	this.activity = activity;
}

protected String fetchTasks(String... params){
	
		  TaskListFetcher fetcher = new TaskListFetcher(activity);
		  String data = fetcher.fetchTaskList();
		  return data;
	}
		
	protected void showTasks(String data){
	    // Parsing runs here on the UI thread, and the records are appended to taskList without
	    // clearing it, so the list keeps whatever it already held.
	    List records = JsonParser.parseRuns("","ads",data);
	    for(int i =0;i<records.size();i++){
		      AppInfo item  = (AppInfo)records.get(i);
		      activity.taskList.add(item);
	      }   
	    activity.taskAdapter.notifyDataSetChanged();
	    // The list is shown and the progress bar hidden only after the adapter has been told about
	    // the new items.
	    activity.listView.setVisibility(View.VISIBLE);
	    activity.progressBar.setVisibility(View.GONE);
	}
		
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				activity.listView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Object doInBackground(Object... params) {
				return fetchTasks((String[])params);
			}
			
			@Override
			protected void onPostExecute(Object result) {
				showTasks((String)result);
			}
		}
