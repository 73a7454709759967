/*
 * A bottom panel for a reviewed request with a single button. By default the button forwards taps
 * to ClickListener.onEdit, and showReLeaveButton relabels it and reroutes its taps to onReLeave.
 */
package com.bridarex.dayoff.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

public class DayOffDetailReviewedView extends DayOffDetailBaseView implements View.OnClickListener{


    public interface ClickListener{
        void onEdit();

        void onReLeave();
    }

    /**
     * Null until setClickListener is called. Taps before then are ignored.
     */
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
    public void bindViews(View view) {
        // Only the edit button is bound here. Its handler may later be replaced by
        // showReLeaveButton.
        view.findViewById(R.id.dayoff_detail_edit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dayoff_detail_edit_btn:
                if(clickListener != null){
                    clickListener.onEdit();
                }
                break;
        }
    }

    public void showReLeaveButton()
    {
        // Reuses the edit button's view, so after this call that button no longer reaches onEdit.
        // The listener is checked when the button is tapped, not when this method runs.
        TextView textView = (TextView) getContentView().findViewById(R.id.dayoff_detail_edit_btn);
        textView.setText("申请销假");
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (clickListener != null)
                {
                    clickListener.onReLeave();
                }
            }
        });
    }

}
