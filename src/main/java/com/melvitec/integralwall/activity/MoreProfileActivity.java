/*
 * Edit form for the user's profile. It fills the user ID label and the nickname, phone, Alipay,
 * Tennum, QQ and email fields from UserPreferences. It then hands the OK, cancel and back buttons
 * to separate listeners built on this activity. The edit fields are package-visible, so those
 * listeners can read them. An AppInfo from the "myshare" extra is kept in shareInfo.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.AppInfo;
import com.melvitec.integralwall.data.UserPreferences;

public class MoreProfileActivity extends ExitDialogActivity {
	EditText nickNameEdit;
	EditText phoneEdit;
	EditText alipayEdit;
	EditText tenNumEdit;
	EditText qqEdit;
	EditText emailEdit;
	private EditText passwordEdit;
	private TextView passwordLabel;
	private LayoutInflater inflater;
	private CheckBox pushCheckBox;
	ProgressDialog progressDialog;
	AppInfo shareInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.zqb_userinfo_setting);
		  UserPreferences userDB = new UserPreferences(this);
		  // getSerializableExtra returns null when "myshare" is absent, so shareInfo may be null.
		  shareInfo=(AppInfo)getIntent().getSerializableExtra("myshare");
		  inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		  TextView namelable=(TextView)findViewById(R.id.zqb_toptv_title);
		  // The title comes from the more_profile string resource rather than from the layout.
		  namelable.setText(getResources().getString(R.string.more_profile));
		  TextView usertext=(TextView)findViewById(R.id.zqb_tv_userid);
		  usertext.setText(userDB.getUserId());
		  nickNameEdit=(EditText)findViewById(R.id.zqb_et_Profile_NickName);
		  phoneEdit=(EditText)findViewById(R.id.zqb_Et_Profile_sjnum);
		  alipayEdit=(EditText)findViewById(R.id.zqb_et_Profile_Alipay);
		  tenNumEdit=(EditText)findViewById(R.id.zqb_et_Profile_Tennum);
		  qqEdit=(EditText)findViewById(R.id.zqb_et_Profile_QQ);
		  emailEdit=(EditText)findViewById(R.id.zqb_et_Profile_Email);
		  passwordEdit=(EditText)findViewById(R.id.zqb_et_Profile_password);
		  passwordLabel=(TextView)findViewById(R.id.zab_tv_pwd);
		  ImageView leveImage = (ImageView) findViewById(R.id.zqb_img_point);
		  pushCheckBox=(CheckBox)findViewById(R.id.zqb_cb_push);
		  // Only these six fields are prefilled. The password field, its label, the level image
		  // and the push checkbox are looked up but keep what the layout defines.
		  nickNameEdit.setText(userDB.getNickname());
		  phoneEdit.setText(userDB.getPhone());
		  alipayEdit.setText(userDB.getAlipay());
		  tenNumEdit.setText(userDB.getTennum());
		  qqEdit.setText(userDB.getQq());
		  emailEdit.setText(userDB.getEmail());
		  Button okButton =(Button)findViewById(R.id.zqb_Button_OK);
		  // OK goes to ProfileUpdateListener, while cancel and back each get their own close
		  // listener.
		  okButton.setOnClickListener(new ProfileUpdateListener(this));
		  View cancelButton=findViewById(R.id.zqb_Button_Cancel);
		  cancelButton.setOnClickListener(new ProfileCloseListener(this));
		  Button backButton=(Button)findViewById(R.id.zqb_button_back);
		  backButton.setOnClickListener(new ProfileBackListener(this));
	}
}
