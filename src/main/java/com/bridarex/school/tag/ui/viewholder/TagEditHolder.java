/*
 * Fills one row of a tag-editing list. It shows a fixed title, lays the row's labels into a
 * TagFlowLayout in edit mode, and hands each delete tap to the owning EditTagAdapter.
 */
package com.bridarex.school.tag.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.school.tag.bean.TagAttr;
import com.bridarex.school.tag.bean.TagEditBean;
import com.bridarex.school.tag.ui.adapter.EditTagAdapter;
import com.bridarex.school.tag.ui.view.TagFlowLayout;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

public class TagEditHolder extends BaseViewHolder<TagEditBean> {

    @Bind(R.id.tv_title)
    TextView    tvTitle;
    @Bind(R.id.default_tag)
    TagFlowLayout defaultTag;

    public TagEditHolder(ViewGroup parent) {
        super(parent, R.layout.layout_tag_edit);
    }

    @Override
    public void updateView(final TagEditBean data, int position) {
        // The first row gets a larger top margin than the rest: 17.5dp against 9.5dp, converted to
        // pixels for the current screen density.
        int topMargin = position == 0 ? DisplayUtils.dpToPx(mContext,17.5f) : DisplayUtils.dpToPx(mContext,9.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.topMargin = topMargin;
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setText("选择删除的标签");
        // Holders are reused, so tags left from an earlier bind are cleared before this row's
        // labels are added.
        defaultTag.removeAllViews();
        final List labels = data.getLabels();
        defaultTag.addTags(labels, null, 888, false, new TagFlowLayout.TagOnClickListener() {
            @Override
            public void onCheck(boolean isCheck, TagAttr value, TextView tagTv, int position) {

            }

            @Override
            public void onDelele(boolean isDeleteOn, View view, TagAttr value, int position) {
                ((EditTagAdapter)getAdapter()).onDeleteTag(defaultTag,labels,isDeleteOn,value);
            }
        });

        defaultTag.editTag(true);
    }
}
