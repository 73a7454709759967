/*
 * Edits a card number for the baby and school given by the "babyId" and "schoolId" extras,
 * starting from the "cardno" extra. Saving validates the text first. An unchanged number closes
 * with RESULT_CANCELED without any request, while a changed one is sent as request 1163 and the
 * reply in onResponse decides the result. Only a successful reply returns RESULT_OK, with the sent
 * number under "result".
 */
package com.bridarex.family;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;

public class CardInfoEditActivity extends BaseActivity  implements View.OnClickListener{
    private HttpRequestServer mHttpRequest;
    private EditText et_cardNo;
    /**
     * Number passed in; SaveCardNo compares against it to skip an unchanged save.
     */
    private String mcardno;
    private String mshoolId;
    private String mbabyId;
    /**
     * Set just before each request is sent, for onResponse to return.
     */
    private String mSentCardNo;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_card_info_edit);
        TextView tv_common_view_nav_title = (TextView) findViewById(R.id.tv_common_view_nav_title);
        tv_common_view_nav_title.setText(R.string.myselfdetails_qdkh);
        findViewById(R.id.btn_save).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        et_cardNo = (EditText) findViewById(R.id.et_card_no);

        Intent intent = getIntent();
        mcardno = intent.getStringExtra("cardno");
        mshoolId = intent.getStringExtra("schoolId");
        mbabyId = intent.getStringExtra("babyId");
        // An empty or missing "cardno" leaves the field blank.
        if(!TextUtils.isEmpty(mcardno)) {
            et_cardNo.setText(mcardno);
        }
        mHttpRequest = new HttpRequestServer();
        mHttpRequest.attachView(this);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void onResume() {
        // Sets "Srelogin" to true on every resume, before the base onResume.
        new PreferenceHelper(this).putBoolean("Srelogin", true);
        super.onResume();
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    /**
     * Empty text and an invalid number each toast their own message and keep the screen open. A
     * valid number equal to the "cardno" extra finishes with RESULT_CANCELED and sends nothing.
     */
    public void SaveCardNo(){
        String cardNo = et_cardNo.getText().toString();
        if(!TextUtils.isEmpty(cardNo)) {
            if(PhoneUtil.isValidCardNo(cardNo)) {
                if(!cardNo.equals(mcardno)) {
                    mSentCardNo = cardNo;
                    // Arguments go in the order card number, baby id, school id; either id is null
                    // when its extra was absent.
                    mHttpRequest.sendRequest("", 1163, cardNo, mbabyId, mshoolId);
                } else {
                    myFinish();
                }
            } else {
                ToastUtil.showToast(CardInfoEditActivity.this, R.string.addfamilymember_tips_cardno);
            }
        } else {
            ToastUtil.showToast(CardInfoEditActivity.this, R.string.addfamilymember_tips_cardno2);
        }
    }
    @Override
    public void onClick(View v) {
        // Other view ids are ignored; the back icon cancels through myFinish.
        switch(v.getId()){
            case R.id.btn_save:
                SaveCardNo();
                break;
            case R.id.iv_back:
                myFinish();
                break;
        }
    }

    @Override
    public void onResponse(final int requestType, final String returnCode, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent returnIntent = null;
                    // Only request 1163 builds a return intent, so replies of any other type are
                    // ignored here.
                    switch (requestType) {
                        case 1163:
                            returnIntent = new Intent();
                            // The number returned is the value that was sent, not the field's
                            // current text.
                            returnIntent.putExtra("result", mSentCardNo);
                            break;
                    }
                    if(returnIntent != null) {
                        // With the "-30000" code the server message is toasted in both outcomes:
                        // payload code "10000" finishes with RESULT_OK, anything else cancels.
                        // Other return codes keep the screen open.
                        if ("-30000".equals(returnCode)) {
                            RetMessage ret = (RetMessage) data;

                            ToastUtil.showToast(CardInfoEditActivity.this, ret.getMessage());

                            if("10000".equals(ret.getReturncode())){
                                setResult(RESULT_OK,returnIntent);
                                KBBApplication.getInstance().setIsRecordStart(false);
                                finish();
                            } else {
                                myFinish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(requestType, returnCode, data);
    }

    /**
     * Cancel path shared by the back icon, an unchanged save and a failed reply; it resets the
     * record flag before finishing.
     */
    private void myFinish(){
        KBBApplication.getInstance().setIsRecordStart(false);
        setResult(RESULT_CANCELED);
        finish();
    }
}
