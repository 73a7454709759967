/*
 * Shows a bottom-closable dialog that lists parents who have not installed the app.
 * getStubLayoutId names the layout for the base class's stub, and onStubInflated looks up the row
 * container and the invite-all button. setInstallInfo then fills one row per parent. Each row's
 * invite and the invite-all button dismiss the dialog before reporting to the listener, if one is
 * set. setInstallInfo uses the views found in onStubInflated, so it has to come after the stub is
 * inflated.
 */
package com.bridarex.baby.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.utils.dialog.BaseDialogWithBottomClose;

import java.util.ArrayList;
import java.util.List;

/**
 * The parents-install guide: one row a parent who has not installed the app, each with its own
 * invite, and an invite for all of them. A tap closes the dialog and goes to the click listener.
 */
public class InviteFamilyInstallDialog extends BaseDialogWithBottomClose {

    private LinearLayout mParentsLl;
    private TextView mInviteAllTv;
    private DialogClickLisener mClickListener;

    public InviteFamilyInstallDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.school_invite_install_title));
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.layout_invite_family_install;
    }

    @Override
    public void prepareStub(ViewStub viewStub) {
    }

    @Override
    public void onStubInflated() {
        mParentsLl = (LinearLayout) findViewById(R.id.ll_install_parents);
        mInviteAllTv = (TextView) findViewById(R.id.tv_invite_all);
    }

    public void setClickListener(DialogClickLisener listener) {
        this.mClickListener = listener;
    }

    public void setInstallInfo(InviteParentInstallGuideInfo info) {
        // Clears the rows from an earlier call, so calling setInstallInfo again replaces the list
        // instead of appending to it.
        mParentsLl.removeAllViews();
        // A fresh copy of the parent list. A null info or a null list gives an empty list, and the
        // invite-all handler later receives this copy, not the info's own list.
        final List<InviteParentInstallGuideInfo.ParentInfo> parents = new ArrayList<>();
        if (info != null && info.getParentlist() != null) {
            parents.addAll(info.getParentlist());
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final InviteParentInstallGuideInfo.ParentInfo parent : parents) {
            // Inflated against the container so the row gets its layout params, but not attached
            // (false); addView below attaches it.
            View row = inflater.inflate(R.layout.item_invite_family_install, mParentsLl, false);
            ((TextView) row.findViewById(R.id.tv_parent_name)).setText(parent.getRelationname());
            row.findViewById(R.id.tv_invite_single).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes first and then the listener; the dialog closes even when no
                    // listener is set.
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.inviteSingleClick(parent);
                    }
                }
            });
            mParentsLl.addView(row);
        }
        // Set again on every call, replacing the previous handler. With no parents, the listener
        // still receives an empty list.
        mInviteAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.inviteAllClick(parents);
                }
            }
        });
    }

    public interface DialogClickLisener {
        void inviteAllClick(List<InviteParentInstallGuideInfo.ParentInfo> emptyParents);

        void inviteSingleClick(InviteParentInstallGuideInfo.ParentInfo info);
    }
}
