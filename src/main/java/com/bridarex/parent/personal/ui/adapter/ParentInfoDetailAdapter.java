/*
 * Multi-type recycler adapter for parent info detail rows that maps view-type codes to text,
 * single image, multiple image and sign-in holders. It uses the same codes as BabyOtherInfoAdapter
 * for those four holders, without the title, add-button and detail rows.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.ui.adapter.holder.MultiImageViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.SignInViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.SingleImageViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.TextInfoViewHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 家长信息详情
 */

public class ParentInfoDetailAdapter extends BaseMultiRecyclerAdapter<TeacherInfoBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Only 1001 to 1004 and 1011 are handled here; a code such as 1000 or 1009 falls to the
        // base class.
        switch (viewType) {
            case 1001:    //文字显示
                viewHolder = new TextInfoViewHolder(parent);
                break;
            case 1002:   //单张图片显示
            // 1003 falls through to 1002, so both codes share SingleImageViewHolder.
            case 1003:
                viewHolder = new SingleImageViewHolder(parent);
                break;
            case 1004:  //多张图片显示
                viewHolder = new MultiImageViewHolder(parent);
                break;
            case 1011:  //签到
                viewHolder = new SignInViewHolder(parent);
                break;

            default:
                viewHolder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }
}
