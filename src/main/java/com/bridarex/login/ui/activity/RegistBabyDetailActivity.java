/*
 * Collects a child's name, sex, birthday and relationship during registration and sends them
 * through RegistBabyPresenter, then moves on to SyncDataActivity. start() passes a
 * RegisterAutoLoginBean under "arg1", which onCreate reads back and which supplies the
 * relationship options. Sex is kept in a string toggled by the two option views, the birthday is
 * written into baby_birthday_txt by the date picker, and the relationship is held in identityType,
 * set only by the selection dialog's listener. Saving needs both presenter validation and a chosen
 * identityType; the presenter then reports back through saveSucess or saveFail, which hide the
 * loading shown before submission.
 */
package com.bridarex.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.dialog.PickDateBrithdayTimeDialog;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.login.bean.SetBabyDetailBean;
import com.bridarex.login.presenter.RegistBaby;
import com.bridarex.login.presenter.RegistBabyPresenter;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.widget.ClearEditText;
import com.bridarex.widget.DlgSelectIdentity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.Calendar;

/**
 * 完善宝宝信息
 */
@TrackName(name="完善注册详情")
public class RegistBabyDetailActivity extends BaseActivity implements View.OnClickListener,RegistBaby.IRegistBabyDetailView {

    /**
     * Read from the "arg1" extra in onCreate; if it is null, showRelation does nothing, so no
     * relationship can be chosen and save never passes its identityType check.
     */
    private RegisterAutoLoginBean mRegisterAutoLoginBean;

    /**
     * Registered as the detail view in onCreate, so submission results come back to saveSucess and
     * saveFail.
     */
    private RegistBabyPresenter mRegistPresenter;

    private TextView topBarLeft, topBarTitle, topBarRight;
    private ClearEditText baby_name_edt;
    private TextView gril_txt, boy_txt, baby_birthday_txt, relation_txt;
    private RoundTextView save_btn;

    /**
     * Sent unchanged to submitBabyInfo; only checkBoySex and checkGrilSex change it, so a save
     * without tapping either option sends "male".
     */
    private String sex = "male";
    /**
     * Null until the relationship dialog reports a selection; its id and name, not relation_txt,
     * are what get submitted.
     */
    private IdentityType identityType;
    /**
     * Created in initView but replaced by a fresh dialog each time showTimeDialog opens one.
     */
    private PickDateBrithdayTimeDialog timeDialog;

