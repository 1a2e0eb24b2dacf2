/*
 * Runs off the main thread and times the use of a launched app before reporting a sign-in. It
 * records a start time, sleeps, then records an end time. It then scans the running processes for
 * the process name or package name taken from the item's download URL. Each sign-in outcome is
 * posted to the adapter's handler, with what 0 for success and 1 for failure, so the toast and
 * list update happen on the handler's thread.
 */
package com.melvitec.integralwall.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.melvitec.integralwall.api.SignInRequester;
import com.melvitec.integralwall.data.Category;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Waits the given number of seconds, then submits the sign-in for every
 * running process that matches the item's package or process name.
 */
class SignCheckThread extends Thread {
    final SignListAdapter adapter;
    private Context context;

    private String delaySeconds;

    private Category item;
    private int position;

    public SignCheckThread(SignListAdapter adapter, Context context, String delaySeconds, Category item,
                           int position) {
        super();
        this.adapter = adapter;
        this.context = context;
        this.delaySeconds = delaySeconds;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        // A null delay ends the thread at once, with no sign-in request and no message.
        if (delaySeconds == null || delaySeconds == "") {
            return;
        }
        try {
            // Both timestamps use this pattern and are passed as text to the sign-in request,
            // together bracketing the wait.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime = df.format(new Date());
            // A delay of "30" sleeps 30000 ms. Text that is not a whole number throws
            // NumberFormatException, which is caught below, so nothing is posted.
            Thread.sleep(1000L * Long.valueOf(delaySeconds));
            String endTime = df.format(new Date());
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                    .getRunningAppProcesses();
            Uri uri = Uri.parse(item.getCateDownUrl());
            String packageName = uri.getQueryParameter("pgname");
            String processName = uri.getQueryParameter("process_name");
            // Every matching entry triggers its own sign-in request and message. If one process
            // matches the process name and another matches the package name, the item is submitted
            // twice.
            for (int i = 0; i < procList.size(); i++) {
                if (procList.get(i).processName.equals(processName)
                        || procList.get(i).processName.equals(packageName)) {
                    if (new SignInRequester(context).signIn(item,
                            startTime, endTime)) {
                        Message message = new Message();
                        message.obj = item;
                        message.what = 0;
                        adapter.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = item;
                        message.what = 1;
                        adapter.handler.sendMessage(message);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
