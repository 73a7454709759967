/*
 * Lets the user edit the current baby's real name or nickname in one text field, with the mode
 * chosen by the modifyType extra that start sets. Tapping the toolbar's save text validates the
 * trimmed input and sends it to the presenter. The presenter answers through the view callbacks;
 * on success they re-read the field, write the name into the current baby held by UserManager,
 * post a ModifyInfoEvent and close the screen. The two modes differ in length limits, validation
 * messages and whether a progress dialog is shown.
 */
package com.bridarex.parent.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.personal.contract.ChangeTrueNameContract;
import com.bridarex.parent.personal.event.ModifyInfoEvent;
import com.bridarex.parent.personal.presenter.ChangeTrueNamePresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.widget.ClearEditText;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * Implements the presenter's view contract; the four callbacks at the end report each save's
 * outcome.
 */
public class ChangeBabyNameActivity extends BaseParentActivity<ChangeTrueNamePresenter> implements ChangeTrueNameContract.IChangeTrueNameView {

    private static final String TAG = "ChangeBabyNameActivity";

    @Bind(R.id.et_name)
    ClearEditText nameEt;

    /**
     * Initial text for the field, taken from the intent in initView.
     */
    private String babyName;

    /**
     * Selects the title, hint, filter, validation and presenter call. It is set once in initView
     * and read again on every save.
     */
    private int modifyType;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_modtrue_name;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected ChangeTrueNamePresenter initPresenter() {
        return new ChangeTrueNamePresenter();
    }

    /**
     * Puts both values into the intent under the keys initView reads. modifyType should be one of
     * the two ModifyInfoEvent constants; any other value leaves the screen without a title, hint
     * or filter and makes save do nothing.
     */
    public static void start(Context context,String babyName,int modifyType){
        Intent  intent = new Intent(context,ChangeBabyNameActivity.class);
        intent.putExtra("babyName",babyName);
        intent.putExtra("modifyType",modifyType);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        setToolBarRightText(R.string.save);
        getCommonToolBarView().getRightText().setTextColor(getResources().getColor(R.color.color_818d9d));
        getCommonToolBarView().getRightText().setTextSize(14);
        babyName = getIntent().getStringExtra("babyName");
        modifyType = getIntent().getIntExtra("modifyType",11);
        if (modifyType == ModifyInfoEvent.MODIFY_TRUE_NAME){
            setToolBarTitle(R.string.mod_truename);
            nameEt.setHint(getResources().getString(R.string.set_truename));
            // The editor admits at most 10 characters here, the same upper limit that isTrueFormat
            // checks.
            nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        }else if (modifyType == ModifyInfoEvent.MODIFY_NICK_NAME){
            setToolBarTitle(R.string.mod_nickname);
            nameEt.setHint(getResources().getString(R.string.set_nickname));
            // The editor admits up to 20 characters, but checkNickName rejects more than 10. Input
            // of 11 to 20 characters is therefore refused only when the user saves.
            nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

        nameEt.setText(babyName);
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        super.onClickToolBarView(v, type);
        // Only the right text acts as save; super still receives every toolbar click first.
        if (type == ToolBarView.ViewType.RIGHT_TEXT) {
            String name = getInputText();
            if (modifyType == ModifyInfoEvent.MODIFY_TRUE_NAME){
                // The real-name path calls the presenter without a progress dialog or a
                // null-presenter check, unlike the nickname path.
                if (isTrueFormat(name)) {
                    getPresenter().changeTrueName(name);
                }
            }else if (modifyType == ModifyInfoEvent.MODIFY_NICK_NAME){
                modifyBabyNickName(name);
            }

        }
    }

    /**
     * Trims the field and returns "" for blank input. The success callbacks call it again, so
     * whatever the field holds at that moment is what gets cached and posted.
     */
    private String getInputText() {
        return StringUtils2.isBlank(nameEt.getText().toString().trim()) ? "" : nameEt.getText().toString().trim();

    }

    /**
     * Shows the progress dialog only once the request is actually sent. changeNickNameSuccess and
     * changeNickNameFailure both hide it, so they must stay paired with this call.
     */
    private void modifyBabyNickName(String str) {
        if (checkNickName(str)) {
            if (getPresenter() == null) {
                LogUtil.debug(TAG, " -> : modifyBabyNickName(): getPresenter() == null");
                ToastUtils.showGlobalToast("修改昵称失败，请稍后重试");
            } else {
               showProgressDialog();
                getPresenter().changeNickName(str);
            }
        }
    }

    /**
     * Accepts up to 10 characters, each of which must pass StringUtils2.isLetterOrChinese. The
     * first failing character stops the loop with one toast, and an empty string passes because
     * the loop runs zero times.
     */
    private boolean checkNickName(String str){
        if (str.length()<=10){
            char[] chars = str.toCharArray();
            for(char s : chars) {
                if(!StringUtils2.isLetterOrChinese(s)) {
                    ToastUtils.showGlobalToast("昵称仅支持中英文");
                    return false;
                }
            }
        }else{
            ToastUtils.showGlobalToast("昵称不超过10位");
            return false;
        }
        return true;
    }

    /**
     * Checks run in this order: empty, shorter than 2, longer than 10, then each character. Only
     * the first failure is toasted, so "a" gets name_limit_less, and an 11-character name gets
     * name_limit_more before any character is examined.
     */
    public boolean isTrueFormat(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showGlobalToastById(R.string.infoedit_tips_username);
            return false;
        }
        if (str.length() < 2) {
            ToastUtils.showGlobalToastById(R.string.name_limit_less);
            return false;
        }
        if (str.length() <= 10) {
            char[] chars = str.toCharArray();
            for(char s : chars) {
                if(!StringUtils2.isLetterOrChinese(s)) {
                    ToastUtils.showGlobalToastById(R.string.name_regex);
                    return false;
                }
            }
            return true;
        } else {
            ToastUtils.showGlobalToastById(R.string.name_limit_more);
            return false;
        }

    }

    @Override
    public void onChangeTrueNameSuc() {
        ToastUtils.showGlobalToastById(R.string.mod_truename_suc);
        String trueName = getInputText();
        // The current baby is changed in place and stored back through setCurrentBaby before the
        // event is posted, so the cache is updated ahead of any listener.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        babyInfo.setTruename(trueName);
        UserManager.getInstance().setCurrentBaby(babyInfo);
        MessageUtil.post(new ModifyInfoEvent(ModifyInfoEvent.MODIFY_TRUE_NAME, trueName));
        finish();
    }

    @Override
    public void onChangeTrueNameFail(int code, String msg) {
        // Shows the presenter's message and leaves the screen open, so the user can edit the name
        // and save again.
        ToastUtils.showGlobalToast(msg);
    }

    @Override
    public void changeNickNameSuccess() {
        hideProgressDialog();
        ToastUtils.showGlobalToast("修改昵称成功");
        String nickName = getInputText();
        // Same cache-then-post order as the real-name path, but it writes the nickname field and
        // posts the nickname event type.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        babyInfo.setNickname(nickName);
        UserManager.getInstance().setCurrentBaby(babyInfo);
        MessageUtil.post(new ModifyInfoEvent(ModifyInfoEvent.MODIFY_NICK_NAME, nickName));
        finish();
    }

    @Override
    public void changeNickNameFailure(String errorMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errorMsg);
    }
}
