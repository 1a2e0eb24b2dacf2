/*
 * Password reset screen. bindViews looks up the two password fields, the error text and the
 * progress layout, and gives the submit button a PasswordSubmitListener. containsChinese reports
 * whether text holds any character from a fixed set of CJK and punctuation Unicode blocks.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;

import java.lang.Character.UnicodeBlock;

public class MoreSetpasswordActivity extends ExitDialogActivity {
	Button submitButton;
	EditText passwordEdit;
	EditText confirmEdit;
	LinearLayout progressLayout;
	ProgressDialog progressDialog;
	String password;
	TextView errorText;
	String confirmPassword;
	
	/**
	 * Matches by Unicode block, so besides ideographs it also accepts general punctuation such as
	 * an em dash and full-width forms such as full-width Latin letters. Each char is tested on its
	 * own, so a surrogate half of a supplementary character never matches.
	 */
	private boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Stops at the first matching char. An empty string gives false, and null throws a
     * NullPointerException.
     */
    public boolean containsChinese(String text) {
        boolean isChinese = false;
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++)
            if (isCjkChar(c[i])) {
                isChinese = true;
                break;
            }
        return isChinese;
    }
    
	protected void bindViews(){
		submitButton=(Button)findViewById(R.id.zqb_btn_Submit);
		passwordEdit=(EditText)findViewById(R.id.zqb_epassword);
		confirmEdit=(EditText)findViewById(R.id.zqb_Eaffirmepassword);
		progressLayout=(LinearLayout)findViewById(R.id.zqb_progressbar_layout);
		errorText=(TextView)findViewById(R.id.zqb_erroText);
		submitButton.setOnClickListener(new PasswordSubmitListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.zqb_resetpassword);
		  bindViews();
		  Button backButton=(Button)findViewById(R.id.zqb_btn_back);
		  backButton.setOnClickListener(new PasswordCloseListener(this));
	}
}
