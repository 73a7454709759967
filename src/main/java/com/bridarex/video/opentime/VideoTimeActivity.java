/*
 * Shows a read-only list of open-time entries for the record id passed in the launching intent.
 * onCreate sets up the title bar, a vertical list and its adapter, then calls getVideoTime.
 * getVideoTime requests the camera record, reads the "isinopentime" flag into a field and uses
 * Gson to parse the "data" array of the response body into VideoTimeBean objects. A non-empty list
 * reaches the adapter through the callback, while a failed response hides the bg_line view and
 * shows the server message as a toast. On leaving, the stored flag decides whether VideoEvent is
 * told of a recharge success.
 */
package com.bridarex.video.opentime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.tab.network.TabRequestApi;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

public class VideoTimeActivity extends BaseActivity {

    private VideoTimeAdapter mMyAdapter;
    /**
     * Set only by a successful response that carries "isinopentime"; it stays false when the
     * request fails or the screen is left before the response arrives.
     */
    private boolean isInOpenTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_time);

            mTitleHeaderBar.setTitle("开放时段概览");
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Intent intent = getIntent();
            // May be null if the intent has no such extra; it is passed to the request without a
            // check.
            String recordid = intent.getStringExtra("recordid");
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mMyAdapter = new VideoTimeAdapter();
            recyclerView.setAdapter(mMyAdapter);
            getVideoTime(recordid, new MainThreadValueCallback() {
                @Override
                public void onSuccess(Object object) {
                    ArrayList<VideoTimeBean> list = (ArrayList<VideoTimeBean>) object;
                    showVideoTimes(list);
                }

                // Skips the update while the activity is finishing, so a late response does not
                // touch a closing screen.
                public void showVideoTimes(ArrayList<VideoTimeBean> list) {
                    try {
                        if (!VideoTimeActivity.this.isFinishing()) {
                            mMyAdapter.setData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    try {
                        if (!VideoTimeActivity.this.isFinishing()) {
                            // On error the list stays empty and the bg_line view is hidden as
                            // well.
                            findViewById(R.id.bg_line).setVisibility(View.GONE);
                            ToastUtils.showToast(VideoTimeActivity.this, desc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // VideoEvent is notified before super.onBackPressed runs, so its observers hear of it
            // before the activity finishes.
            if (isInOpenTime) {
                VideoEvent.getInstance().notifyRechargeSuccess();
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getVideoTime(String recordId, final MainThreadValueCallback<ArrayList<VideoTimeBean>> callback) {
        TabRequestApi requestApi = new TabRequestApi();
        requestApi.getCameraRecord(recordId, new HttpTaskHandler(new OkResponse()) {

            @Override
            public void onResponse(HttpTask task) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(task);
                    if (responseWrapper.isSuccess()) {
                        // Expects a "body" object with an optional "isinopentime" boolean and a
                        // "data" array; if either is missing, an exception is thrown and caught by
                        // the outer catch, and no callback fires.
                        JsonObject jelement = responseWrapper.getResponse().mJson.getAsJsonObject("body");
                        try {
                            // A bad value here skips only the flag; the list is still parsed
                            // below.
                            if (jelement.has("isinopentime")) {
                                isInOpenTime = jelement.get("isinopentime").getAsBoolean();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JsonArray jsonArray = jelement.getAsJsonArray("data");
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // VideoTimeBean objects and not plain maps.
                        ArrayList<VideoTimeBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<VideoTimeBean>>() {
                        }.getType());
                        // A null or empty list calls neither onSuccess nor onError, so the screen
                        // shows an empty list with no message.
                        if (list != null && list.size() > 0) {
                            callback.dispatchSuccess(list);
                        }
                    } else {
                        // The error code is always 0 here; only the server message is passed on.
                        callback.dispatchError(0, responseWrapper.getResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
