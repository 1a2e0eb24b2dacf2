/*
 * Lets the user pick a double-colour-ball bet: six or more red numbers from 1–33 and one or more
 * blue numbers from 1–16. Numbers are chosen by tapping the grids, by the per-colour random
 * buttons, by a full random pick or by shaking the device. The selections live in the redBalls and
 * blueBalls lists, which are handed to the two grid adapters, so each change to a list is followed
 * by notifyDataSetChanged and updateNotice. countBets gives the bet count, and one free bet is
 * taken off the cost when the offer's progress is 0. submitBet checks the selection and the
 * balance before showing the confirmation dialog, whose buttons pass control to SubmitBetListener
 * or CancelBetListener.
 */
package com.melvitec.integralwall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.NumberGridAdapter;
import com.melvitec.integralwall.bitmap.display.MyGridView;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.OfferInfo;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.ImageLoader;
import com.melvitec.integralwall.utils.ShakeDetector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 双色球下注界面
 */
public class LotteryActivity extends ExitDialogActivity implements OnClickListener {
	/**
	 * 1 when the offer's progress is 0, else 0; it is subtracted from the bet count before
	 * multiplying by the unit price, so one bet of an unplayed offer costs nothing.
	 */
	int freeBets;
	/**
	 * Selected red numbers as boxed Integers; the same list object is given to redAdapter, so it
	 * is changed in place with clear and add, and replacing it would leave the adapter holding the
	 * old list.
	 */
	List redBalls;
	List blueBalls;
	private MyGridView redGrid;
	private GridView blueGrid;
	/**
	 * Built by submitBet as space-prefixed two-digit numbers, for example " 16".
	 */
	StringBuffer blueText ;
	StringBuffer redText;
	private Button randomRedButton;
	private Button randomBlueButton;
	private NumberGridAdapter redAdapter;
	private NumberGridAdapter blueAdapter;
	private SensorManager sensorManager;
	private ShakeDetector shakeListener;
	private Button editButton;
	private Button backButton;
	private Button closeButton;
	private Button deleteButton;
	private TextView noticeText;
	private Category category;
	OfferInfo bet;

	/**
	 * Recursive n!, for example factorial(6) = 720; a negative argument throws, which is what
	 * happens if countBets runs with fewer than six reds.
	 */
	private long factorial(int number) {
		if (number > 1)
			return number * factorial(number - 1);
		else if (number == 1 || number == 0)
			return 1;
		else
			throw new IllegalArgumentException("num >= 0");
	}

	/**
	 * 更新底部的提示信息
	 */
	final void updateNotice() {
		String html=null;
		String text;
		
		// Progress 0 means the free bet is still available, so a red line announcing it comes
		// before the yellow status text.
		if(bet.getProgress()==0){
			text = "<font color='red'>你可以免费投一注</font><br>"
							+ "<font color='yellow'>";
		}else{
			text ="<font color='yellow'>";
		}
		
		// 未选择的小球数=6-已选择的小球数
		if (redBalls.size() < 6) {
			text =text +  "您还需要选择" + (6 - redBalls.size()) + "个红球";
		} else if (blueBalls.size() == 0) {
			text =text +   "您还需要选择1个蓝球";
		} else {
			// Reached only with at least six reds and one blue, so countBets has valid input; for
			// example 7 reds and 2 blues give 14 bets, and with a free bet the cost is 13 times
			// bet.getCount().
			text =text + "共" + " " + countBets() + " 注"+" "+(countBets()-freeBets)*bet.getCount()+AppConfig.currencyName;
		}
		 html = text + "</font>";
		
		// The text is HTML so the font colours and line break render; Html.fromHtml turns it into
		// styled text.
		noticeText.setText(Html.fromHtml(html));
	}

	/**
	 * 计算下注的注数
	 */
	final int countBets() {

		int red = redBalls.size();
		// Number of six-red combinations, red! / (6! · (red−6)!); for example 8 reds give 40320 /
		// (720 · 2) = 28. At least six reds are required, since factorial(red − 6) throws for a
		// negative argument.
		int times = (int) (factorial(red) / (factorial(6) * factorial(red - 6)));

		int blue = blueBalls.size();
		// Each red combination pairs with each blue, so 28 combinations with 2 blues make 56 bets.
		return times * blue;
	}