    public static void start(Context context, RegisterAutoLoginBean registerAutoLoginBean){

        Intent i = new Intent();
        // The key must match the getSerializableExtra call in onCreate.
        i.putExtra("arg1", registerAutoLoginBean);
        i.setClass(context, RegistBabyDetailActivity.class);
        context.startActivity(i);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_baby_detail_layout);
        mRegisterAutoLoginBean = (RegisterAutoLoginBean) getIntent().getSerializableExtra("arg1");
        initView();
        mRegistPresenter = new RegistBabyPresenter(this);
        mRegistPresenter.setDetailView(this);
    }

    private void initView(){
        // The base header is hidden in favour of the layout's own top bar, whose left button acts
        // as "skip" and whose right button is hidden.
        mTitleHeaderBar.setVisibility(View.GONE);
        topBarLeft = (TextView) findViewById(R.id.topbarLeft);
        topBarLeft.setText("跳过");
        topBarLeft.setOnClickListener(this);
        topBarTitle = (TextView) findViewById(R.id.topbarTitle);
        topBarTitle.setText(getString(R.string.rigist_title));
        topBarRight = (TextView) findViewById(R.id.topbarRight);
        topBarRight.setVisibility(View.GONE);
        baby_name_edt = (ClearEditText)findViewById(R.id.baby_name_edt);
        gril_txt = (TextView) findViewById(R.id.gril_txt);
        gril_txt.setOnClickListener(this);
        boy_txt = (TextView) findViewById(R.id.boy_txt);
        boy_txt.setOnClickListener(this);
        baby_birthday_txt = (TextView) findViewById(R.id.baby_birthday_txt);
        baby_birthday_txt.setOnClickListener(this);
        relation_txt = (TextView) findViewById(R.id.relation_txt);
        relation_txt.setOnClickListener(this);
        save_btn = (RoundTextView) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
        timeDialog = new PickDateBrithdayTimeDialog(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gril_txt:
                checkGrilSex();
                break;
            case R.id.boy_txt:
                checkBoySex();
                break;
            case R.id.baby_birthday_txt:
                showTimeDialog(baby_birthday_txt.getText().toString());
                break;
            case R.id.relation_txt:
                showRelation();
                break;
            case R.id.save_btn:
                if(mRegistPresenter != null) {
                    String babyname_str = baby_name_edt.getText().toString();
                    String birthday_str = baby_birthday_txt.getText().toString();
                    String relation_str = relation_txt.getText().toString();
                    // If validation fails or no relationship was picked, nothing is submitted and
                    // no loading is shown.
                    if(mRegistPresenter.validateInput(babyname_str, birthday_str, relation_str)
                            && identityType != null) {
                        EventTracker.onEvent("00_09_02_perfectInformation");
                        // The loading shown here is hidden only by saveSucess or saveFail.
                        showLoading();
                        mRegistPresenter.submitBabyInfo(babyname_str, sex, birthday_str, identityType.getTypeid(), identityType.getTypename());
                    }
                }
                break;
            case R.id.topbarLeft:
                EventTracker.onEvent("00_09_05_Clicktoskip");
                // Skipping opens the same next screen as a successful save, without submitting
                // anything.
                IntentBuilder.createFromActivity(RegistBabyDetailActivity.this, SyncDataActivity.class).startAndFinish();
                break;
        }
    }

    private void showRelation(){

        if(mRegisterAutoLoginBean != null) {

            DlgSelectIdentity dlgSelectIdentity = new DlgSelectIdentity();
            // For a custom relationship the earlier typed name is handed back to the dialog.
            if(identityType!=null&&"CUSTOM".equals(identityType.getTypeid())){
              dlgSelectIdentity.setCurCustomName(identityType.getTypename());
            }
            // While relation_txt still shows the prompt text, "" is passed as the current
            // selection; otherwise its displayed name is passed.
            dlgSelectIdentity.show(this, onSelectListener
                    , mRegisterAutoLoginBean.getIdentitypeList(),
                    "请选择您与宝宝的关系".equals(relation_txt.getText().toString()) ? "" : relation_txt.getText().toString(), true);
        }
    }

    /**
     * The only place identityType is assigned; it also puts the chosen name into relation_txt.
     */
    private DlgSelectIdentity.OnSelectListener onSelectListener = new DlgSelectIdentity.OnSelectListener() {
        @Override
        public void onSelectIdentity(IdentityType identityType) {
            RegistBabyDetailActivity.this.identityType = identityType;
            relation_txt.setText(RegistBabyDetailActivity.this.identityType.getTypename());
        }
    };

    /**
     * setCompoundDrawables draws with each drawable's own bounds, so both icons are sized to their
     * minimum width and height first; without setBounds they would not appear.
     */
    private void checkBoySex(){
        Drawable unselectedDrawable = getResources().getDrawable(R.drawable.icon_rigist_unselected);
        unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(), unselectedDrawable.getMinimumHeight());
        Drawable btnDrawableBanAn = getResources().getDrawable(R.drawable.icon_rigist_selected);
        btnDrawableBanAn.setBounds(0, 0, btnDrawableBanAn.getMinimumWidth(), btnDrawableBanAn.getMinimumHeight());
        gril_txt.setCompoundDrawables(unselectedDrawable, null, null, null);
        boy_txt.setCompoundDrawables(btnDrawableBanAn, null, null, null);
        sex = "male";
    }

    /**
     * Mirror of checkBoySex: the girl option gets the selected icon, the boy option the unselected
     * one, and sex becomes "female".
     */
    private void checkGrilSex(){
        Drawable unselectedDrawable = getResources().getDrawable(R.drawable.icon_rigist_unselected);
        unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(), unselectedDrawable.getMinimumHeight());
        Drawable btnDrawableBanAn = getResources().getDrawable(R.drawable.icon_rigist_selected);
        btnDrawableBanAn.setBounds(0, 0, btnDrawableBanAn.getMinimumWidth(), btnDrawableBanAn.getMinimumHeight());
        boy_txt.setCompoundDrawables(unselectedDrawable, null, null, null);
        gril_txt.setCompoundDrawables(btnDrawableBanAn, null, null, null);
        sex = "female";
    }

    private PickDateBrithdayTimeDialog showTimeDialog(String date){
        // A tap while the picker is open returns that dialog instead of stacking a second one.
        if (timeDialog != null && timeDialog.isShowing()) {
            return timeDialog;
        }
        timeDialog = new PickDateBrithdayTimeDialog(this);
        // The picker range runs from 1990-01-01 to 2200-12-31, and the current birthday text is
        // passed as the starting value.
        Calendar d1 = DateUtils.stringToCalendar("1990-01-01", 12);
        Calendar d2 = DateUtils.stringToCalendar("2200-12-31", 12);
        timeDialog.setupPicker(d1, d2, date);
        timeDialog.setOnPickListener(pickListener);
        // The cast fixes which setOnDismissListener signature the null binds to.
        timeDialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
        timeDialog.show();
        return timeDialog;
    }

    /**
     * onPickDataTime writes the chosen date text, which save later reads as the birthday;
     * lessOneYear only shows a toast and leaves the picker open.
     */
    private PickDateBrithdayTimeDialog.OnPickListener pickListener = new PickDateBrithdayTimeDialog.OnPickListener() {
        @Override
        public void onPickDataTime(String time ) {
            baby_birthday_txt.setText(time);
            timeDialog.dismiss();
        }

        @Override
        public void lessOneYear() {
            ToastUtils.showToast(RegistBabyDetailActivity.this, "宝宝年龄应大于1岁");
        }
    };

    @Override
    public void saveSucess(String info, SetBabyDetailBean setBabyDetailBean) {
        hideLoading();
        IntentBuilder.createFromActivity(RegistBabyDetailActivity.this, SyncDataActivity.class).startAndFinish();
    }

    @Override
    public void saveFail(String errr) {
        hideLoading();
        ToastUtils.showGlobalToast(errr);
    }
}
