/*
 * ButterKnife binder for ModifyPhoneFragment: bind looks up six views, stores each in its field on
 * the fragment and adds the listeners that call the fragment's annotated handlers. Each
 * findRequiredView throws if its view is missing, so every view must exist in the layout. unbind
 * later nulls the six fields.
 */
package com.bridarex.personal.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.view.roundview.RoundTextView;

public class ModifyPhoneFragment$$ViewBinder<T extends ModifyPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ftv_current_phone, "field 'currentPhone'");
        target.currentPhone = (TextView) finder.castView(view, R.id.ftv_current_phone, "field 'currentPhone'");
        // One lookup serves both the verifyCode field and its text listener. Only onTextChanged
        // forwards to the fragment, as onVerifyTextChanged(text); the before and after callbacks
        // do nothing.
        view = (View) finder.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'onVerifyTextChanged'");
        target.verifyCode = (EditText) finder.castView(view, R.id.verify_code, "field 'verifyCode'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onVerifyTextChanged(text);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
        target.mPhoneNum = (PhoneEditText) finder.castView(view, R.id.phone_num, "field 'mPhoneNum'");
        view = (View) finder.findRequiredView(source, R.id.retry_verify_code, "field 'retryVerifyCode' and method 'onRetryVerifyClick'");
        target.retryVerifyCode = (RoundTextView) finder.castView(view, R.id.retry_verify_code, "field 'retryVerifyCode'");
        // The three click handlers go through DebouncingOnClickListener, which drops rapid repeat
        // clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryVerifyClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.retry_pwd_content, "field 'retryContent' and method 'onVerifyContentClick'");
        target.retryContent = (LinearLayout) finder.castView(view, R.id.retry_pwd_content, "field 'retryContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyContentClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.next_step_verify, "field 'nextStepVerify' and method 'onNextStepVerify'");
        target.nextStepVerify = (RoundTextView) finder.castView(view, R.id.next_step_verify, "field 'nextStepVerify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextStepVerify();
            }
        });
    }

    /**
     * Only the field references are cleared. The listeners added in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.currentPhone = null;
        target.verifyCode = null;
        target.mPhoneNum = null;
        target.retryVerifyCode = null;
        target.retryContent = null;
        target.nextStepVerify = null;
    }
}