	/**
	 * 双色球的随机选号
	 */
	final void randomPick() {
		Random random = new Random();
		redBalls.clear();
		blueBalls.clear();
		// Draws until six distinct values are held; contains compares the boxed Integer values, so
		// a repeated draw is discarded and drawn again.
		while (redBalls.size() < 6) {
		    int number = random.nextInt(33) + 1;
		    if (!redBalls.contains(number)) {
		        redBalls.add(number);
		    }
		}
		
		// Exactly one blue is picked, in 1..16.
		int number = random.nextInt(16) + 1;
		blueBalls.add(number);
		
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
		updateNotice();
	}

	// 重写退出对话框方法并定义对话框功能
	@Override
	protected void showExitConfirmDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.zqb_dialog_002, null);
		// Builds a custom-layout confirmation in place of the inherited exit dialog; show() comes
		// before setContentView so the custom view replaces the content the AlertDialog installs
		// when shown.
		betDialog = new AlertDialog.Builder(this).create();
		betDialog.show();
		betDialog.getWindow().setContentView(dialogView);
		TextView contentText = (TextView) dialogView
				.findViewById(R.id.zqb_dl_content);

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.zqb_btnTag);
		Button cancelButton = (Button) dialogView
				.findViewById(R.id.zqb_btnCancel);

		// Shows the balance from bet.getReward() and the same cost formula used by updateNotice
		// and submitBet, so the three must stay in step.
		final StringBuffer me = new StringBuffer()
				.append("当前余额：" + "<font color='red'>"
						+ bet.getReward()
						+"</font>"+ AppConfig.currencyName).append("<br><br>")
                .append("本次共 "+"<font color='red'> "+countBets()+"</font>"+ " 注 " +"<font color='red'>"+((countBets()-freeBets)*bet.getCount())+"</font>" +AppConfig.currencyName).append("<br><br>").append("确定投注吗?");

		contentText.setText(Html.fromHtml(me.toString()));

		// Each listener is constructed with this activity.
		confirmButton.setOnClickListener(new SubmitBetListener(this));
		cancelButton.setOnClickListener(new CancelBetListener(this));
	}

	/**
	 * 重置下注，全部小球置回
	 */
	public void reset() {
		// Clears both selections in place; the notice then asks for six reds again.
		redBalls.clear();
		blueBalls.clear();
		updateNotice();
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
	}

	public void submitBet() {
		// Both incomplete cases show the same toast asking for one full bet.
		if (redBalls.size() < 6){
			Toast.makeText(this, "需要选择一注", Toast.LENGTH_SHORT).show();
		} else if (blueBalls.size() < 1){
			Toast.makeText(this, "需要选择一注", Toast.LENGTH_SHORT).show();
		} else {
			// Pads each number to two digits, so 7 becomes "07" and redText reads like " 03 07 12
			// 19 25 31".
			DecimalFormat format= new DecimalFormat("00");
			redText=new StringBuffer();
			for (Object ball : redBalls) {
				redText.append(" ").append(format.format(ball));
			}
			Log.i("",redText.toString());
			blueText=new StringBuffer();
			for (Object ball : blueBalls) {
				blueText.append(" ").append(format.format(ball));
			}
			// Opens the confirmation only if the payable bets fit the balance: for example 14 bets
			// with one free at 2 per bet cost 26, which is refused when the reward is 25.
			if((countBets()-freeBets)*bet.getCount()>bet.getReward()){
				Toast.makeText(LotteryActivity.this, "余额不足,请减少注数!", Toast.LENGTH_SHORT).show();
			}else{
				showExitConfirmDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Random random = new Random();
		// Dispatches by view id; the edit button submits, close does a full random pick, delete
		// resets and back finishes.
		switch (v.getId()) {
		// Re-picks only the reds and leaves the blue selection untouched.
		case R.id.ii_ssq_random_red:
			redBalls.clear();
			while (redBalls.size() < 6) {
			    int number = random.nextInt(33) + 1;
			    if (!redBalls.contains(number)) {
			        redBalls.add(number);
			    }
			}
			redAdapter.notifyDataSetChanged();
			updateNotice();
			break;
		case R.id.ii_ssq_random_blue:
			blueBalls.clear();
			int number = random.nextInt(16) + 1;
			blueBalls.add(number);
			blueAdapter.notifyDataSetChanged();
			updateNotice();
			break;
		case R.id.zqb_text_button_edit:
			submitBet();
			break;
		case R.id.zqb_text_button_close:
			randomPick();
			break;
		case R.id.zqb_button_back:
			finish();
			break;
		case R.id.zqb_btn_delete:
			reset();
			break;
		}
	}

	private ImageLoader imageLoader;
	private ImageView titleIcon;
	private TextView titleText;
	private TextView infoText;
	AlertDialog betDialog;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.il_playssq);
		imageLoader=new ImageLoader(this);
		// Both extras are read without checks, so the launching intent must supply a Category
		// under "cate" and an OfferInfo under "bet".
		category = (Category) getIntent().getSerializableExtra("cate");
		bet = (OfferInfo) getIntent().getSerializableExtra("bet");

		if(bet.getProgress()==0){
			 freeBets = 1;
		}else{
			 freeBets = 0;
		}
		
		// 标题部分
		titleIcon=(ImageView) findViewById(R.id.zqb_titleicon);
		titleText = (TextView) findViewById(R.id.zqb_invite_title);
		infoText = (TextView) findViewById(R.id.zqb_titleinfo);
		imageLoader.displayImage(category.getCateIcon(), titleIcon);
		// The title shows the category name and the issue number from bet.getTag(); the info line
		// shows bet.getUrl() as the end time.
		titleText.setText(category.getCateName()+" 第"+bet.getTag()+"期    ");
		infoText.setText("结束时间："+bet.getUrl());		
		
		// 双色球的红球和蓝球选图区域
		redGrid = (MyGridView) findViewById(R.id.ii_ssq_red_number_container);
		blueGrid = (GridView) findViewById(R.id.ii_ssq_blue_number_container);
		// 双色球底部的提示信息区域
		noticeText = (TextView) findViewById(R.id.zqb_ssq_bottom_notice);
		// 随机选择红球/蓝球的按钮
		randomRedButton = (Button) findViewById(R.id.ii_ssq_random_red);
		randomBlueButton = (Button) findViewById(R.id.ii_ssq_random_blue);

		editButton = (Button) findViewById(R.id.zqb_text_button_edit);
		backButton = (Button) findViewById(R.id.zqb_button_back);
		closeButton = (Button) findViewById(R.id.zqb_text_button_close);
		deleteButton = (Button) findViewById(R.id.zqb_btn_delete);

		// The lists must exist before the adapters are built, since each adapter receives its list
		// here.
		redBalls = new ArrayList();
		blueBalls = new ArrayList();
		
		// 33 red and 16 blue cells, matching the random ranges 1..33 and 1..16.
		redAdapter = new NumberGridAdapter(this,
				33, redBalls, R.drawable.id_redball, "red");
		blueAdapter = new NumberGridAdapter(this,
				16, blueBalls, R.drawable.id_blueball, "blue");

		redGrid.setAdapter(redAdapter);
		blueGrid.setAdapter(blueAdapter);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		randomRedButton.setOnClickListener(this);
		randomBlueButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		// The red grid is a MyGridView that takes an action-up listener, while the blue grid uses
		// the standard item click.
		redGrid.setOnActionUpListener(new GridBallClickListener(this));
		blueGrid.setOnItemClickListener(new BallItemClickListener(this));
	}

	@Override
	public void onPause() {
		// Removes the shake listener created in onResume so accelerometer events stop while
		// paused.
		sensorManager.unregisterListener(shakeListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Every resume clears the selection; reset also calls updateNotice, so the notice is
		// refreshed twice.
		updateNotice();
		reset();
		
		// A new listener is created on each resume and registered at the fastest sensor rate;
		// onPause removes it.
		shakeListener = new LotteryShakeListener(this, this);
		sensorManager.registerListener(shakeListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		super.onResume();
	}
}
