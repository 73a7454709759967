/*
 * Collects a new phone number, validates it locally, and asks the presenter to send a verification
 * code to it. One success callback serves two requests. On start, onPrepared asks for the change
 * count; its non-null bean fills the tip text and stores the remaining-attempts value. A later
 * null bean means the code request went through, and it opens PhoneCheckActivity with the number.
 * When the check page reports a finished change, this page passes its own result up to
 * PhoneActivity and closes.
 */
package com.bridarex.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

public class PhoneChangeActivity extends BaseActivity implements PhoneInterface.IView {

    private PhonePresenter basePresenter;
    private View viewChangeView;
    private TextView tvTip;
    private TextView tvPhoneTitle;
    private EditText edtPhone;
    private View viewSuccessView;
    private TextView tvNewPhone;
    private Button btnFunction;
    private Button btnMsg;
    /**
     * Holds the change-count reply. It stays null until that request succeeds, and while it is
     * null the remaining-attempts check on the next button is skipped.
     */
    private PhoneBean phoneBean;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity);
        initView();
        basePresenter = new PhonePresenter(this);
        mTitleHeaderBar.setVisibility(View.GONE);
        onPrepared();
    }

    public void initView() {
        TextView topTab = (TextView) findViewById(R.id.topbarTv);
        topTab.setText("更换绑定手机号");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneChangeActivity.this.finish();
            }
        });

        viewChangeView = findViewById(R.id.viewChangeView);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvPhoneTitle = (TextView) findViewById(R.id.tvPhoneTitle);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        viewSuccessView = findViewById(R.id.viewSuccessView);
        tvNewPhone = (TextView) findViewById(R.id.tvNewPhone);
        btnFunction = (Button) findViewById(R.id.btnFunction);
        btnMsg = (Button) findViewById(R.id.btnMsg);

        viewSuccessView.setVisibility(View.GONE);
        btnMsg.setVisibility(View.GONE);

        tvPhoneTitle.setText("新手机号");
        // Placeholder tip, shown until the change-count reply replaces it with the server's title.
        tvTip.setText("请输入您需要绑定的新手机号\n当日限制操作3次，还剩下3次机会，请谨慎操作");
        btnFunction.setText("下一步");
        btnFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty input, same as the
                // current number, length not 11, then no attempts left. For example "12345" passes
                // the first two and is rejected by the length check.
                if (TextUtils.isEmpty(getPhone())) {
                    Toast.makeText(PhoneChangeActivity.this, "请输入新手机号", Toast.LENGTH_SHORT).show();
                } else if (getPhone().equals(AppContext.getInstance().getUserInfo().getPhonenumber())) {
                    Toast.makeText(PhoneChangeActivity.this, "新手机号与旧手机号一致", Toast.LENGTH_SHORT).show();
                } else if (getPhone().length() != 11) {
                    Toast.makeText(PhoneChangeActivity.this, "请输入11位有效手机号码", Toast.LENGTH_SHORT).show();
                } else if (phoneBean != null && Integer.parseInt(phoneBean.getSurplus().trim()) == 0)
                    Toast.makeText(PhoneChangeActivity.this, "操作次数超过3次限制，请明日再试", Toast.LENGTH_SHORT).show();
                else {
                    // The second argument "0" marks a first send; the check page passes "1" when
                    // it asks for the code again.
                    basePresenter.getChangeCode(getPhone(), "0");
                }
            }
        });
        // The field starts non-focusable so the keyboard does not open on entry. The tap listener
        // below makes it editable, sets the phone input type, opens the soft keyboard and records
        // an event on each tap.
        edtPhone.setFocusable(false);
        edtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent("03_15_02_inputPhone");
                edtPhone.setFocusable(true);
                edtPhone.setFocusableInTouchMode(true);
                edtPhone.requestFocus();
                edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtPhone, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        EventTracker.onEvent("03_14_01_intoChangePhone");
    }

    /**
     * Trimmed so leading or trailing spaces do not count toward the 11-character rule or the
     * comparison with the current number.
     */
    private String getPhone() {
        return edtPhone.getText().toString().trim();
    }


    public void onPrepared() {
        // Must run after the presenter is created in onCreate, since it calls into it at once.
        basePresenter.getChangeCount();
    }

    @Override
    public void success(PhoneBean bean) {
        if (bean != null) {
            this.phoneBean = bean;
            tvTip.setText(bean.getTitle());
        } else {
            // A null bean is taken to mean the code was sent. The number is read again from the
            // field at this moment and handed on under the "phone" key.
            Intent intent = new Intent(PhoneChangeActivity.this, PhoneCheckActivity.class);
            intent.putExtra("phone", getPhone());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(this, msg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5026) {//退出登陆
            // Relays completion upward: the check page returns 5026, and this page returns 5025,
            // which PhoneActivity acts on.
            setResult(5025);
            finish();

        }
    }
}
