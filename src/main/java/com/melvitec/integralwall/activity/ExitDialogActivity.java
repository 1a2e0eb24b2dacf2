/*
 * Base activity that takes over the first back-key press on some screens. The four secondary
 * screens send an exit broadcast instead of closing themselves. ViewPagerActivity first looks in
 * ViewPagerActivity.downloadItems for a downloaded app that is not yet installed and offers to
 * install it; if there is none, it asks the user to confirm leaving. Both prompts are AlertDialogs
 * with custom layouts, held in the dialog field.
 */
package com.melvitec.integralwall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;

public class ExitDialogActivity extends com.app.base.BaseActivity {

    /**
     * Holds whichever prompt was shown last; each show method overwrites it.
     */
    AlertDialog dialog;

    boolean exitRequested = false;

    protected void showExitConfirmDialog() {
        View layout = getLayoutInflater().inflate(R.layout.zqb_dialog_002, null);
        dialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show() so that it replaces the content the dialog window
        // receives when it is shown.
        dialog.show();

        dialog.getWindow().setContentView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.zqb_dl_content);
        Button okBtn = (Button) layout.findViewById(R.id.zqb_btnTag);
        Button cancelBtn = (Button) layout.findViewById(R.id.zqb_btnCancel);
        textView.setText("确定要离开吗？");
        okBtn.setOnClickListener(new KillProcessListener(this));
        cancelBtn.setOnClickListener(new DialogCancelListener(this));
    }

    protected void showInstallDialog(final Category item) {
        View layout = getLayoutInflater().inflate(R.layout.zqb_dialog_001, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        dialog.getWindow().setContentView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.zqb_dl_content);
        Button okBtn = (Button) layout.findViewById(R.id.zqb_confirm);
        Button cancelBtn = (Button) layout.findViewById(R.id.zqb_cancel);

        cancelBtn.setText("退出挣钱宝");

        textView.setText(Html.fromHtml("您下载的应用<font color='#F16900'>" + item.getCateName()
                + "</font>尚未安装，安装体验后可以获得奖励，现在安装吗？"));

        okBtn.setText("现在安装");
        // The item is stored as the button's tag. The listener is built with only the activity, so
        // the tag is how the chosen item reaches it.
        okBtn.setTag(item);
        okBtn.setOnClickListener(new InstallButtonListener(this));
        cancelBtn.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first down event of a back press is handled here. Auto-repeat events and other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // getLocalClassName gives the class name relative to the app package, which is why
            // these names start with "activity.".
            String currentActivityName = getLocalClassName();
            if (currentActivityName.equals("activity.NotifyActivity")
                    || currentActivityName.equals("activity.ExchMoreActivity")
                    || currentActivityName.equals("activity.UserinfoActivity")
                    || currentActivityName.equals("activity.MoreActivity")
                    ) {
                Intent exitIntent = new Intent();
                exitIntent.setAction(AppConfig.exitBroadcastAction);
                sendBroadcast(exitIntent);

                // Returning true consumes the key, so the default back behaviour of finishing this
                // activity does not run.
                return true;
            } else if (currentActivityName.equals("activity.ViewPagerActivity")) {

                // Offer to install an already downloaded app before leaving
                int index = 0;
                // The loop stops at the first item that qualifies, so at most one install prompt
                // appears. An empty list goes straight to the exit prompt.
                while (index < ViewPagerActivity.downloadItems.size()) {
                    Category downloadItem = (Category) ViewPagerActivity.downloadItems
                            .get(index);
                    if (downloadItem.getPageContent().equals("app")
                            && AppUtils.isApkDownloaded(downloadItem.getCateDownUrl())
                            && !AppUtils.getInstance(this)
                            .isPackageInstalled(downloadItem.getCatePkgName())) {
                        showInstallDialog(downloadItem);
                        return true;
                    }
                    index++;
                }

                showExitConfirmDialog();

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
