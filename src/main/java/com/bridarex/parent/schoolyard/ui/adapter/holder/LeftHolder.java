/*
 * Binds one baby row of the left menu: display name, age, an avatar with a sex-based default, a
 * badge, school details, a school label, selection state and a divider. When the study status is
 * "0", the school, grade, class and label views are hidden and not filled. While binding, it reads
 * the current baby from UserManager and the school list and label from LabelCache.
 */
package com.bridarex.parent.schoolyard.ui.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.login.model.LabelCache;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.BadgeViewHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class LeftHolder extends BaseViewHolder<BabyInfo> {

    private static final String TAG = "LeftHolder";
    private Context mContext;
    private TextView tvState, tvName, tvAge, tvSchoolName, tvClassName, tvGradeName;
    private ImageView imAdv, imSelect;
    private RelativeLayout rlAll;
    private LinearLayout llGredeClass;
    private MsgView mMsgView;//消息提示
    private View vLine;
    private RoundTextView tvRoundSchoolStatus;

    public LeftHolder(ViewGroup parent) {
        super(parent, R.layout.item_left_menu);
        mContext = parent.getContext();

        tvState = (TextView) itemView.findViewById(R.id.tv_status);
        tvName = (TextView) itemView.findViewById(R.id.tv_baby_name);
        tvAge = (TextView) itemView.findViewById(R.id.tv_baby_age);
        tvSchoolName = (TextView) itemView.findViewById(R.id.tv_school_name);
        tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
        tvGradeName = (TextView) itemView.findViewById(R.id.tv_grade_name);
        imAdv = (ImageView) itemView.findViewById(R.id.iv_avatar);
        imSelect = (ImageView) itemView.findViewById(R.id.iv_selected);
        rlAll = (RelativeLayout) itemView.findViewById(R.id.rl_all);
        llGredeClass = (LinearLayout) itemView.findViewById(R.id.ll_below_info);
        mMsgView = (MsgView) itemView.findViewById(R.id.msg_view);
        vLine = itemView.findViewById(R.id.view_line_id);
        tvRoundSchoolStatus = (RoundTextView) itemView.findViewById(R.id.tv_round_school_status);
    }

    @Override
    public void updateView(BabyInfo babyInfo, int position) {
        // The nickname takes priority over the true name. When both are blank the text is cleared,
        // so a recycled row shows no old name.
        if (!StringUtils2.isBlank(babyInfo.getNickname())) {
            tvName.setText(babyInfo.getNickname());
        } else if (!StringUtils2.isBlank(babyInfo.getTruename())) {
            tvName.setText(babyInfo.getTruename());
        } else {
            tvName.setText("");
        }

        // The age is computed from getBirthday only when the birthday string is not blank, and it
        // is formatted with the change_or_add_baby string.
        if (!StringUtils2.isBlank(babyInfo.getBirthdayStr())) {
            tvAge.setText(String.format(mContext.getResources().getString(R.string
                    .change_or_add_baby),
                    DateUtils.getAge(babyInfo.getBirthday())));
        } else {
            tvAge.setText(null);
        }

        //===========头像和性别=================
        int headResId = setImgHeadPhoto(babyInfo);
        // The avatar is requested as a 53dp square, and the id from setImgHeadPhoto is passed as
        // its default image.
        String avatarUrl = ImageUrlUtils.resizeImageUrl(babyInfo.getPictureurl(), DeviceUtil
                .dp2px(mContext, 53.0F),
                DeviceUtil.dp2px(mContext, 53.0F));

        ImageLoader.loadWithDefault(new ValueHolder<>(mContext), imAdv, avatarUrl, headResId);
        // A new baby shows the new-baby text badge first. Otherwise only a baby other than the
        // current one, with unreadnum "1", gets a count-0 badge. UserManager must have a current
        // baby with a student id, or the comparison throws.
        if (babyInfo.isnew()) {
            mMsgView.setVisibility(View.VISIBLE);
            BadgeViewHelper.setBadgeText(mMsgView, (String) mContext.getResources().getText
                    (R.string.new_changebaby));
        } else if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(
                babyInfo.getStudentid()) && "1".equalsIgnoreCase(babyInfo.getUnreadnum())) {
            mMsgView.setVisibility(View.VISIBLE);
            BadgeViewHelper.setBadgeCount(mMsgView, 0);
        } else {
            mMsgView.setVisibility(View.INVISIBLE);
        }

        // Study status "0" hides the grade and class block, the school name and the label. tvState
        // is set only in the other branch.
        if ("0".equals(babyInfo.getStudystatus())) {
            llGredeClass.setVisibility(View.GONE);
            tvSchoolName.setVisibility(View.GONE);
            tvRoundSchoolStatus.setVisibility(View.GONE);
        } else {
            llGredeClass.setVisibility(View.VISIBLE);
            if (!StringUtils2.isBlank(babyInfo.getSchoolname())) {
                tvSchoolName.setVisibility(View.VISIBLE);
                tvSchoolName.setText(babyInfo.getSchoolname());
            } else {
                tvSchoolName.setVisibility(View.GONE);
            }

            // The label appears only for schools that LabelCache lists, and setSchoolLabel
            // supplies its content.
            if (LabelCache.getInstance().hasSchoolList(babyInfo.getSchoolid())) {
                setSchoolLabel(tvRoundSchoolStatus);
            } else {
                tvRoundSchoolStatus.setVisibility(View.GONE);
            }

            // Grade and class use INVISIBLE, which keeps their space in the row, while the school
            // name uses GONE.
            if (!StringUtils2.isBlank(babyInfo.getGradename())) {
                tvGradeName.setVisibility(View.VISIBLE);
                tvGradeName.setText(babyInfo.getGradename());
            } else {
                tvGradeName.setVisibility(View.INVISIBLE);
            }

            if (!StringUtils2.isBlank(babyInfo.getClassname())) {
                tvClassName.setVisibility(View.VISIBLE);
                tvClassName.setText(String.format(mContext.getResources().getString(R.string
                        .babyinfo_class_name), babyInfo.getClassname()));
            } else {
                tvClassName.setVisibility(View.INVISIBLE);
            }

            tvState.setText(UserManager.getInstance().getStudyStatusText(babyInfo));
        }

        // Selection shows the check image and puts the row container in the selected state.
        if (babyInfo.isSelect()) {
            imSelect.setVisibility(View.VISIBLE);
            rlAll.setSelected(true);
        } else {
            imSelect.setVisibility(View.GONE);
            rlAll.setSelected(false);
        }

        // The last row hides its divider, and getAdapter must be non-null here. Example: with 4
        // babies, position 3 hides it and positions 0 to 2 show it.
        if (position == getAdapter().getDataCount() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a default avatar id. A null baby gives the other-people image, a case-insensitive
     * "male" gives the boy image, and any other sex, including null, gives the girl image.
     */
    public int setImgHeadPhoto(BabyInfo babyInfo) {
        int imId;
        if (babyInfo != null) {
            if ("male".equalsIgnoreCase(babyInfo.getBabysex())) {
                imId = R.mipmap.ic_default_baby_boy;
            } else {
                imId = R.mipmap.ic_default_baby_girl;
            }
        } else {
            imId = R.drawable.ic_avart_defualt_otherpeople;
        }
        return imId;
    }

    /**
     * 学校标签
     */
    private void setSchoolLabel(@NonNull RoundTextView tvRound) {
        // One shared label from LabelCache is used for every listed school.
        LabelListBean.SchoolLabel mSchoolLabel = LabelCache.getInstance().getSchoolLabel();
        if (mSchoolLabel == null) {
            LogUtil.debug(TAG, "label == null");
            tvRound.setVisibility(View.GONE);
        } else {
            // Color.parseColor throws on a missing or malformed colour string, and the catch then
            // hides the label instead of showing it half-styled.
            try {
                //文字
                tvRound.setText(mSchoolLabel.getName());
                //文字颜色
                tvRound.setTextColor(Color.parseColor(mSchoolLabel.getFontColor()));
                //背景色
                tvRound.getDelegate().setBackgroundColor(Color.parseColor(mSchoolLabel.getBackgroundColor()));
                // The background colour is set both on the round delegate and on the view itself.
                tvRound.setBackgroundColor(Color.parseColor(mSchoolLabel.getBackgroundColor()));

                tvRound.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                tvRound.setVisibility(View.GONE);
            }
        }
    }
}
