/*
 * Runs the version check off the main thread and turns its outcome into a Message for
 * MoreActivity.updateHandler. doInBackground asks VersionFetcher for the latest version info.
 * onPostExecute then runs on the UI thread, compares that info with the installed version name and
 * fills activity.extras with the texts for the update prompt. The message's what code tells the
 * handler which case occurred: 0 for no result, 1 for a newer version, 2 for up to date.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.integralwall.api.VersionFetcher;
import com.melvitec.integralwall.data.MessageInfo;
import com.melvitec.integralwall.utils.AppUtils;

class CheckUpdateTask extends AsyncTask {
    final MoreActivity activity;
    private Context context;

    public CheckUpdateTask(MoreActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.checkForUpdate((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleUpdateResult((MessageInfo) result);
    }

    /**
     * This network call runs on the background thread. A null return reaches handleUpdateResult
     * and is sent as what 0.
     */
    protected MessageInfo checkForUpdate(String... params) {
        VersionFetcher versionFetcher = new VersionFetcher(context);
        return versionFetcher.fetchVersion(0);
    }

    protected void handleUpdateResult(MessageInfo result) {
        super.onPostExecute(result);

        Message msg = new Message();
        // A fresh bundle is made on every run, so update fields from an earlier run never reach a
        // later message. The bundle stays on activity.extras after it is sent.
        this.activity.extras = new Bundle();

        if (result == null) {
            msg.what = 0;
            msg.setData(this.activity.extras);
            this.activity.updateHandler.sendMessage(msg);
        } else if (UpdateCheckTask.compareVersions(result.getContent(), AppUtils.getInstance(context).getVersionName()) > 0) {
            this.activity.extras.putString("result", "ok");
            this.activity.extras.putString("updateNo", "发现新版本(V"
                    + result.getContent() + ")");
            this.activity.extras.putString("updateDate", "发布日期："
                    + result.getDate());
            this.activity.extras.putString("updateUrl", result
                    .getUrl());
            this.activity.extras.putString("updateIntro", result
                    .getTitle());
            this.activity.extras.putString("updateTitle", "马上升级");
            msg.what = 1;
            msg.setData(this.activity.extras);
            this.activity.updateHandler.sendMessage(msg);
        } else {
            msg.what = 2;
            msg.setData(this.activity.extras);
            this.activity.updateHandler.sendMessage(msg);
        }
    }
}
