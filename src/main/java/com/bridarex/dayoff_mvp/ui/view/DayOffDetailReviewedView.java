/*
 * Detail view for a reviewed request, whose bottom area holds one button that normally reports an
 * edit and can be switched to report a re-leave request instead.
 */
package com.bridarex.dayoff_mvp.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

public class DayOffDetailReviewedView extends DayOffDetailBaseView implements View.OnClickListener {
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DayOffDetailReviewedView(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dayoff_detail_bottom_reviewed;
    }

    @Override
    public void onBindBottomView(View rootView) {
        rootView.findViewById(R.id.dayoff_detail_edit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dayoff_detail_edit_btn:
                if (clickListener != null) clickListener.onEdit();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the text and click handler of the same edit button, so after this call its taps go
     * to onReLeave and onEdit is no longer reached from it.
     */
    public void setReLeaveButton() {
        TextView buttonView = (TextView) getRootView().findViewById(R.id.dayoff_detail_edit_btn);
        buttonView.setText("申请销假");
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onReLeave();
            }
        });
    }

    public interface ClickListener {
        public void onEdit();

        public void onReLeave();
    }
}
