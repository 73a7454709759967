/*
 * Shows a list row with one tappable "remind teacher" text view. The row ignores its data, so it
 * looks the same for every item, and taps reach the adapter through the click registered on that
 * view.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class RemindTeacherPublishRecordHolder extends BaseViewHolder<RemindTeacherPublishRecordBean> {

    private static final String TAG = "HomePhotoGroupHolder";

    private TextView tv_remind_teacher;

    public RemindTeacherPublishRecordHolder(ViewGroup parent) {
        super(parent, R.layout.item_remind_teacher_publish_record);
    }

    /**
     * Finds the text view by hand and registers it for clicks after the base class has finished
     * its own setup.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_remind_teacher = (TextView) view.findViewById(R.id.tv_remind_teacher);
        addOnClickListener(R.id.tv_remind_teacher);
    }

    /**
     * Intentionally binds nothing: data and position do not change the row.
     */
    @Override
    public void updateView(RemindTeacherPublishRecordBean data, int position) {
    }

}
