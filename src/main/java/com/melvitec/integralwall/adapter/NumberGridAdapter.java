/*
 * Draws a grid of numbered balls from 01 up to count, highlighting the numbers found in the
 * numbers list. Each cell is a new TextView, square and sized to a tenth of the screen width. Text
 * is dark red when colorType is "red" and dark blue otherwise. Selected balls get the
 * ballBackground drawable and white text, and the rest get a default ball.
 */
package com.melvitec.integralwall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.integralwall.R;

import java.text.DecimalFormat;
import java.util.List;

public class NumberGridAdapter extends BaseAdapter {
	private Context context;
	private int count;
	private List numbers;
	private int ballBackground;
	private String colorType;
	
	public NumberGridAdapter(Context context, int count, List numbers, int ballBackground, String colorType) {
		this.context = context;
		this.count = count;
		this.numbers = numbers;
		this.ballBackground = ballBackground;
		this.colorType = colorType;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = new TextView(context);
		// Cells are 1-based: position 0 shows "01", position 8 shows "09" and position 9 shows
		// "10".
		text.setText(new DecimalFormat("00").format(position+1));
		text.getPaint().setFakeBoldText(true);
		if (colorType.equals("red")) {
			text.setTextColor(Color.parseColor("#990000"));
		} else {
			text.setTextColor(Color.parseColor("#000099"));
		}
		text.setTextSize(16);
		int height = context.getResources().getDisplayMetrics().widthPixels / 10;
		text.setLayoutParams(new AbsListView.LayoutParams(height, height));
		text.setGravity(Gravity.CENTER);
		// contains receives a boxed Integer, so numbers must hold Integer values; a list of
		// strings such as "05" never matches.
		if (numbers.contains(position+1)) {
			text.setBackgroundResource(ballBackground);
			text.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			text.setBackgroundResource(R.drawable.id_defalut_ball);
		}
		
		return text;
	}

}
