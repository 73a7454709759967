/*
 * Binds a text-only life record row by switching the inherited music view on whether the record
 * has a music URL, and showing either the group time label or a small dot badge in the same spot.
 * onFindView must run before bindData so the two views are set.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.calvorix.util.LocalDisplay;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

public class ItemOnlyChar extends BaseItemDelegate {

    private MsgView mMsgView;
    private TextView tv_time_stamp;

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType) {
        // bgmusic comes from the base delegate and may be absent, so it is checked for null first.
        if (bgmusic != null) {
            if (!TextUtils.isEmpty(data.getMusicurl())) {
                bgmusic.setVisibility(View.VISIBLE);
            } else {
                bgmusic.setVisibility(View.GONE);
            }
        }
        // With no group time the label goes INVISIBLE, keeping its space, and the MsgView is shown
        // with count 0 at 7.5 dp in pixels; otherwise the label shows the time and the dot hides.
        if (TextUtils.isEmpty(data.getGroupTime())) {
            tv_time_stamp.setVisibility(View.INVISIBLE);
            mMsgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(mMsgView, 0);
            UnreadMsgUtils.setSize(mMsgView, LocalDisplay.dp2px(7.5f));
        } else {
            tv_time_stamp.setText(data.getGroupTime());
            tv_time_stamp.setVisibility(View.VISIBLE);
            mMsgView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getViewRes() {
        return R.layout.include_liferecord_char;
    }

    @Override
    public void onFindView(@NonNull View parent) {
        // The time label is looked up only once, while the badge view is looked up on every call.
        if (tv_time_stamp == null) {
            tv_time_stamp = (TextView) parent.findViewById(R.id.tv_time_stamp);
        }
        mMsgView = (MsgView) parent.findViewById(R.id.msg);
    }

}
