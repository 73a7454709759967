/*
 * Binds a physical-sign record row. Depending on the record's archive type it fills two value
 * texts and a formatted time with height and weight or with temperature and condition, and loads
 * the baby's avatar into a round image. It also switches the inherited music view and chooses
 * between a group time label and a small dot badge. onFindView caches the views that bindData
 * writes, so it must run first.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.LifeRecord;
import com.bridarex.utils.Const;
import com.bridarex.utils.Utility;
import com.bridarex.widget.CircleImageView;
import com.calvorix.util.DateUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.StringUtils;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

public class ItemPhy extends BaseItemDelegate {

    /**
     * These two texts hold height and weight for type "1" records and temperature and condition
     * for type "3" records.
     */
    private TextView tvPhysicalSign_1;
    private TextView tvPhysicalSign_2;
    private TextView tvPhysicalSignTime;
    private CircleImageView ivBabyHeader;
    private TextView tv_time_stamp;
    private MsgView mMsgView;

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType) {

        // labelLayout is inherited and may be absent; when present it is always hidden for this
        // row kind.
        if (labelLayout != null) {
            labelLayout.setVisibility(View.GONE);
        }

        if (bgmusic != null) {
            if (!TextUtils.isEmpty(data.getMusicurl())) {
                bgmusic.setVisibility(View.VISIBLE);
            } else {
                bgmusic.setVisibility(View.GONE);
            }
        }

        // Only archive types "1" and "3" are handled, compared ignoring case; any other type
        // leaves the texts and avatar as they were last bound.
        if ("1".equalsIgnoreCase(data.getArchivestype())) {
            // The two values and the time are set only when both values are non-empty. Otherwise
            // the views are cleared.
            if (!TextUtils.isEmpty(data.getHeight()) && !TextUtils.isEmpty(data.getWeight())) {
                tvPhysicalSign_1.setText(data.getHeight());
                tvPhysicalSign_2.setText(data.getWeight());
                tvPhysicalSignTime.setText(DateUtil.transformTimeString(data.getRecodetime(), 32, 12));
            } else {
                tvPhysicalSign_1.setText("");
                tvPhysicalSign_2.setText("");
                tvPhysicalSignTime.setText("");
            }
            // The record's own child photo comes first; with none, the current baby's profile
            // picture is used, and loadBabyImage falls back to the default avatar if that is empty
            // too.
            if (!StringUtils.isEmpty(data.getChildphoto())) {
                loadBabyImage(data.getChildphoto(), ivBabyHeader);
            } else {
                loadBabyImage(SBApplication.getUserManager().getBabyInfo().getPictureurl(), ivBabyHeader);
            }
        } else if ("3".equalsIgnoreCase(data.getArchivestype())) {
            if (!TextUtils.isEmpty(data.getTemperature()) && !TextUtils.isEmpty(data.getCondition())) {
                tvPhysicalSign_1.setText(data.getTemperature());
                tvPhysicalSign_2.setText(data.getCondition());
                tvPhysicalSignTime.setText(DateUtil.transformTimeString(data.getRecodetime(), 32, 12));
            } else {
                tvPhysicalSign_1.setText("");
                tvPhysicalSign_2.setText("");
                tvPhysicalSignTime.setText("");
            }
            // Type "3" records always use the current baby's profile picture, ignoring any child
            // photo on the record.
            loadBabyImage(SBApplication.getUserManager().getBabyInfo().getPictureurl(), ivBabyHeader);
        }
        // No group time: the label goes INVISIBLE so it keeps its space, and the MsgView is shown
        // with count 0 and sized to 7.5 dp in pixels; with a group time the label shows it and the
        // badge hides.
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
        return R.layout.include_dynamic_item_phy;
    }

    @Override
    public void onFindView(@NonNull View parent) {
        tvPhysicalSign_1 = (TextView) parent.findViewById(R.id.tv_physic_sign_1);
        tvPhysicalSign_2 = (TextView) parent.findViewById(R.id.tv_physic_sign_2);
        tvPhysicalSignTime = (TextView) parent.findViewById(R.id.tv_physic_sign_time);
        ivBabyHeader = (CircleImageView) parent.findViewById(R.id.riv_baby_header);
        // The time label is looked up only the first time; the other views are looked up on each
        // call.
        if (tv_time_stamp == null) {
            tv_time_stamp = (TextView) parent.findViewById(R.id.tv_time_stamp);
        }
        mMsgView = (MsgView) parent.findViewById(R.id.msg);
    }

    private void loadBabyImage(String strUrl, CircleImageView imageView) {
        // The default avatar is resolved for the current baby on every call and serves both as the
        // image for an empty URL and as the Glide placeholder.
        int nDefault = SBApplication.getUserManager().getDefaultAvartByUserType("baby", SBApplication.getUserManager().getBabyInfo().getBabyid());

        if (TextUtils.isEmpty(strUrl)) {
            imageView.setImageResource(nDefault);
        } else {
            // Glide.with(Fragment) ties the request to the fragment's lifecycle; the URL is
            // rewritten with Const.IMAGE_WIDTH for both sides, so a square image is requested, and
            // dontAnimate turns off the fade.
            Glide.with(getActivityContext())
                    .load(Utility.getQiniuImageUrl(strUrl, Const.IMAGE_WIDTH, Const.IMAGE_WIDTH))
                    .placeholder(nDefault)
                    .dontAnimate()
                    .into(imageView);
        }
    }

}
