/*
 * Turns SignCheckThread results into UI updates on the handler's thread. what 0 shows a success
 * toast, removes the item from the adapter's list and refreshes the activity's sign adapter. what
 * 1 only shows a failure toast, and any other code does nothing.
 */
package com.melvitec.integralwall.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvitec.integralwall.data.Category;

class SignResultHandler extends Handler {
    final SignListAdapter adapter;

    public SignResultHandler(SignListAdapter listAdapter) {
        super();
        this.adapter = listAdapter;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(
                        adapter.context,
                        new StringBuilder(String.valueOf(((Category) msg.obj).getCateName()))
                                .append("签到成功！").toString(), Toast.LENGTH_SHORT)
                        .show();
                // remove(Object) matches by equals. The posted object is the Category that the
                // listener passed to the thread.
                adapter.items.remove(msg.obj);
                adapter.activity.signAdapter.notifyDataSetChanged();
                break;
            case 1:
                Toast.makeText(
                        adapter.context,
                        new StringBuilder(String.valueOf(((Category) msg.obj).getCateName()))
                                .append("签到失败！").toString(), Toast.LENGTH_SHORT)
                        .show();
        }
    }
}
