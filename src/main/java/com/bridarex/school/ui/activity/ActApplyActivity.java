/*
 * Screen where a parent signs up for an activity or changes how many parents come along, picking a
 * count from one to six across two radio groups. The intent extra "from" selects the mode in
 * initView, which sets the button text, the title and whether the note field is visible. initData
 * reads the message id and attaches the listeners. Tapping the button sends the count through
 * SchoolFunPresenter, plus the note in sign-up mode, and the presenter reports back through
 * onActApply or changeNum.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.school.event.SchoolBaseEvent;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动报名
 */
public class ActApplyActivity extends BaseParentActivity implements
        View.OnClickListener,FunModelContract.ActApplyView {

    /**
     * Values of the "from" extra. Any value other than FROM_APPLY puts the screen in change-count
     * mode.
     */
    public static final int FROM_APPLY = 1;
    public static final int FROM_CHANGE_NUM = 2;
    public static final int REQUESTCODE_APPLY = 10086;
    /**
     * Type value the presenter reports on success, and also the result code this screen returns to
     * its caller.
     */
    public static final int RESULTCODE_APPLY_SUCCESS = 10000;

    private RadioGroup rgTop;
    private RadioGroup rgBottom;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;
    private RadioButton rbFive;
    private RadioButton rbSix;
    private TextView tvApply;

    /**
     * Selected count from 1 to 6. Zero means nothing has been picked yet, and it blocks
     * submission.
     */
    private int checkNum = 0;

    private int from;
    private int mMsgId;

    private SchoolFunPresenter mFunModelPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_act_apply;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View container, @Nullable Bundle savedInstanceState) {
        super.initView(container, savedInstanceState);
        rbOne = (RadioButton) findViewById(R.id.rb_one);
        rbTwo = (RadioButton) findViewById(R.id.rb_two);
        rbThree = (RadioButton) findViewById(R.id.rb_three);
        rbFour = (RadioButton) findViewById(R.id.rb_four);
        rbFive = (RadioButton) findViewById(R.id.rb_five);
        rbSix = (RadioButton) findViewById(R.id.rb_six);
        tvApply = (TextView) findViewById(R.id.tv_apply);
		
		setToolBarLeftImage(R.drawable.icon_return);
		
        // A missing extra falls back to sign-up mode.
        from = getIntent().getIntExtra("from", FROM_APPLY);
        if (from != FROM_APPLY){
            findViewById(R.id.et_tips).setVisibility(View.GONE);
            tvApply.setText("确定修改");
            setToolBarTitle("更改随行人员");
        }else{
            findViewById(R.id.et_tips).setVisibility(View.VISIBLE);
            tvApply.setText("提交报名");
            setToolBarTitle("报名确认");
        }

        // The presenter reports results to this activity through the ActApplyView callbacks
        // registered here.
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setActApplyView(this);

    }

    @Override
    public void initData() {

        rgTop = (RadioGroup) findViewById(R.id.rg_top);
        rgBottom = (RadioGroup) findViewById(R.id.rg_bottoom);
        rgTop.setOnCheckedChangeListener(new OnTopClick());
        rgBottom.setOnCheckedChangeListener(new OnBottomClick());

        // Zero is used when the message id extra is absent.
        mMsgId = getIntent().getExtras().getInt("msgid", 0);

        tvApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply: {

                // Stops with a toast, and no request is sent.
                if (checkNum == 0){
                    ToastUtils.showToast(this,"请选择要随行的家长人数");
                    return;
                }

                // Only sign-up sends the note and logs the tracking event. Change mode sends just
                // the message id and the count.
                if (from == FROM_APPLY){
                    EventTracker.track("34_07_02_intoactivityapplicationsend");
                    String tips = ((EditText) findViewById(R.id.et_tips)).getText().toString();
                    mFunModelPresenter.actApply(mMsgId, checkNum, tips);
                }else{
                    mFunModelPresenter.changeActNum(mMsgId, checkNum);
                }
            }
            break;
        }
    }

    @Override
    public void onActApply(int type, String msg) {
        // On success the screen returns RESULTCODE_APPLY_SUCCESS to its caller and closes. Any
        // other type shows the presenter's message instead.
        if (RESULTCODE_APPLY_SUCCESS == type){
            EventTracker.track("34_07_04_intoactivitysignsuccess");
            setResult(RESULTCODE_APPLY_SUCCESS,null);
            finish();
            ToastUtils.showGlobalToastById(R.string.apply_success);
        }else{
            ToastUtils.showGlobalToast(msg);
        }
    }

    @Override
    public void cancelApply(int type, String msg) {

    }

    @Override
    public void changeNum(int type, String msg) {
        // Besides returning the success result, this posts a SchoolBaseEvent so EventBus
        // subscribers can react. Other types show nothing here.
        if (RESULTCODE_APPLY_SUCCESS == type){
            ToastUtils.showToast(this,"更改随行人数成功");
            setResult(RESULTCODE_APPLY_SUCCESS,null);
            EventBus.getDefault().post(new SchoolBaseEvent());
            finish();
        }
    }

    /**
     * The six buttons sit in two groups, so checking a button in one group clears the other group
     * to keep a single choice. clearCheck reports checkedId -1 to the other group's listener,
     * which matches no case and leaves checkNum unchanged. For example, picking rb_five after
     * rb_two sets checkNum to 5 and empties the top group.
     */
    private class OnTopClick implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_one: {
                    // The checked-state guard means only a button that has just become checked
                    // sets the count.
                    if (rbOne.isChecked()) {
                        checkNum = 1;
                        rgBottom.clearCheck();
                    }

                }
                break;
                case R.id.rb_two: {
                    if (rbTwo.isChecked()) {
                        checkNum = 2;
                        rgBottom.clearCheck();
                    }
                }
                break;
                case R.id.rb_three: {
                    if (rbThree.isChecked()) {
                        checkNum = 3;
                        rgBottom.clearCheck();
                    }
                }
                break;
                case R.id.rb_four:
                    if (rbFour.isChecked()) {
                        checkNum = 4;
                        rgBottom.clearCheck();
                    }
            }
        }
    }

    private class OnBottomClick implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_five: {
                    if (rbFive.isChecked()) {
                        checkNum = 5;
                        rgTop.clearCheck();
                    }
                }
                break;

                case R.id.rb_six: {
                    if (rbSix.isChecked()) {
                        checkNum = 6;
                        rgTop.clearCheck();
                    }
                }
                break;
            }
        }
    }

}
