/*
 * Multi-type recycler adapter for TeacherInfoBean rows that maps numeric view-type codes to
 * holders: title, text, single image, multiple images, sign-in, add button and parent info detail.
 * Codes it does not know are handed to the base adapter.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.ui.adapter.holder.AddBtnViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.MultiImageViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.ParentInfoDetailHolder;
import com.bridarex.parent.personal.ui.adapter.holder.SignInViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.SingleImageViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.TextInfoViewHolder;
import com.bridarex.parent.personal.ui.adapter.holder.TopTitleHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 孩子其他情况
 */

public class BabyOtherInfoAdapter extends BaseMultiRecyclerAdapter<TeacherInfoBean,BaseViewHolder> {
    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Codes 1000 to 1004, 1009, 1010 and 1011 each pick a holder; each holder is built from
        // the parent only, so any per-row data is bound later.
        switch (viewType) {

            case 1000:
                viewHolder = new TopTitleHolder(parent);
                break;
            case 1001:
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
            case 1009:
                viewHolder = new AddBtnViewHolder(parent);
                break;
            case 1010:
                viewHolder = new ParentInfoDetailHolder(parent);
                break;
            default:
                // Any other code, e.g. 1005, goes to the base class's own holder creation.
                viewHolder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }}
