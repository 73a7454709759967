/*
 * Connects the verify screen's layout to its fragment. bind looks up each required view by
 * resource id in the source, casts it into the matching target field, and attaches listeners that
 * forward text changes and clicks to the fragment's handler methods. unbind later clears the
 * stored view fields. The quoted strings name the field or method that needed the view, and they
 * only appear in the finder's error text when a lookup or cast fails.
 */
package com.bridarex.login.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class VerifyFragment$$ViewBinder<T extends VerifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // view is found and before the next lookup overwrites the local.
        View view;
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mMobieTv'");
        target.mMobieTv = finder.castView(view, R.id.tv_mobile, "field 'mMobieTv'");
        view = finder.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'onVerifyTextChanged'");
        target.verifyCode = finder.castView(view, R.id.verify_code, "field 'verifyCode'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onVerifyTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.retry_verify_code, "field 'retryVerifyCode' and method 'onRegistAccountClick'");
        target.retryVerifyCode = finder.castView(view, R.id.retry_verify_code, "field 'retryVerifyCode'");
        // The debouncing listener filters rapid repeated clicks, so a quick double tap triggers
        // the retry handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegistAccountClick();
            }
        });
        view = finder.findRequiredView(source, R.id.check_change_text, "field 'checkChangeText'");
        target.checkChangeText = finder.castView(view, R.id.check_change_text, "field 'checkChangeText'");
        view = finder.findRequiredView(source, R.id.verify_content, "field 'verifyContent' and method 'onVerifyContentClick'");
        target.verifyContent = finder.castView(view, R.id.verify_content, "field 'verifyContent'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyContentClick();
            }
        });
        // This view and the agreement link below are bound only for clicks and have no field, so
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.next_step_verify, "method 'onNextStepVerify'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStepVerify();
            }
        });
        view = finder.findRequiredView(source, R.id.ftv_agree_name, "method 'onAgreeName'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreeName();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five field references are cleared; the listeners set in bind stay on the views.
        target.mMobieTv = null;
        target.verifyCode = null;
        target.retryVerifyCode = null;
        target.checkChangeText = null;
        target.verifyContent = null;
    }
}
