package com.bridarex.homework.workdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.bridarex.web.IWebAPIContract;
import com.bridarex.web.WebApiActivity;

/**
 * The homework detail page (H5 at the given url). When the page asks to correct a finished
 * homework ("submitTask"), its detail is loaded and the submit screen opens; a sent submission
 * ("finishWorkDetailActivity" broadcast) closes this page.
 */
public class WorkDetailActivity extends WebApiActivity implements IWebAPIContract.WorkDetailView {

    public static final String ACTION_FINISH = "finishWorkDetailActivity";

    private WorkDetailPresenter workDetailPresenter;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void start(Context context, String url, int homeworkId) {
        Intent intent = getIntentWebViewAct(context, url, "");
        intent.setClass(context, WorkDetailActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workDetailPresenter = new WorkDetailPresenter(this);
        getPresenter().setWorkDetailView(this);
        // RECEIVER_NOT_EXPORTED exists only from API 33; the app's own broadcast still arrives.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
        }
    }

    @Override
    public void reEdit(String finishedHomeworkId) {
        int id;
        try {
            id = Integer.parseInt(finishedHomeworkId);
        } catch (NumberFormatException e) {
            id = -1;
        }
        workDetailPresenter.getHomeWorkDetail(id);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
