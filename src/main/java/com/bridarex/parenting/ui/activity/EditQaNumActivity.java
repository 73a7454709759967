/*
 * Screen for editing the ask number: it shows the current value from the qaNumber extra, saves
 * through BindWXPresenter and returns the new askNum to its caller. A Save text in the title bar
 * triggers saveEditNumber, which checks the input and shows loading before the request.
 * onSaveAskNumDeleage then either finishes with RESULT_OK or shows the message, and hides loading
 * in both cases.
 */
package com.bridarex.parenting.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.EditInfoResult;
import com.bridarex.parenting.presenter.BindWXContract;
import com.bridarex.parenting.presenter.BindWXPresenter;
import com.bridarex.widget.ClearEditText;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.LogUtil2;

public class EditQaNumActivity extends BaseActivity implements BindWXContract.EditNumView {

    @Bind(R.id.edit_num)
    ClearEditText editNum;

    private BindWXPresenter mBindWXPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_qa_num);
        // The presenter is created before initView, though the Save listener only uses it when
        // tapped.
        initPresenters();
        initView();
    }

    private void initView() {
        // Any exception during setup is logged and swallowed, leaving a partly built title bar or
        // an empty field rather than a crash.
        try {
            setHeaderTitle("修改提问数字");
            FontTextView view = new FontTextView(this);
            view.setText("保存");
            view.setTextColor(Color.WHITE);
            view.setTextSize(16);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mTitleHeaderBar.getRightViewContainer().addView(view, lp);
            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick())
                        saveEditNumber();
                }
            });
            String askNumber = getIntent().getStringExtra("qaNumber");
            // A missing or empty extra shows 0, with the cursor placed after the last character.
            if (TextUtils.isEmpty(askNumber)) {
                askNumber = "0";
            }
            editNum.setText(askNumber);
            editNum.setSelection(askNumber.length());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }


    private void initPresenters() {
        mBindWXPresenter = new BindWXPresenter(this);
        mBindWXPresenter.setEditNumView(this);
    }

    private void saveEditNumber() {
        // Example: " 003 " trims to 003, which is not all zeros and is sent as typed; "000"
        // matches 0+ and is rejected.
        String number = editNum.getText().toString().trim();
        // Input is trimmed, so empty, whitespace-only or zero entries are rejected before any request.
        if (TextUtils.isEmpty(number) || number.matches("0+")) {
            toastor.showToast("提问数量不能为空或0");
            return;
        }
        showLoading();
        mBindWXPresenter.saveQaNumber(number);
    }

    @Override
    public void onSaveAskNumDeleage(String code, String msg, EditInfoResult resultInfo) {
        // Success needs code 10000, compared without regard to case, and isSuc equal to 1. Any
        // other answer shows msg and keeps the screen open.
        if ("10000".equalsIgnoreCase(code)) {
            if (resultInfo != null && "1".equalsIgnoreCase(resultInfo.getIsSuc())) {
                Intent intent = getIntent();
                // The saved count comes from the response, not from the typed text, and returns in
                // the original intent under askNum.
                intent.putExtra("askNum", resultInfo.getAskNum());
                setResult(RESULT_OK, intent);
                onBackPressed();
            } else {
                toastor.showToast(msg);
            }
        } else {
            toastor.showToast(msg);
        }
        // Runs on every path, including after onBackPressed has started closing the screen.
        hideLoading();

    }

    @Override
    protected void onDestroy() {
        if (mBindWXPresenter != null) {
            // The presenter's view reference is cleared before the base class tears down.
            mBindWXPresenter.setEditNumView((BindWXContract.EditNumView) null);
        }
        super.onDestroy();
    }

}
