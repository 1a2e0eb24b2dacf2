/*
 * Clears the app cache through CacheUtils. When MoreActivity's push checkbox is ticked, it also
 * deletes the files ending in .apk (case-sensitive) from the app storage directory. It closes
 * dialog 11 afterwards in either case.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

import com.melvitec.integralwall.utils.CacheUtils;
import com.melvitec.integralwall.utils.AppConfig;

import java.io.File;

class ClearCacheListener implements View.OnClickListener {
    final MoreActivity activity;

    ClearCacheListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CacheUtils.clearCache(this.activity);
        File[] apkFiles;
        if (this.activity.pushCheckBox.isChecked()) {
            apkFiles = new File(AppConfig.storageDir + AppConfig.storageDirName).listFiles();
            // listFiles returns null when the directory is missing or cannot be read, and then
            // nothing is deleted.
            if (apkFiles != null) {
                for (int j = 0; j < apkFiles.length; j++) {
                    File tmp = apkFiles[j];
                    if (tmp.getName().endsWith(".apk")) {
                        tmp.delete();
                    }
                }
            }
        }

        this.activity.removeDialog(11);
    }
}
