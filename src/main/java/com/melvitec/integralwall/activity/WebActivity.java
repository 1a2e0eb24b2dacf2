/*
 * Shows one Category from the "cate" extra as a web task. onCreate fills the icon, names, intro
 * and invite text from it. onClick handles four buttons: back, opening the task URL in a browser,
 * emailing the task via an address dialog, and copying the URL to the clipboard. Every action
 * reads the same item, so the extra must be present before any view is set up.
 */
package com.melvitec.integralwall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.utils.ImageLoader;

public class WebActivity extends ExitDialogActivity implements View.OnClickListener{
	
   //封装好的具体产品信息
	Category item;
	
 //界面显示的各种控件
	private  Button backButton,signButton,copyButton,sendButton,actionButton,refreshButton;
	private TextView inviteTitleView,topTitleView,titleInfoView,yyInfoView;
	private ImageView iconView;
	ProgressDialog progressDialog;
	private ProgressBar progressBar;
	private ImageLoader imageLoader;
	
//事件监听器
	@Override
	public void onClick(View v) {
		if(v==backButton)
	    {this.finish();}
		 else if(v==signButton)
		{
		 	// The intro is toasted, then the URL is opened explicitly in the stock browser
		 	// activity. If that start throws, for example because that browser is not installed,
		 	// an implicit ACTION_VIEW lets the system pick a handler.
		 	Toast.makeText(this, item.getCateIntro(), Toast.LENGTH_SHORT).show();
		 	try{
	        Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(item.getCateUrl()));
	        intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
	        startActivity(intent);
	        }catch(Exception e)
	        {
	        	Intent intent = new Intent();
	 	        intent.setAction(Intent.ACTION_VIEW);
	 	        intent.setData(Uri.parse(item.getCateUrl()));
	 	       startActivity(intent);
	        }
		}
		else if(v==sendButton)
		{
            // The EditText goes into both the dialog and EmailSendClickListener, so the typed
            // address can be read when "发送" is tapped; the null negative listener only dismisses
            // the dialog.
            final EditText et = new EditText(this);  
			AlertDialog.Builder builder=new AlertDialog.Builder(this); 
	        builder.setTitle("邮件地址").setIcon(android.R.drawable.ic_dialog_info)    
	         .setMessage("请填写您的邮箱地址，我们会通过服务器发到您的邮箱。您可以在邮件中点击链接完成任务!")    
	         .setView(et)   
	         .setNegativeButton("取消", null);  
	        builder.setPositiveButton("发送", new EmailSendClickListener(this,et));  
	        builder.show();   
		}
		else if(v==copyButton)
		{

         // The toast is shown first, then the legacy android.text.ClipboardManager's setText
         // replaces the clipboard contents with the task URL.
         Toast.makeText(this,"地址已复制！",Toast.LENGTH_SHORT).show();
		 ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
	        cmb.setText(item.getCateUrl()); 

		}  
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_webwork);
		
		imageLoader=new ImageLoader(this);
		// Read from the launching intent; every later line dereferences it, so the activity can't
		// start without this extra.
		item=(Category)getIntent().getSerializableExtra("cate");
		
		//各种界面初始化
		backButton=(Button)findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		
		
		copyButton=(Button)findViewById(R.id.zqb_btn_copy);
		copyButton.setOnClickListener(this);
		
		sendButton=(Button)findViewById(R.id.zqb_btn_send);
		sendButton.setOnClickListener(this);
		
		signButton=(Button)findViewById(R.id.zqb_btn_sign);
		signButton.setOnClickListener(this);
	    iconView=(ImageView)findViewById(R.id.zqb_titleicon);
	    refreshButton=(Button)findViewById(R.id.zqb_btn_refresh);
	    progressBar=(ProgressBar)findViewById(R.id.zqb_tbar_progressBar);
	    
		 imageLoader.displayImage(item.getCateIcon(),iconView);
		//详情描述
		 inviteTitleView=(TextView)findViewById(R.id.zqb_invite_title);
		 topTitleView=(TextView)findViewById(R.id.zqb_toptv_title);
		 titleInfoView=(TextView)findViewById(R.id.zqb_titleinfo);
		 inviteTitleView.setText(item.getCateName());
		 topTitleView.setText(item.getCateName());
		 titleInfoView.setText(item.getCateIntro());
		 yyInfoView=(TextView)findViewById(R.id.zqb_yyinfo);
		 yyInfoView.setText(item.getInviteContent());
		 actionButton=(Button)findViewById(R.id.zqb_btn);
		 
		 actionButton.setOnClickListener(this);
		
		 // The generic action and refresh buttons from the layout are hidden on this screen.
		 actionButton.setVisibility(View.GONE);
		 refreshButton.setVisibility(View.GONE);
	}

	

}
