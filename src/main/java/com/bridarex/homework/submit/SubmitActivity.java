/*
 * Screen for writing and submitting a homework answer, made of a text field capped at 3000
 * characters and a horizontal strip of images. The activity only binds views and forwards clicks,
 * text edits, back presses and activity results to SubmitPresenter. The presenter is created with
 * this activity as both context and ISubmitView, so it can call back through setImageAdapter,
 * onChangeImage, showContent and getContent. Callers enter through one of three start methods that
 * pack the homework id, title and card id into extras. When an outbox item is re-edited, the whole
 * item is parked in OutboxManager's temporary slot and only its fields travel in the intent.
 */
package com.bridarex.homework.submit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.homework.submit.adapter.ImageAdapter;
import com.bridarex.homework.workdetail.WorkDetailBean;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

public class SubmitActivity extends BaseActivity implements View.OnClickListener,
        ISubmitView {
    private RecyclerView recyclerViewImage;

    private EditText content;
    private SubmitPresenter mPresenter;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * Reopens a saved outbox item: the item itself goes to OutboxManager through
     * pushIntentTempData, and only its id, homework id, title and suffix URL (as "arg2") are put
     * into the extras.
     */
    public static void start(Context context, OutboxItem item) {
        OutboxManager.getInstance().pushIntentTempData(item);
        // "flag" carries the outbox id being re-edited; "id" the homework.
        context.startActivity(new Intent(context, SubmitActivity.class)
                .putExtra("id", item.getHomeworkId())
                .putExtra("name", item.getHomeworkTitle())
                .putExtra("flag", item.getId())
                .putExtra("arg2", item.getSuffixUrl()));
    }

    /**
     * Reuses a pending outbox entry for the same homework when OutboxManager has one, so that
     * entry opens instead of a blank form; only when none exists does it start fresh, marking that
     * with "arg3" true and passing cardId as "arg2".
     */
    public static void start(Context context, int homeworkId, String homeworkTitle, String cardId) {
        OutboxItem item = OutboxManager.getInstance().getSubmitItemByHomeworkId(homeworkId);
        if (item != null) {
            start(context, item);
        } else {
            context.startActivity(new Intent(context, SubmitActivity.class)
                    .putExtra("id", homeworkId)
                    .putExtra("name", homeworkTitle)
                    .putExtra("arg2", cardId)
                    .putExtra("arg3", true));
        }
    }

    /**
     * Opens with the whole WorkDetailBean as "arg1" and cardId as "arg2"; a null detail starts
     * nothing.
     */
    public static void start(Context context, WorkDetailBean detail, String cardId) {
        if (detail != null) {
            context.startActivity(new Intent(context, SubmitActivity.class)
                    .putExtra("id", detail.getHomeworkId())
                    .putExtra("name", detail.getTitle())
                    .putExtra("arg1", detail)
                    .putExtra("arg2", cardId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's header bar is hidden because this layout supplies its own top bar,
        // which initTopbar wires up.
        mTitleHeaderBar.setVisibility(View.GONE);
        setContentView(R.layout.activity_homework_submit);
        // Order matters: the ISubmitView methods and the text watcher read fields that initView
        // sets, so views are bound first, then the presenter is built, then onPrepared runs once
        // mPresenter exists.
        initView();
        createPresenter();
        onPrepare();
    }

    private void initView() {
        initTopbar();
        initContentView();
        initImageListView();

        findViewById(R.id.addPic).setOnClickListener(this);
    }

    private void createPresenter() {
        mPresenter = new SubmitPresenter(this, this);
    }

    private void onPrepare() {
        mPresenter.onPrepared();
    }

    private void initTopbar() {
        findViewById(R.id.topbarLeft).setOnClickListener(this);

        ((TextView) findViewById(R.id.topbarTitle)).setText("提交作业");
        // The right-hand top bar text acts as the submit button.
        TextView tv = (TextView) findViewById(R.id.topbarRight);
        tv.setText("提交");
        tv.setOnClickListener(this);
    }

    private void initContentView() {
        content = (EditText) findViewById(R.id.content);
        content.setHint("在这里输入小朋友的作业成果~还可记录完成作业的过程哦，过程才是最大的价值！");

        int limitContent = 3000;
        content.setFilters(getLengthTipsFilters(this, limitContent, "内容最多只能输入" + limitContent + "个字"));

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for user typing and also for the setText in showContent, so filling in
                // saved content also reports a modification to the presenter.
                mPresenter.onModify();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initImageListView() {
        recyclerViewImage = (RecyclerView) findViewById(R.id.recyclerviewImage);
        // Fixed size lets RecyclerView skip re-measuring the list itself when its items change;
        // the strip stays hidden until onChangeImage sees at least one item.
        recyclerViewImage.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewImage.setLayoutManager(layoutManager);
        recyclerViewImage.setVisibility(View.GONE);
    }

    @Override
    public void setImageAdapter(ImageAdapter imageAdapter) {
        recyclerViewImage.setAdapter(imageAdapter);
    }

    @Override
    public void onChangeImage() {
        RecyclerView.Adapter imageAdapter = recyclerViewImage.getAdapter();
        // A missing adapter counts as empty: zero images hide the strip, and one image shows it.
        boolean empty = imageAdapter == null || imageAdapter.getItemCount() <= 0;
        recyclerViewImage.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showContent(String content) {
        this.content.setText(content);
        // Puts the cursor after the last character of the shown text; null content gives position
        // 0.
        this.content.setSelection(content != null ? content.length() : 0);
    }

    @Override
    public String getContent() {
        // Leading and trailing whitespace is dropped, so text made only of spaces comes back as an
        // empty string.
        return content.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly; the presenter's onClickBack decides what happens.
        mPresenter.onClickBack();
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the presenter are caught and only printed; tracking runs after the
        // presenter call, so a throwing presenter call also skips its tracking event.
        try {
            switch (v.getId()) {
                case R.id.topbarLeft:
                    mPresenter.onClickBack();
                    break;
                case R.id.topbarRight:
                    mPresenter.onClickSubmit();
                    EventTracker.track("60_13_clickSubmitBtn");
                    break;
                case R.id.addPic:
                    mPresenter.onClickAddImage();
                    EventTracker.track("60_12_clickPicBtn");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class does.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Limits input length and shows the note as a toast at most once every 2 seconds when exceeded
    private InputFilter[] getLengthTipsFilters(final Context context, final int max, final String note) {
        // A negative max yields null instead of a filter array; the only caller passes 3000, so
        // filters are built here.
        if (max < 0) return null;
        // Filters run in array order: the first only decides whether to toast and lets input
        // through unchanged, and the LengthFilter after it does the actual cutting to max.
        return new InputFilter[]{
                new InputFilter() {
                    // Timestamp kept per filter instance for the throttle; it starts at 0, so the
                    // first overflow toasts.
                    private long lastToastTime = 0L;

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        long curTime = System.currentTimeMillis();
                        // Compares the resulting length, without any replaced range. For example,
                        // with max 3000 and 2990 characters already present, pasting 20 toasts; a
                        // second paste within 2000 ms does not.
                        if (curTime > lastToastTime + 2000 && (end - start) + dest.length() - (dend - dstart) > max) {
                            lastToastTime = curTime;
                            ToastUtils.show(context, note);
                            return null;
                        }
                        // Both branches return null, which keeps the source as typed and leaves
                        // the truncation to LengthFilter.
                        return null;
                    }
                },
                new InputFilter.LengthFilter(max)
        };
    }
}
