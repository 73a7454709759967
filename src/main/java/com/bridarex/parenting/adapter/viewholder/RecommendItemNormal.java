/*
 * Fills a one-line recommendation row with an optional icon and a title. When the item asks for
 * input, it also shows an input icon and makes the row a button that calls subjectListener.
 * onFindView binds the views, and onBindData casts the row value and passes it to bindSubjectItem.
 * That method sets both branches of each choice on every call, so a reused row does not keep its
 * last item's state.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;

/**
 * 推荐Item 普通布局
 */
public class RecommendItemNormal extends BaseItemViewHolder {

    @Bind(R.id.item_top_line) View itemTopLines;
    @Bind(R.id.iv_subject_icon) ImageView ivSubjectIcon;
    @Bind(R.id.ftv_subject_name) FontTextView ftvSubjectName;
    @Bind(R.id.rl_subject) RelativeLayout rlSubject;
    @Bind(R.id.iv_input_icon) ImageView ivInputIcon;

    @Override
    public void onBindData(int position, @NonNull View parentView, @NonNull Object itemValue) {
        ParentingRecommendItem item = (ParentingRecommendItem) itemValue;
        bindSubjectItem(position,parentView, item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_recommend;
    }   

    @Override
    public void onFindView(@NonNull View root) {
        ButterKnife.bind(this, root);
    }

    public void bindSubjectItem(int position, @NonNull View view, @NonNull final ParentingRecommendItem item) {

        // The first row removes its top line with GONE, leaving no space above it; every later row
        // shows the line.
        if(position==0){
            itemTopLines.setVisibility(View.GONE);
        }else{
            itemTopLines.setVisibility(View.VISIBLE);
        }
        int icon = item.getIconRes();
        // An icon id of 0 means no resource, so the icon is taken out of the layout rather than
        // left blank.
        if (icon != 0) {
            ivSubjectIcon.setVisibility(View.VISIBLE);
            ivSubjectIcon.setImageResource(item.getIconRes());
        } else {
            ivSubjectIcon.setVisibility(View.GONE);
        }

        ftvSubjectName.setText(item.getTitle());

        // A listener is attached only when isShowInput is true. The else branch clears one
        // attached by an earlier bind, so a tap reaches the row's own click again.
        if (item.isShowInput()) {
            ivInputIcon.setVisibility(View.VISIBLE);
            rlSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastDoubleClick()){
                        // subjectListener comes from the base holder and is called without a null
                        // check, so it must be set before a row with input is tapped.
                        subjectListener.onSubjectClick("0", item.getTitle(), item.getToType());
                    }
                }
            });
        } else {
            ivInputIcon.setVisibility(View.GONE);
            rlSubject.setOnClickListener(null);
            // setOnClickListener had made the row clickable, and passing null does not undo that,
            // which is why clickable is reset explicitly.
            rlSubject.setClickable(false);
        }
    }
}
