/*
 * Shows a list of new-user tasks for the Category passed in the "cate" extra, and sends a tapped
 * task either to a one-tap share on a social platform or to a detail screen. onCreate binds an
 * empty list to CategoryAdapter. It starts TaskLoadTask to fill that list only when the network is
 * available. onItemClick stores the tapped task in selectedItem before launching
 * MoreProfileActivity for a result, and onActivityResult reads that field to drop the finished
 * task. ShareSDK is started in onCreate and stopped in onDestroy.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.CategoryAdapter;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewUserTaskActivity extends ExitDialogActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button backButton;
    private TextView emptyView;
    ProgressBar progressBar;
    ListView listView;
    Category category;
    /**
     * Raw list of AppInfo rows. It is passed to the adapter and then changed in place, followed by
     * notifyDataSetChanged.
     */
    List taskList;
    /**
     * Set on every tap and read by onActivityResult. It stays null until the first tap.
     */
    AppInfo selectedItem;
    CategoryAdapter taskAdapter;

    /**
     * Picks the share content by comparing platformName with each platform's NAME constant. Every
     * matched branch appends the category's invite APK URL to the text. A name that matches no
     * branch gets only the site, the callbacks and the platform set below.
     */
    private void shareToPlatform(String platformName, String linkField) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        if (platformName.equals(TencentWeibo.NAME)) {
            oks.setText("挣钱宝官网 http://www.earnapp.example" + category.getInviteApkUrl());
        } else if (platformName.equals(Renren.NAME)) {
            oks.setTitle("挣钱宝官网");
            oks.setTitleUrl("http://www.earnapp.example");
            oks.setText("轻轻松松赚钱去。。。" + category.getInviteApkUrl());
            oks.setImageUrl(category.getCateIcon());
            oks.setComment("发现一个赚钱的好网站" + category.getInviteApkUrl());
        } else if (platformName.equals(SinaWeibo.NAME)) {
            oks.setText("挣钱宝官网 http://www.earnapp.example" + category.getInviteApkUrl());
        } else if (platformName.equals(WechatMoments.NAME)) {
            oks.setTitle("手机应用挣钱宝，轻松赚钱，亲测有效~~~");
            oks.setTitleUrl(category.getInviteApkUrl());
            oks.setSite("挣钱宝");
            oks.setText("点击下载挣钱宝应用" + category.getInviteApkUrl());
            oks.setUrl("http://" + AppConfig.serverHost + "/client/me.jsp?url=" + category.getInviteApkUrl());
            oks.setImageUrl("http://" + AppConfig.serverHost + "/images/zqb_icon.png");
        } else if (platformName.equals(QZone.NAME)) {
            oks.setTitle("挣钱宝官网");
            oks.setTitleUrl("http://www.earnapp.example");
            oks.setText("轻轻松松赚钱去。。。" + category.getInviteApkUrl());
            oks.setImageUrl(category.getCateIcon());
            oks.setComment("发现一个赚钱的好网站" + category.getInviteApkUrl());
        }

        oks.setShareContentCustomizeCallback(new ShareCustomizer(this));

        // Runs after the branches, so every platform gets the site, including the Moments branch,
        // which already set the same value.
        oks.setSite("挣钱宝");

        oks.setCallback(new ShareResultListener(this));

        // Targets this single platform, and show then runs the share.
        oks.setPlatform(platformName);
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode. Any RESULT_OK from a child removes
        // selectedItem, and the only request started here uses code 100.
        switch (resultCode) {
        case RESULT_OK:
            // The task was completed, so it leaves the list
            taskList.remove(selectedItem);

            // If remove found no match, for example because selectedItem is null, the list stays
            // as it was and this only redraws it.
            taskAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_newuser_task);

        // The caller must supply the Category as the Serializable "cate" extra, because every
        // share branch calls its getters.
        category = (Category) getIntent().getSerializableExtra("cate");
        backButton = (Button) findViewById(R.id.zqb_btn1_back);
        progressBar = (ProgressBar) findViewById(R.id.zqb_pb_main);
        listView = (ListView) findViewById(R.id.zqb_lv_body);
        emptyView = (TextView) findViewById(R.id.zqb_tv_empty);

        ShareSDK.initSDK(this);

        // Created empty before the adapter, so the list starts with no rows. Without a network
        // nothing loads and it stays empty.
        taskList = new ArrayList();
        if (AppUtils.isNetworkAvailable(this)) {
            TaskLoadTask task = new TaskLoadTask(this);
            task.execute(new String[0]);
        }

        taskAdapter = new CategoryAdapter(this, this, taskList);
        listView.setAdapter(taskAdapter);

        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The link and selectedItem come from the same position. The link value picks the branch,
        // e.g. "share_renren" leads to Renren.NAME, and any other value opens MoreProfileActivity.
        String linkField = ((AppInfo) taskList.get(position)).getAppUrl();
        selectedItem = (AppInfo) taskList.get(position);

        if ("share_qq_weibo".equals(linkField)) {
            shareToPlatform(TencentWeibo.NAME, linkField);
        } else if ("share_renren".equals(linkField)) {
            shareToPlatform(Renren.NAME, linkField);
        } else if ("share_sina_weibo".equals(linkField)) {
            shareToPlatform(SinaWeibo.NAME, linkField);
        } else if ("share_weixin".equals(linkField)) {
            shareToPlatform(WechatMoments.NAME, linkField);
        } else if ("share_qzone".equals(linkField)) {
            shareToPlatform(QZone.NAME, linkField);
        } else {
            Intent intent = new Intent();
            // The tapped AppInfo is sent under "myshare". Request code 100 brings the outcome back
            // to onActivityResult.
            intent.putExtra("myshare", selectedItem);
            intent.setClass(this, MoreProfileActivity.class);
            startActivityForResult(intent, 100);
        }
    }
}
