/*
 * A bottom action panel for a pending request that uses its own layout and forwards taps on its
 * edit and revoke buttons to a ClickListener set by the owning fragment.
 */
package com.bridarex.dayoff.detail;

import android.app.Activity;
import android.view.View;

import com.bridarex.R;

public class DayOffDetailReviewPendingView extends DayOffDetailBaseView implements View.OnClickListener{

    public interface ClickListener{
        void onEdit();
        void onRevoke();
    }

    /**
     * Null until setClickListener is called. onClick ignores taps until then.
     */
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
    public void bindViews(View view) {
        // This view listens to both buttons itself, and onClick tells them apart by id.
        view.findViewById(R.id.dayoff_detail_edit_btn).setOnClickListener(this);
        view.findViewById(R.id.dayoff_detail_revoke_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through without action.
        switch (v.getId()){
            case R.id.dayoff_detail_edit_btn:
                if(clickListener != null){
                    clickListener.onEdit();
                }
                break;
            case R.id.dayoff_detail_revoke_btn:
                if(clickListener != null){
                    clickListener.onRevoke();
                }
                break;
        }
    }
}
