/*
 * Detail view for a request still awaiting review, whose bottom area has edit and revoke buttons
 * that forward taps to an optional ClickListener.
 */
package com.bridarex.dayoff_mvp.ui.view;

import android.app.Activity;
import android.view.View;

import com.bridarex.R;

public class DayOffDetailReviewPendingView extends DayOffDetailBaseView implements View.OnClickListener {
    public ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DayOffDetailReviewPendingView(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dayoff_detail_bottom_reviewpending;
    }

    @Override
    public void onBindBottomView(View rootView) {
        rootView.findViewById(R.id.dayoff_detail_edit_btn).setOnClickListener(this);
        rootView.findViewById(R.id.dayoff_detail_revoke_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dayoff_detail_edit_btn:
                // With no listener set, taps on either button do nothing.
                if (clickListener != null) clickListener.onEdit();
                break;
            case R.id.dayoff_detail_revoke_btn:
                if (clickListener != null) clickListener.onRevoke();
                break;
            default:
                break;
        }
    }

    public interface ClickListener {
        public void onEdit();

        public void onRevoke();
    }
}
