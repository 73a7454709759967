/*
 * Binds a RegistStep2Activity to its layout. It finds the code input, phone label, resend timer,
 * no-SMS hint and title tip, casts each to its type, and stores them in the activity's fields. The
 * resend and no-SMS views both get debounced listeners that call onViewClicked with the clicked
 * view, and unbind clears all five fields.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.parent.login.ui.view.VerificationCodeInput;

public class RegistStep2Activity$$ViewBinder<T extends RegistStep2Activity>
        implements ButterKnife.ViewBinder<T> {
    public RegistStep2Activity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.verificationCodeInput, "field \'verifyCodeInput\'");
        target.verifyCodeInput = (VerificationCodeInput)finder.castView(view, R.id.verificationCodeInput, "field \'verifyCodeInput\'");
        view = (View)finder.findRequiredView(source, R.id.tv_phoneno, "field \'tvPhoneno\'");
        target.tvPhoneno = (TextView)finder.castView(view, R.id.tv_phoneno, "field \'tvPhoneno\'");
        // This view is both the retryVerifyCode field and a click source; passing v lets
        // onViewClicked tell the two clickable views apart by id.
        view = (View)finder.findRequiredView(source, 2131758687, "field \'retryVerifyCode\' and method \'onViewClicked\'");
        target.retryVerifyCode = (TextView)finder.castView(view, 2131758687, "field \'retryVerifyCode\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Uses the same handler as the resend view, so both clicks end in one switch.
        view = (View)finder.findRequiredView(source, 2131758688, "field \'tvNoReceiveSms\' and method \'onViewClicked\'");
        target.tvNoReceiveSms = (TextView)finder.castView(view, 2131758688, "field \'tvNoReceiveSms\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_title_tip, "field \'tvTitleTip\'");
        target.tvTitleTip = (TextView)finder.castView(view, R.id.tv_title_tip, "field \'tvTitleTip\'");
    }

    /**
     * Only the field references are dropped; the listeners stay on the views.
     */
    public void unbind(T target) {
        target.verifyCodeInput = null;
        target.tvPhoneno = null;
        target.retryVerifyCode = null;
        target.tvNoReceiveSms = null;
        target.tvTitleTip = null;
    }
}
