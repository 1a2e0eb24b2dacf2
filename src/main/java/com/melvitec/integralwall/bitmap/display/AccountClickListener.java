/*
 * Opens the TransactionList activity when an account row is clicked. It passes that row's
 * AccountInfo as the "accInfo" extra and starts the activity from the list view's context.
 */
package com.melvitec.integralwall.bitmap.display;

import android.content.Intent;
import android.view.View;

import com.melvitec.integralwall.activity.TransactionList;
import com.melvitec.integralwall.data.AccountInfo;

class AccountClickListener implements View.OnClickListener {
    final UserInfoListView listView;

    AccountClickListener(UserInfoListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must already hold an AccountInfo; a tag of any other type makes
        // this cast throw ClassCastException.
        AccountInfo accountInfo = (AccountInfo) view.getTag();

        Intent intent = new Intent(listView.context, TransactionList.class);
        intent.putExtra("accInfo", accountInfo);

        listView.context.startActivity(intent);
    }
}
