/*
 * Edits a nickname that arrives in the "nickname" extra and returns the new text to the caller.
 * Back returns RESULT_OK with no data, while confirming returns the text under "nickname".
 */
package com.bridarex.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;

public class InfoNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etNick;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_info_nickname);
        findViewById(R.id.tv_ok).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_common_view_nav_title)).setText(R.string.set_nickname);
        etNick = (EditText)findViewById(R.id.et_nick);
        etNick.setText(getIntent().getStringExtra("nickname"));
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Back also uses RESULT_OK, so the caller can tell it apart from a confirm only by
                // the null intent.
                setResult(Activity.RESULT_OK, null);
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            case R.id.tv_ok:
                // "\\s*" matches empty or whitespace-only text. For example, "  " is rejected,
                // while " a" is accepted and returned untrimmed.
                if(etNick.getText().toString().matches("\\s*")){
                    ToastUtil.showToast(this,R.string.addfamilymember_tips_nickname);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nickname", etNick.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_OK, null);
    }
}
