/*
 * Inflates its own layout and exposes two calls. setAddFamilyUserInfo fills the member and
 * password texts from an AddFamilyBody. setDialog wires the close button, which does nothing until
 * setDialog has been called.
 */
package com.bridarex.school.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.bean.AddFamilyBody;
import com.bridarex.school.bean.AddUserInfo;

/**
 * Content of the dialog shown after family members were added: the phone numbers that got an
 * account and the password they log in with first. Closing it closes the dialog and the add
 * screen.
 */
public class AddFamilyDialogView extends LinearLayout {

    private final TextView tvMembers;
    private final TextView tvPassword;

    public AddFamilyDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_add_family_dialog, this, true);
        tvMembers = (TextView) findViewById(R.id.tv_add_family_members);
        tvPassword = (TextView) findViewById(R.id.tv_add_family_password);
    }

    public void setAddFamilyUserInfo(AddFamilyBody body) {
        // Phone numbers are joined with newlines; two entries "a" and "b" give "a\nb", and a null
        // body or list gives empty text.
        StringBuilder members = new StringBuilder();
        if (body != null && body.getList() != null) {
            for (AddUserInfo info : body.getList()) {
                if (members.length() > 0) {
                    members.append('\n');
                }
                members.append(info.getPhonenumber());
            }
        }
        tvMembers.setText(members);
        String password = body != null ? body.getDefaultpassword() : null;
        // A null or empty password hides the whole password line.
        tvPassword.setVisibility(TextUtils.isEmpty(password) ? GONE : VISIBLE);
        tvPassword.setText(getContext().getString(R.string.add_family_default_password, password));
    }

    /**
     * Close dismisses the dialog first and then finishes the given activity, both supplied by the
     * caller.
     */
    public void setDialog(final Dialog dialog, final Activity activity) {
        findViewById(R.id.tv_add_family_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }
}
