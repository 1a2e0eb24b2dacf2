/*
 * Fetches one announcement in the background and shows it in MoreNewsActivity. Before the fetch it
 * hides the content and the refresh button behind the progress views. Afterwards it fills the
 * title, text and date views and swaps the visibility back. The fetcher's result is a map read by
 * key, and a key missing from it leaves the matching view with its old text.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.integralwall.api.AnnouncementFetcher;

import java.util.HashMap;

class NewsLoadTask extends AsyncTask {
    final MoreNewsActivity activity;
    private Context context;

    public NewsLoadTask(MoreNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        this.activity.refreshButton.setVisibility(View.GONE);
        this.activity.contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadNews((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showNews((HashMap) result);
    }

    protected HashMap loadNews(Integer... params) {
        AnnouncementFetcher fetcher = new AnnouncementFetcher(activity);
        // The page argument 1 is fixed; the Integer params passed to execute are ignored.
        return fetcher.fetchAnnouncements(1);
    }

    protected void showNews(HashMap result) {

        String title;
        String content;
        String date;

        if (result.containsKey("annTitle")) {
            title = (String) result.get("annTitle");
            this.activity.titleView.setText(title);
        }
        if (result.containsKey("annText")) {
            content = (String) result.get("annText");
            this.activity.contentView.setText(content);
        }
        if (result.containsKey("annDate")) {
            date = (String) result.get("annDate");
            this.activity.dateView.setText(date);
        }

        // Visibility is restored whatever the map held, so an empty map still brings back the
        // refresh button.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.refreshButton.setVisibility(View.VISIBLE);
        this.activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
