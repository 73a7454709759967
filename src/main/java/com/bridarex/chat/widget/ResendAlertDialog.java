/*
 * Runs as a dialog-style Activity that asks whether to resend a message. Optional button labels
 * and a description come from the starting Intent's btnSure, btnCancel and tvDesc extras; null or
 * empty values keep the layout's own text. Resend finishes with RESULT_OK, and Cancel finishes
 * with result 0.
 */
package com.bridarex.chat.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 重发消息弹框
 */
@TrackName(name = "重发消息")
public class ResendAlertDialog extends Activity {

    private Button mBtnResend, mBtnCancel;
    private TextView mTvDesc;

    private String sure, cancel, text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog_resend);

        sure = getIntent().getStringExtra("btnSure");
        cancel = getIntent().getStringExtra("btnCancel");
        text = getIntent().getStringExtra("tvDesc");

        // initView needs the layout set and the extras read, so it runs last.
        initView();
    }

    private void initView() {

        mBtnResend = (Button) findViewById(R.id.btn_resend);
        // TextUtils.isEmpty treats a missing extra (null) and an empty one the same.
        if (!TextUtils.isEmpty(sure)) {
            mBtnResend.setText(sure);
        }

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            mBtnCancel.setText(cancel);
        }
        mBtnResend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The starting Intent is sent back as the result data, so the caller gets back the
                // extras it passed in.
                setResult(Activity.RESULT_OK, getIntent());
                ResendAlertDialog.this.finish();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 is the value of Activity.RESULT_CANCELED, and no data Intent is returned.
                setResult(0);
                ResendAlertDialog.this.finish();
            }
        });

        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(text)) {
            mTvDesc.setText(text);
        }
    }
}
