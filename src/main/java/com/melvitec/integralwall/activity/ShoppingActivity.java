/*
 * Shows a shopping-rebate entry for a Category passed in as "cate": its name, intro and HTML
 * description. The sign button opens the category's page-icon field as a link in a viewer. The
 * send button opens an order-number dialog whose buttons use ShoppingSubmitListener and
 * ShoppingCancelListener.
 */
package com.melvitec.integralwall.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;

public class ShoppingActivity extends ExitDialogActivity implements View.OnClickListener {
	private Button backButton;
	private Button extraButton;
	private Button sendButton;
	private Button signButton;
	private Button copyButton;
	private Button refreshButton;
	private ProgressBar progressBar;
	private TextView titleView;
	private TextView subtitleView;
	private TextView infoView;
	private TextView descView;
	
	ProgressDialog progressDialog;

	private ImageView icon;

	Dialog orderDialog;
	
	private Category productInfo;
	
	public void onClick(View view) {
		if(view==backButton){
			finish();
		}else if(view==signButton){
			 // Tries a direct VIEW intent first. If starting it throws, for example because no app
			 // handles the link, it falls back to a chooser with the same URI.
			 Intent intent;  
	        try {  
	            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(productInfo.getPageIcon()));  
                startActivity(intent);  
	        } catch (Exception e) {  
                Intent in = new Intent();  
                in.setAction(Intent.ACTION_VIEW);  
                in.setData(Uri.parse(productInfo.getPageIcon()));  
                startActivity(Intent.createChooser(in, null));  
	        }  
		}
		else if(view==sendButton){
			View dialogContent = getLayoutInflater().inflate(
					R.layout.zqb_dialog_order, null);
			// Same dialog layout as the research screen, but with a fixed rebate tip instead of a
			// task description.
			orderDialog=new Dialog(this,R.style.MyDialog);
			orderDialog.show();
			orderDialog.getWindow().setContentView(dialogContent);//设置内容布局  
			TextView dlTitle=(TextView)dialogContent.findViewById(R.id.zqb_dl_title);
			TextView dlContent=(TextView)dialogContent.findViewById(R.id.zqb_dl_content);
			dlTitle.setText("购物返利");
			String tip="只要通过导航链接购物就能返钱哦。购物后，需要把订单编号提交，数据匹配上会自动返钱哦";
			dlContent.setText(tip);
			Button submitButton=(Button) dialogContent.findViewById(R.id.zqb_btnTag);
			Button specButton=(Button) dialogContent.findViewById(R.id.zqb_btnCancel);
			EditText dlInfo=(EditText)dialogContent.findViewById(R.id.zqb_shopping_order);
			
			// The submit listener gets the EditText so it can read the order number that was typed
			// in.
			submitButton.setOnClickListener(new ShoppingSubmitListener(this,dlInfo));
			specButton.setOnClickListener(new ShoppingCancelListener(this));
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zqb_webwork);
		productInfo=(Category) getIntent().getSerializableExtra("cate");
		
		backButton=(Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		
		copyButton=(Button) findViewById(R.id.zqb_btn_copy);
		copyButton.setOnClickListener(this);
		
		sendButton=(Button) findViewById(R.id.zqb_btn_send);
		sendButton.setOnClickListener(this);
		
		signButton=(Button) findViewById(R.id.zqb_btn_sign);
		signButton.setOnClickListener(this);
		
		icon=(ImageView)findViewById(R.id.zqb_titleicon);
		icon.setImageResource(R.drawable.zqb_order);
		
		refreshButton=(Button)findViewById(R.id.zqb_btn_refresh);
		progressBar=(ProgressBar)findViewById(R.id.zqb_tbar_progressBar);
		titleView=(TextView)findViewById(R.id.zqb_invite_title);
		subtitleView=(TextView)findViewById(R.id.zqb_toptv_title);
		infoView=(TextView)findViewById(R.id.zqb_titleinfo);
		titleView.setText(R.string.tab_shopping);
		subtitleView.setText(productInfo.getCateName());
		infoView.setText(productInfo.getCateIntro());
		
		descView=(TextView)findViewById(R.id.zqb_yyinfo);
		// The invite content is rendered as HTML, so tags in it are shown as formatting.
		descView.setText(Html.fromHtml(productInfo.getInviteContent()));
		extraButton=(Button)findViewById(R.id.zqb_btn);
		extraButton.setOnClickListener(this);
		// The extra and refresh buttons are hidden on this screen.
		extraButton.setVisibility(View.GONE);
		
		refreshButton.setVisibility(View.GONE);
	}
}
