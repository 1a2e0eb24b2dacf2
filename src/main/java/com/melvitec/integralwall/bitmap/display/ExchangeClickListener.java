/*
 * Handles a tap on an exchange row; the tapped Exchange arrives through the view's tag. In mode
 * "0" it opens ExchMoreListActivity with that item. In any other mode it subtracts the locked
 * amount from the balance, both stored on the list as strings. If enough remains, it opens a
 * quantity dialog whose confirm and cancel buttons get their own listeners; otherwise it shows a
 * toast.
 */
package com.melvitec.integralwall.bitmap.display;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.activity.ExchMoreListActivity;
import com.melvitec.integralwall.data.Exchange;

class ExchangeClickListener
	implements View.OnClickListener
{
	final ExchangeListView exchangeList;

	ExchangeClickListener(ExchangeListView exchangeList)
	{
		super();
		this.exchangeList = exchangeList;
	}

	@Override
	public void onClick(View view)
	{
		// ExchangeListView.setitem sets the Exchange tag on each row it builds, so this cast holds
		// for those rows.
		Exchange item = (Exchange)view.getTag();
		// 判断兑换方式，是固定方式还是不固定方式，如果是不固定，计算账户余额是否可以兑换
		if(exchangeList.exchMode.equals("0")) {
			// 跳转到具体的兑换列表
			Intent intent = new Intent(exchangeList.context, ExchMoreListActivity.class);
			intent.putExtra("exch", item);
			exchangeList.context.startActivity(intent);
		} else {
			// Float.parseFloat throws on a null or non-numeric string, so balance and lockedAmount
			// must be set by bind or BalanceTask before a tap.
			Float balance = Float.parseFloat(exchangeList.balance);
			Float lockedAmount = Float.parseFloat(exchangeList.lockedAmount);
			Float rest = balance - lockedAmount;
			Float exchangeAmount = item.getExchangeAmount();
			// For example, balance "100" and locked "30" leave 70; an amount of 80 gives the
			// toast. An amount exactly equal to the rest opens the dialog.
			if(rest < exchangeAmount) {
				Toast.makeText(exchangeList.context, "余额不足！", Toast.LENGTH_SHORT).show();
			} else {
				// 弹出对话框，输入购买数量
				View dialogView = LayoutInflater.from(exchangeList.context).inflate(R.layout.zqb_dialog_exchange, null);
				// The dialog is stored on the list so ExchangeCancelClickListener can close it.
				exchangeList.exchangeDialog = new Dialog(exchangeList.context,  R.style.MyDialog);
				// The inflated layout is set on the dialog's window after show.
				exchangeList.exchangeDialog.show();
				exchangeList.exchangeDialog.getWindow().setContentView(dialogView);
				TextView title = (TextView) dialogView.findViewById(R.id.zqb_dl_title);
				TextView message = (TextView) dialogView.findViewById(R.id.zqb_dl_content);
				
				title.setText("请输入兑换数量");
				// The message line is hidden, so only the title and the quantity field show.
				message.setVisibility(View.GONE);
				
				Button btnTag = (Button)dialogView.findViewById(R.id.zqb_btnTag);
				Button btnCancel = (Button)dialogView.findViewById(R.id.zqb_btnCancel);
				EditText quantityInput = (EditText)dialogView.findViewById(R.id.zqb_shopping_order);
				// ExchangeConfirmClickListener gets the quantity field and the item to complete the
				// exchange.
				btnTag.setOnClickListener(new ExchangeConfirmClickListener(exchangeList, quantityInput, item));
				btnCancel.setOnClickListener(new ExchangeCancelClickListener(this));
			}
		}
	}
}
