/*
 * Lists stored notification messages and lets the user clear them. onCreate reads the messages
 * from IntegralWallDao once and binds that list to NotifyAdapter. It attaches pull-to-refresh
 * header and footer listeners, both given this activity. The delete button clears the store,
 * empties the in-memory list and refreshes the adapter.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.bitmap.display.PullToRefreshView;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.database.IntegralWallDao;

import java.util.List;

public class NotifyActivity extends ExitDialogActivity implements View.OnClickListener {
    private ListView listView;
    private Button refreshButton;
    private Button deleteButton;
    PullToRefreshView refreshView;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private ProgressBar toolbarProgressBar;
    List messages;
    NotifyAdapter notifyAdapter;
    /**
     * Created during field initialization, with this activity as its context, before onCreate
     * runs.
     */
    private IntegralWallDao messageStore = new IntegralWallDao(this);

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            // The store is cleared first. Then the same list the adapter was given is emptied in
            // place, so the refresh shows no rows.
            messageStore.clearMessages();
            this.messages.removeAll(messages);

            notifyAdapter.notifyDataSetChanged();

            Toast.makeText(this, "消息已清空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_notify);
        new UserPreferences(this);

        progressBar = (ProgressBar) findViewById(R.id.zqb_list_progressBar);
        loadingLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
        toolbarProgressBar = (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);

        deleteButton = (Button) findViewById(R.id.zqb_btn_delete);
        deleteButton.setOnClickListener(this);

        refreshButton = (Button) findViewById(R.id.zqb_btn_refresh);

        refreshView = (PullToRefreshView) findViewById(R.id.zqb_main_pull_refresh_view);

        listView = (ListView) findViewById(R.id.zqb_notify_list);

        // Read once here. The adapter and the clear path in onClick both work on this same list
        // object.
        messages = messageStore.getMessages();

        notifyAdapter = new NotifyAdapter(this, this, messages);
        listView.setAdapter(notifyAdapter);
        refreshView.setOnHeaderRefreshListener(new NotifyRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new NotifyLoadMoreListener(this));
    }
}
