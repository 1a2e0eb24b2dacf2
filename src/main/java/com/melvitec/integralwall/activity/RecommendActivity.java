/*
 * Invite screen for the Category passed in the "cate" extra. It shows the category's icon, name
 * and intro, a fixed three-step guide, and two actions. The copy action puts the invite APK URL on
 * the clipboard. The share action opens a OnekeyShare that uses the same URL as title link, as
 * text and as the url parameter of the server's me.jsp page. ShareSDK is started in onCreate and
 * stopped in onDestroy. onCreateDialog builds a QR-code dialog whose buttons report to the same
 * onClick.
 */
package com.melvitec.integralwall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.ImageLoader;

public class RecommendActivity extends ExitDialogActivity implements View.OnClickListener {
    private RelativeLayout shareButton;
    private ImageView titleIcon;
    private Button backButton;
    private TextView inviteTitle;
    private TextView inviteTo;
    private TextView rulesTitle;
    private TextView shareTitle;
    private RelativeLayout copyApkButton;
    private Category category;
    private TextView titleInfo;
    private TextView shareStepText;
    private ImageLoader imageLoader;

    @Override
    public void onClick(View v) {
        // The back check is a separate if, so after finish the copy and share tests still run.
        // They cannot match, because the views differ.
        if (v == backButton) {
            this.finish();
        }
        if (v == copyApkButton) {

            // The older plain-text clipboard API: setText replaces whatever the clipboard held
            // before.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(category.getInviteApkUrl());

            Toast.makeText(this, "APK下载地址已复制", Toast.LENGTH_SHORT).show();
        } else if (v == shareButton) {
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle("手机应用挣钱宝，轻松赚钱，亲测有效~~~");
            oks.setTitleUrl(category.getInviteApkUrl());
            oks.setSite("挣钱宝");
            oks.setText("点击下载挣钱宝应用" + category.getInviteApkUrl());
            oks.setUrl("http://" + AppConfig.serverHost + "/client/me.jsp?url=" + category.getInviteApkUrl());
            oks.setImageUrl("http://" + AppConfig.serverHost + "/images/zqb_icon.png");
            oks.show(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_invite);

        ShareSDK.initSDK(this);
        imageLoader = new ImageLoader(this);
        // The Category must be present, because its icon, name and intro are used right below.
        category = (Category) getIntent().getSerializableExtra("cate");
        titleIcon = (ImageView) findViewById(R.id.zqb_titleicon);
        imageLoader.displayImage(category.getCateIcon(), titleIcon);

        backButton = (Button) findViewById(R.id.zqb_button_back);
        shareButton = (RelativeLayout) findViewById(R.id.zqb_btn_share);
        copyApkButton = (RelativeLayout) findViewById(R.id.zqb_btn_myshareapk);

        backButton.setOnClickListener(this);
        copyApkButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        inviteTitle = (TextView) findViewById(R.id.zqb_invite_title);
        titleInfo = (TextView) findViewById(R.id.zqb_titleinfo);
        inviteTitle.setText(category.getCateName());
        titleInfo.setText(category.getCateIntro());

        inviteTo = (TextView) findViewById(R.id.zqb_invite_to);
        shareStepText = (TextView) findViewById(R.id.zqb_shareStep);
        // Html.fromHtml turns each <br> into a line break, so the three steps appear on separate
        // lines.
        shareStepText.setText(Html
                .fromHtml("1.点击获取您独有的推广网址、APK地址；<br>2.通过微信、短信、微博、邮件等方式分享给好友，或者推广到QQ群、QQ空间、论坛、贴吧等网站<br>3.用户通过推广地址下载安装APK包并成功激活后你即可获得奖励"));

        rulesTitle = (TextView) findViewById(R.id.zqb_invite_rules_title);
        shareTitle = (TextView) findViewById(R.id.zqb_share_title);

        // setFakeBoldText draws the two headings bold through their Paint, with no bold typeface
        // needed.
        rulesTitle.getPaint().setFakeBoldText(true);
        shareTitle.getPaint().setFakeBoldText(true);

        // inviteTo is hidden whenever the running package name differs from
        // com.melvitec.integralwall, e.g. when built under another application id.
        String packgeName = getPackageName();
        if (!"com.melvitec.integralwall".equals(packgeName)) {
            inviteTo.setVisibility(View.GONE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // The content is the inflated QR-code layout, and touching outside the dialog dismisses
        // it.
        final Dialog dialog = new Dialog(this, R.layout.zqb_dialog_001);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.zqb_dialog_qrcode, null);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Button cancel = (Button) layout.findViewById(R.id.zqb_cancel);
        Button share = (Button) layout.findViewById(R.id.zqb_share);

        // Both dialog buttons send their clicks to this activity's onClick, which compares the
        // view against the screen's own buttons.
        cancel.setOnClickListener(this);
        share.setOnClickListener(this);

        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the initSDK call in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}
