/*
 * Shows one task, passed in as a TaskInfo extra under "cate", and lets the user either upload up
 * to four screenshot images or submit an order number through a dialog. The task's URL field
 * decides which of the two panels is shown. Each of the four slots pairs a label view with a path
 * view. The label ("截图" or "上传") decides whether a click opens a picker or starts an upload, and
 * the path view's text is the only record of what was picked. Picked images come back through
 * onActivityResult, one at a time from the system picker (request codes 1–4) or as a batch from
 * ShowGroupImageActivity (request code 100). Uploads go through the shared FileUploader singleton,
 * and its StatusCallback replies are posted as Messages to a ResearchHandler.
 */
package com.melvitec.integralwall.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.TaskInfo;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.imagescan.ShowGroupImageActivity;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.ImageLoader;
import com.melvitec.integralwall.utils.StatusCallback;
import com.melvitec.integralwall.utils.FileUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResearchActivity extends ExitDialogActivity implements View.OnClickListener,StatusCallback{
	
	private TextView inviteTitle;
	private TextView topTitle;
	private TextView titleInfo;
	private TextView cateIntro;
	private TextView inviteContent;
	private ImageView titleIcon;
	private WebView researchWeb;
	private Button backButton;
	private Button uploadButton;
	private Button selectButton;
	private Button sendButton;
	TextView uploadPic1;
	TextView uploadPic2;
	TextView uploadPic3;
	TextView uploadPic4;
	TextView pic1Path;
	TextView pic2Path;
	TextView pic3Path;
	TextView pic4Path;
	/**
	 * Holds the four label views in slot order, so index 0 is slot 1; picPaths below must keep the
	 * same order, because the batch result pairs them by index.
	 */
	private List picViews=new ArrayList();
	private List picPaths=new ArrayList();
	
	private LinearLayout uploadMain;
	private LinearLayout sendMain;
	
	/**
	 * Read from the intent in onCreate; every later use assumes the "cate" extra was present.
	 */
	TaskInfo category;
	
	
	Dialog orderDialog;
	ProgressDialog progressDialog;
	
	public ImageLoader imageLoader;
	
	private UserPreferences userSession;
	private Uri imageUri;
	
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.zqb_btn_select:
			Intent intent=new Intent(this,ShowGroupImageActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.zqb_btn_upload:
			// Starts one upload for each slot whose path text is not "", using the slot number as
			// the pass code. Up to four uploads are started back to back on the one shared
			// uploader, and a slot with nothing picked is skipped.
			if(!pic1Path.getText().toString().equals(""))
				uploadImage(pic1Path.getText().toString(), 1);
			if(!pic2Path.getText().toString().equals(""))
				uploadImage(pic2Path.getText().toString(), 2);
			if(!pic3Path.getText().toString().equals(""))
				uploadImage(pic3Path.getText().toString(), 3);
			if(!pic4Path.getText().toString().equals(""))
				uploadImage(pic4Path.getText().toString(), 4);
			break;
		case R.id.zqb_upload_pic1:
			// The label is the slot's state. "截图" means nothing has been picked yet, so the system
			// picker opens with the slot number as its request code. "上传" is set after a pick and
			// uploads that slot's path. Any other label does nothing.
			if(uploadPic1.getText().equals("截图"))
				openImagePicker(1);
			else if(uploadPic1.getText().equals("上传"))
				uploadImage(pic1Path.getText().toString(), 1);
			break;
		case R.id.zqb_upload_pic2:
			if(uploadPic2.getText().equals("截图"))
				openImagePicker(2);
			else if(uploadPic2.getText().equals("上传"))
				uploadImage(pic2Path.getText().toString(), 2);
			break;
		case R.id.zqb_upload_pic3:
			if(uploadPic3.getText().equals("截图"))
				openImagePicker(3);
			else if(uploadPic3.getText().equals("上传"))
				uploadImage(pic3Path.getText().toString(), 3);
			break;
		case R.id.zqb_upload_pic4:
			if(uploadPic4.getText().equals("截图"))
				openImagePicker(4);
			else if(uploadPic4.getText().equals("上传"))
				uploadImage(pic4Path.getText().toString(), 4);
			break;
		case R.id.zqb_button_back:
			finish();
			break;
		case R.id.zqb_btn_send:
			{
				// Builds the order-number dialog. Its layout is set on the dialog's window after
				// show(), and both buttons get this activity; submit also gets the EditText so it
				// can read the entered number.
				View dialogContent = getLayoutInflater().inflate(
						R.layout.zqb_dialog_order, null);
				orderDialog=new Dialog(ResearchActivity.this,R.style.MyDialog);
				orderDialog.show();
				orderDialog.getWindow().setContentView(dialogContent);//设置内容布局  
				TextView dlTitle=(TextView)dialogContent.findViewById(R.id.zqb_dl_title);
				TextView dlContent=(TextView)dialogContent.findViewById(R.id.zqb_dl_content);
				dlTitle.setText("提交单号");
				// The dialog body shows the task description, not a fixed tip.
				dlContent.setText(category.getTaskDesc());
				Button submitButton=(Button) dialogContent.findViewById(R.id.zqb_btnTag);
				Button specButton=(Button) dialogContent.findViewById(R.id.zqb_btnCancel);
				EditText dlInfo=(EditText)dialogContent.findViewById(R.id.zqb_shopping_order);
				
				submitButton.setOnClickListener(new ResearchSubmitListener(this,dlInfo));
				specButton.setOnClickListener(new ResearchCancelListener(this));
			}
			break;
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userSession = new UserPreferences(this);
		imageLoader=new ImageLoader(this);	
		setContentView(R.layout.zqb_research);
		
		category=(TaskInfo) getIntent().getSerializableExtra("cate");
		
		backButton=(Button) findViewById(R.id.zqb_button_back);
		selectButton=(Button)findViewById(R.id.zqb_btn_select);
		uploadButton=(Button)findViewById(R.id.zqb_btn_upload);
		sendButton=(Button) findViewById(R.id.zqb_btn_send);
	
		titleIcon=(ImageView)findViewById(R.id.zqb_titleicon);
		// ImageLoader is given the task-type field to fill the title icon.
		imageLoader.displayImage(category.getTaskType(), titleIcon);
		inviteTitle=(TextView)findViewById(R.id.zqb_invite_title);
		topTitle=(TextView)findViewById(R.id.zqb_toptv_title);
		titleInfo=(TextView)findViewById(R.id.zqb_titleinfo);
		
		inviteTitle.setText(category.getTaskTag());
		topTitle.setText(category.getTaskTag());
		// Puts the reward in bold orange after a plus sign, followed by AppConfig.currencyName.
		// For example, a reward of "50" shows "+50" and then the currency name.
		titleInfo.setText(Html.fromHtml("奖励：<font color='#F16900'><b>+"+category.getTaskReward()+AppConfig.currencyName+"</b></font>"));
		
		cateIntro=(TextView)findViewById(R.id.zqb_cate_intro);
		inviteContent=(TextView)findViewById(R.id.zqb_invite_content);
		
		researchWeb=(WebView)findViewById(R.id.zqb_research_web);
		// The page body is only the task id wrapped in minimal HTML. It is loaded with the server
		// host as base URL, so relative references in that content resolve against that host.
		String data="<html>";
		  data +="<body>";
		  data+=category.getTaskId();
		  data +="</body>";
		  data +="</html>";
	
		  researchWeb.loadDataWithBaseURL("http://"+AppConfig.serverHost, data, "text/html", "UTF-8", null);
		
		uploadMain=(LinearLayout)findViewById(R.id.zqb_upload_main);
		sendMain=(LinearLayout)findViewById(R.id.zqb_send_main);
		// A task URL of "1" shows the upload panel and "2" shows the send panel; any other value
		// leaves both panels as the layout set them.
		if(category.getTaskUrl().equals("1"))
			uploadMain.setVisibility(View.VISIBLE);
		else if(category.getTaskUrl().equals("2"))
			sendMain.setVisibility(View.VISIBLE);

		uploadPic1=(TextView)findViewById(R.id.zqb_upload_pic1);
		uploadPic2=(TextView)findViewById(R.id.zqb_upload_pic2);
		uploadPic3=(TextView)findViewById(R.id.zqb_upload_pic3);
		uploadPic4=(TextView)findViewById(R.id.zqb_upload_pic4);
		picViews.add(uploadPic1);
		picViews.add(uploadPic2);
		picViews.add(uploadPic3);
		picViews.add(uploadPic4);
		// Every slot starts in the "截图" state, so its first click opens the picker.
		uploadPic1.setText("截图");
		uploadPic2.setText("截图");
		uploadPic3.setText("截图");
		uploadPic4.setText("截图");
		
		backButton.setOnClickListener(this);
		uploadPic1.setOnClickListener(this);
		uploadPic2.setOnClickListener(this);
		uploadPic3.setOnClickListener(this);
		uploadPic4.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		pic1Path=(TextView)findViewById(R.id.zqb_upload_pic1_path);
		pic2Path=(TextView)findViewById(R.id.zqb_upload_pic2_path);
		pic3Path=(TextView)findViewById(R.id.zqb_upload_pic3_path);
		pic4Path=(TextView)findViewById(R.id.zqb_upload_pic4_path);
		pic1Path.setOnClickListener(this);
		pic2Path.setOnClickListener(this);
		pic3Path.setOnClickListener(this);
		pic4Path.setOnClickListener(this);
		// Same order as picViews, so index i of both lists is slot i+1.
		picPaths.add(pic1Path);
		picPaths.add(pic2Path);
		picPaths.add(pic3Path);
		picPaths.add(pic4Path);
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * Asks for any image through ACTION_GET_CONTENT. The slot number (1–4) is returned as the
	 * request code, which routes the result to the right slot; it must never equal 100, the code
	 * used for the batch picker.
	 */
	private void openImagePicker(int passCode){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, passCode);
	}
	
	/**
	 * Created with this activity; it receives what=2 messages from notifyResult and what=5
	 * messages from notifyMessage.
	 */
	private Handler handler=new ResearchHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK is handled, so a cancelled pick leaves every slot as it was. super is
		// called in every case.
		if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                	applyPickedImage(requestCode, data, pic1Path, uploadPic1);
                	break;
                case 2:
                	applyPickedImage(requestCode, data, pic2Path, uploadPic2);
                	break;
                case 3:
                	applyPickedImage(requestCode, data, pic3Path, uploadPic3);
                	break;
                case 4:
                	applyPickedImage(requestCode, data, pic4Path, uploadPic4);
                	break;
                case 100:
                	ArrayList<String> paths=data.getStringArrayListExtra("paths");
                	if(paths!=null && paths.size() > 0){
                		// Uses at most four paths. With six paths, the first four fill slots 1–4.
                		// With two paths, slots 1–2 are filled and slots 3–4 keep whatever they
                		// held.
                		int picsize=paths.size() < 4 ? paths.size() : 4 ;
                		
                		for(int i=0;i< picsize;i++)
                			showPickedPath(paths.get(i), (TextView) picPaths.get(i), (TextView) picViews.get(i));
                	}
            }
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Turns the picked content URI into a file path by reading the MediaStore DATA column of the
	 * first row. The path is accepted only if it ends in .png, .PNG, .jpg or .JPG, so ".jpeg" or
	 * ".Png" is rejected with a toast. On success the path goes into the slot's path view and the
	 * label switches to "上传".
	 */
	private void applyPickedImage(int requestCode, Intent data, TextView pic, TextView uploader) {
		if (data != null) {
		    //得到照片的uri
		    this.imageUri = data.getData();
		    if (imageUri != null) {
		    	String path = null;
            	String[] proj = { MediaStore.Images.Media.DATA };
            	Cursor cursor = this.managedQuery(imageUri, proj, null, null, null); 
            	if (cursor != null) {
                	int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                	cursor.moveToFirst(); 
                	path=cursor.getString(column_index);
                	try {
                		// The cursor is closed here only below API 14; any failure while parsing
                		// the SDK string is swallowed, so the chosen path is kept either way.
                		if (Integer.parseInt(Build.VERSION.SDK) < 14){ 
                			cursor.close();
                		}
                	}catch (Exception e) {
                	}
            	}
            	if(path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
            		pic.setText(path);
            	    uploader.setText("上传");
            	}else
            		Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
		    }else {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
		    }
		}else {
    		Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
        }
	}
	
	/**
	 * Batch picks skip the MediaStore lookup and the extension check; each path is shown as it was
	 * returned.
	 */
	private void showPickedPath(String path, TextView pic, TextView uploader){
		pic.setText(path);
	    uploader.setText("上传");
	}
	
	@Override
	public void notifyResult(int result, String message, int action) {
    	// Packs the upload result into a what=2 message (arg1 action, arg2 result, obj message
    	// text), so the ResearchHandler applies it rather than this callback.
    	Message msg=Message.obtain();
		msg.what=2;
		msg.arg1=action;
		msg.arg2=result;
		msg.obj=message;
		handler.sendMessage(msg);
	}
	
	@Override
	public void notifyMessage(String message, int result) {
		// Packs a message into what=5 with the result code in arg1, for the ResearchHandler.
		Message msg=Message.obtain();
		msg.what=5;
		msg.arg1=result;
		msg.obj=message;
		handler.sendMessage(msg);
	}

	@Override
	public void notifyCode(int result) {
		
	}

	/**
	 * Sets this activity as the callback on the shared uploader each time, so the latest caller
	 * receives results. It posts the file under form field "img" with user id, session id, the
	 * task status as "surId", the tag as "title" and the reward as "points". The pass code
	 * identifies the slot.
	 */
	private void uploadImage(String path, int passCode){
		 String apiUrl="http://"+AppConfig.surunUploadUrl;
		 FileUploader uploader=FileUploader.getInstance();
		 uploader.setCallback(this);
		 Map params=new HashMap();
		 params.put("userId", userSession.getUserId());
		 params.put("sid", userSession.getSessionId());
		 params.put("surId", category.getTaskStatus());
		 params.put("title", category.getTaskTag());
		 params.put("points", category.getTaskReward());
		 uploader.upload(path, "img", apiUrl, params, passCode);
	}
	
}
