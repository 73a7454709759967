/*
 * Editor where a parent writes a reply of up to 999 characters for one entry, identified by
 * commentid, and publishes it through PeriodPresenter. The text watcher keeps isOverLength
 * current, and the publish button checks content, network and length before sending. The presenter
 * answers through the PeriodInterface.IView callbacks. A success closes the screen with result
 * code 1102 or 1103 and the commentid, which PeriodDetailActivity uses to reopen or reload its
 * page.
 */
package com.bridarex.constantbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.utils.ConfigManager2;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "编辑家长的话")
public class EditParentActivity extends SwipeBackActivity implements View.OnClickListener, PeriodInterface.IView {

    private EditText edtContent;
    private String title;
    private TextView topBarLeft, topBarTitle, topBarRight;
    /**
     * This is the id of the entry the reply belongs to, and it is 0 when the extra is missing. It
     * is sent with the text and echoed back in the result intent.
     */
    private int commentid;
    private PeriodPresenter periodPresenter;
    /**
     * The text watcher sets this at 1000 or more characters, and the publish button checks it
     * again.
     */
    private boolean isOverLength;

    /**
     * Opened for result with request code 0 for the given commentid. It answers with result codes
     * 1102 or 1103 and a commentid extra.
     */
    public static void start(Activity context, String title, int commentid) {
        Intent intent = new Intent(context, EditParentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("commentid", commentid);
        context.startActivityForResult(intent, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_parent_activity);
        // The bar title comes from this fixed string; the title extra that start puts in the
        // intent is not read.
        title = "编辑家长的话";
        commentid = getIntent().getIntExtra("commentid", 0);
        initView();

        // This creates periodPresenter, which the publish branch of onClick calls without a null
        // check.
        onPrepared();

    }

    public void initView() {
        // The base header is hidden because this layout supplies its own bar with exit, title and
        // publish buttons.
        mTitleHeaderBar.setVisibility(View.GONE);
        topBarLeft = (TextView) findViewById(R.id.topbarLeft);
        topBarLeft.setText("退出");
        topBarLeft.setOnClickListener(this);

        topBarTitle = (TextView) findViewById(R.id.topbarTitle);
        topBarTitle.setText(title);

        topBarRight = (TextView) findViewById(R.id.topbarRight);
        topBarRight.setText("发布");
        topBarRight.setOnClickListener(this);

        edtContent = (EditText) findViewById(R.id.edtContent);
        // Focus goes to the field at once so the keyboard opened below types straight into it.
        edtContent.setFocusable(true);
        edtContent.setFocusableInTouchMode(true);
        edtContent.requestFocus();
        // The hint names the child using a configured string, falling back to 孩子 when the key is
        // not set.
        edtContent.setHint("您对" + ConfigManager2.getInstance().getString("TY-A0001", "孩子") + "说...");

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The check uses the untrimmed text, so spaces count: 999 characters clears the
                // flag, and 1000 sets it and shows the toast again on every further change.
                if (charSequence.toString().length() >= 1000) {
                    ToastUtils.show(EditParentActivity.this, "超过1000字");
                    isOverLength = true;
                } else {
                    isOverLength = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This keeps the soft keyboard showing whenever the window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    public void onPrepared() {
        periodPresenter = new PeriodPresenter(this);

    }

    private String getContent() {

        // The text is trimmed, so all-whitespace input counts as empty for both the exit prompt
        // and the publish check.
        return edtContent.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbarLeft:
                EventTracker.onEvent("49_03_02_clickrelease");
                // Typed text triggers a confirmation before leaving. With nothing typed the editor
                // closes at once without setting a result, so the caller gets RESULT_CANCELED.
                if (!TextUtils.isEmpty(getContent())) {
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTips("退出此次编辑？");
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onRightBtnClick() {
                            finish();
                        }

                        @Override
                        public void onLeftBtnClick() {

                        }
                    });
                    dialog.show();

                } else {
                    finish();
                }


                break;
            case R.id.topbarRight:
                EventTracker.onEvent("49_03_02_clickrelease");
                // The checks run in this order and stop at the first that fails: empty, offline,
                // too long. Only then is the trimmed text sent along with commentid.
                if (TextUtils.isEmpty(getContent())) {
                    Toast.makeText(this, "暂无可发布信息", Toast.LENGTH_SHORT).show();

                } else if (!DensityUtils2.isNetworkConnected(this)) {
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                } else if (isOverLength) {
                    Toast.makeText(this, "超过1000字", Toast.LENGTH_SHORT).show();
                } else
                    periodPresenter.sendParentMsg(commentid, getContent());
                break;


        }
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void requestListSuccess(boolean isRefresh, PeriodBody body) {
        // Both branches close the editor with commentid in the result. false means the reply was
        // published (1102, and the detail screen reopens in parent mode). true means feedback
        // already exists (1103, and the detail page reloads). The presenter decides which flag
        // arrives.
        if (!isRefresh) {
            ToastUtils.show(EditParentActivity.this, "已发布");
            Intent intent = new Intent();
            intent.putExtra("commentid", commentid);
            setResult(1102, intent);
            finish();
        } else {
            ToastUtils.show(this, "已有家长反馈");
            Intent intent = new Intent();
            intent.putExtra("commentid", commentid);
            setResult(1103, intent);
            finish();
        }
    }

    @Override
    public void fail(boolean isRefresh, String message) {
        // A failure only shows the message; the editor stays open with its text so the user can
        // publish again.
        ToastUtils.show(EditParentActivity.this, message);
    }

    @Override
    public void onClickItem(Period period) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
