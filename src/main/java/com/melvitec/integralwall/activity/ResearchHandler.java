/*
 * Updates the research screen from messages handled on this handler's thread. A message with what
 * 2 writes a response summary into one of four path labels. A message with what 5 sets the text of
 * one of four upload buttons. In both cases arg1 from 1 to 4 picks the target, and any other what
 * or arg1 value changes nothing.
 */
package com.melvitec.integralwall.activity;

import android.os.Handler;
import android.os.Message;

import com.melvitec.integralwall.utils.FileUploader;

class ResearchHandler extends Handler {
	final ResearchActivity researchActivity;
	
	ResearchHandler (final ResearchActivity researchActivity)
	{
		this.researchActivity = researchActivity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch(message.what){
		case 2:
			// The summary joins message.obj with FileUploader's elapsed seconds, read when the
			// message is handled rather than when it was sent.
			String tip = "\u54cd\u5e94\u4fe1\u606f\uff1a"+message.obj + "\n\u8017\u65f6\uff1a" + FileUploader.getElapsedSeconds() + "\u79d2";
			if(message.arg1 == 1){
				researchActivity.pic1Path.setText(tip);
			}else if(message.arg1 == 2){
				researchActivity.pic2Path.setText(tip);
			}else if(message.arg1 == 3){
				researchActivity.pic3Path.setText(tip);
			}else if(message.arg1 == 4){
				
				researchActivity.pic4Path.setText(tip);
			}
			break;
		case 5:
			// obj must be a CharSequence here, or the cast fails.
			if(message.arg1 == 1){
				researchActivity.uploadPic1.setText((CharSequence)message.obj);
			}else if(message.arg1 == 2){
				researchActivity.uploadPic2.setText((CharSequence)message.obj);
			}else if(message.arg1 == 3){
				researchActivity.uploadPic3.setText((CharSequence)message.obj);
			}else if(message.arg1 == 4){
				researchActivity.uploadPic4.setText((CharSequence)message.obj);
			}
			
			break;
		}
		super.handleMessage(message);
	}

}
