/*
 * Shows one leave record row from a DayOffBean: the child name inside a formatted header string,
 * the duration, the applicant, the application time and the status text. The Context kept by the
 * constructor supplies that formatted header string.
 */
package com.bridarex.dayoff_mvp.ui.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class DayOffViewHold extends BaseViewHolder<DayOffBean>{

    public static final int layout = R.layout.item_baby_dayoff;

    private Context context;

    @Bind(R.id.item_dayoff_user)
    TextView userTv;
    @Bind(R.id.item_dayoff_duration)
    TextView durationTv;
    @Bind(R.id.item_dayoff_applyer_tv)
    TextView applyerTv;
    @Bind(R.id.item_dayoff_apply_time)
    TextView createTimeTv;
    @Bind(R.id.item_dayoff_status)
    TextView statusTv;
    public DayOffViewHold(ViewGroup parent, Context context) {
        super(parent, layout);
        this.context = context;
    }

    @Override
    public void updateView(DayOffBean data, int index) {
        // A null item leaves the row's previous texts in place. Any exception while filling is
        // printed, and the remaining fields are skipped.
        if (data ==null) return;
        try {
            userTv.setText(context.getString(R.string.dayoff_user_head,data.getUser()));
            durationTv.setText(data.getDurationStr());
            applyerTv.setText(data.getApplyer());
            createTimeTv.setText(data.getApplyTime());
            statusTv.setText(data.getStatusStr());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
