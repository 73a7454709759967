/*
 * Screen for editing one text field of a TeacherInfoBean. startAc packs the bean, a position and
 * an operate type into the Intent, and initView reads the bean's type to choose the input mode,
 * length limit, hint or starting text. On save, a required field must not be blank. Operate type
 * 101 returns the text to the caller at once. Any other type sends it through TextEditPresenter,
 * and the screen returns the same text only after updateTeacherInfoSucc is called back.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.TextEditConstract;
import com.bridarex.parent.personal.presenter.TextEditPresenter;
import com.bridarex.pay.filter.PayUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

public class TextEditActivity extends BaseParentActivity<TextEditPresenter> implements View.OnClickListener, TextEditConstract.View {

    /**
     * Extra keys: KEY_INFO_BEAN carries the serialized bean in, KEY_POSITION the caller's
     * position, and KEY_TEXT_CONTENT the trimmed text handed back in the result Intent.
     */
    public static final String KEY_INFO_BEAN = "info_bean";
    public static final String KEY_POSITION = "position";
    public static final String KEY_TEXT_CONTENT = "text_content";

    private EditText etContent;  //输入框
    private RoundTextView tvSave;   //保存
    private String openType;  //编辑框类型

    /**
     * Read from the "operate_type" extra with a default of 0; the value 101 makes save return the
     * text to the caller without calling the presenter.
     */
    private int operateType;
    private TeacherInfoBean infoBean;
    private int position;
    /**
     * Trimmed text captured on save and kept in a field so updateTeacherInfoSucc, which runs later
     * from the presenter, can put the same text in the result.
     */
    private String inputContent;

    /**
     * 跳转至当前页面
     *
     * @param activity     上下文
     * @param position     位置
     * @param requestCode  请求code
     * @param teacherBabyInfo 要修改的信息
     */
    public static void startAc(Activity activity, int position, int requestCode, TeacherInfoBean teacherBabyInfo, int operateType) {
        // The bean goes in as a Serializable inside a Bundle, so TeacherInfoBean has to stay
        // serializable; the edited text comes back to the caller's onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity, TextEditActivity.class);
        intent.putExtra(KEY_POSITION, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INFO_BEAN, teacherBabyInfo);
        intent.putExtras(bundle);
        intent.putExtra("operate_type", operateType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_text_edit;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected TextEditPresenter initPresenter() {
        return new TextEditPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        Intent intent = getIntent();
        // Type and name are read from the bean straight away, so every launch must carry the
        // KEY_INFO_BEAN extra.
        infoBean = (TeacherInfoBean) intent.getExtras().get(KEY_INFO_BEAN);
        openType = infoBean.getType();   //获取编辑框类型
        setToolBarTitle("修改" + infoBean.getName());
        operateType = getIntent().getIntExtra("operate_type", 0);
        etContent = findViewById(R.id.et_content);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        //根据编辑框类型设置编辑框属性
        switch (openType) {
            case "text":  //单行普通编辑框
                etContent.setSingleLine();

                String dialogMessage = String.format(getResources().getString(R.string.tv_most_phone_char2), String.valueOf(infoBean.getMaxLength()));
                // 输入的字数限制
                InputFilter[] inputTypes = PayUtils.createInputFilters(TextEditActivity.this, infoBean.getMaxLength(), dialogMessage);
                etContent.setFilters(inputTypes);

                break;
            case "textarea":  //多行编辑框，设置固定高度供输入内容
                // The fixed height is given in dp and converted to pixels so the multi-line box
                // looks the same size on every screen density.
                etContent.setHeight(DisplayUtils.dpToPx(this, 162f));

                String dialogMessage1 = String.format(getResources().getString(R.string.tv_most_phone_char2), String.valueOf(infoBean.getMaxLength()));
                // 输入的字数限制
                InputFilter[] inputTypes1 = PayUtils.createInputFilters(TextEditActivity.this, infoBean.getMaxLength(), dialogMessage1);
                etContent.setFilters(inputTypes1);
                break;
            case "textPhone":  //电话号码编辑框
                etContent.setInputType(InputType.TYPE_CLASS_PHONE);

                // Phone and sign-in fields use the tv_most_phone_char message, while both text
                // types use tv_most_phone_char2.
                String dialogMessage2 = String.format(getResources().getString(R.string.tv_most_phone_char), String.valueOf(infoBean.getMaxLength()));
                // 输入的字数限制
                InputFilter[] inputTypes2 = PayUtils.createInputFilters(TextEditActivity.this, infoBean.getMaxLength(), dialogMessage2);
                etContent.setFilters(inputTypes2);
                break;
            case "signIn":  //签到编辑框，只能输入数字
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER);

                String dialogMessage3 = String.format(getResources().getString(R.string.tv_most_phone_char), String.valueOf(infoBean.getMaxLength()));
                // 输入的字数限制
                InputFilter[] inputTypes3 = PayUtils.createInputFilters(TextEditActivity.this, infoBean.getMaxLength(), dialogMessage3);
                etContent.setFilters(inputTypes3);

                break;
            default:
                break;
        }

        if (infoBean != null) {
            // With an existing value, the field is filled, the soft keyboard is toggled open and
            // focus is requested so the user can edit right away.
            if (!StringUtils2.isBlank(infoBean.getShowValue())) {  //判断显示内容是否为空，为空时显示提示内容
                etContent.setText(infoBean.getShowValue());  //显示内容

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Places the cursor after the last character of the shown value so typing
                // continues it rather than starting at the front.
                etContent.setSelection(infoBean.getShowValue().length());   //光标移至文字末尾
                etContent.requestFocus();
            } else {
                etContent.setHint(getResources().getString(R.string.tv_please_input) + infoBean.getName());   //显示提示内容
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Trimming means input made only of spaces counts as blank for the required check,
                // and surrounding spaces never reach the caller or the presenter.
                inputContent = etContent.getText().toString().trim();
                if (infoBean.isRequired() && StringUtils2.isBlank(inputContent)) {   //判断是否是必填项
                    ToastUtils.showGlobalToast(getResources().getString(R.string.tv_please_input) + infoBean.getName());
                    return;
                }

                // Operate type 101 is a local edit: the text goes back in the result Intent and
                // nothing is sent through the presenter.
                if (operateType == 101) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_TEXT_CONTENT, inputContent);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                // All other operate types send the change with the action "update"; the screen
                // stays open until the presenter calls updateTeacherInfoSucc.
                getPresenter().updateTeacherInfo(infoBean.getKey(), "update", infoBean, inputContent);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateTeacherInfoSucc(String showText) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TEXT_CONTENT, inputContent);
        setResult(RESULT_OK, intent);
        showToast(getResources().getString(R.string.tv_modify_succ));
        finish();
    }
}
