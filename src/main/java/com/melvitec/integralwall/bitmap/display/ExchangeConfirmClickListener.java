/*
 * Works on state owned by ExchangeListView: its context for toasts, the balance and lockedAmount
 * strings, and exchangeDialog. The dialog is cancelled only after a successful submit; on either
 * error toast it stays open so the user can correct the quantity.
 */
package com.melvitec.integralwall.bitmap.display;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvitec.integralwall.data.Exchange;
import com.melvitec.integralwall.utils.AppUtils;

import java.util.LinkedHashMap;

/**
 * Handles the exchange dialog's confirm button. It checks the entered quantity against the
 * remaining points, then submits the exchange and closes the dialog.
 */
class ExchangeConfirmClickListener implements View.OnClickListener {

    final ExchangeListView listView;


    private EditText amountInput;

    private Exchange bonus;


    public ExchangeConfirmClickListener(ExchangeListView exchangeView, EditText amountInput, Exchange bonus) {
        this.listView = exchangeView;
        this.amountInput = amountInput;
        this.bonus = bonus;
    }

    @Override
    public void onClick(View view) {

        // An empty field is caught here, but text that is not an integer, such as "2.5", makes
        // parseInt below throw NumberFormatException.
        if (amountInput.getText() == null || amountInput.getText().toString().equals("")) {
            Toast.makeText(listView.context, "请先输入兑换数量！", Toast.LENGTH_SHORT).show();
        } else {
            // Both point totals are stored as strings on the list view. For example, "500" total
            // minus "120" used leaves a balance of 380.
            Float balance = Float.parseFloat(listView.balance) - Float.parseFloat(listView.lockedAmount);
            // The cost is quantity times points per bonus, e.g. 3 × 100 = 300, which must not
            // exceed the balance.
            Float bonusPoints = Integer.parseInt(amountInput.getText().toString().trim()) * bonus.getExchangeAmount();
            // Equal values pass: a balance of 300 against a cost of 300 allows the exchange.
            if (balance < bonusPoints) {
                Toast.makeText(listView.context, "余额不足！", Toast.LENGTH_SHORT).show();
            } else {
                String log  = "";

                // LinkedHashMap keeps the keys in insertion order when they are passed to
                // buildParams.
                LinkedHashMap map = new LinkedHashMap();
                map.put("bounsId", bonus.getExchangeId() + "");
                map.put("bonusName", bonus.getExchangeName());
                map.put("bonusPoints", bonus.getExchangeAmount() + "");
                map.put("exchCount", amountInput.getText().toString());
                String userInfo = AppUtils.getInstance(listView.context).buildParams("", map);
                // Each record ends with "\r\n", and one record is built per click.
                log += userInfo + "\r\n";
                // The task gets the list view, its context and the log text, and starts with no
                // execute arguments. The dialog is cancelled without waiting for the task.
                new BalanceTask(listView, listView.context, log).execute(new String[0]);
                listView.exchangeDialog.cancel();

            }
        }
    }
}
