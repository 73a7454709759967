/*
 * Shows up to three tag chips and a tip line for a tag list. Each chip is filled from the tag
 * whose display value matches a fixed key, and its name is cut to maxLength characters. Clicking a
 * chip passes that tag to onClickEvent with type 1 under the key "TagsBeanParam". The first chip
 * reads display "wiki-3", the second "wiki-2" and the third "wiki-1", and only the first chip's
 * doc can fill the tip line. isShowView, fixed at construction, decides whether the margin view
 * shows.
 */
package com.bridarex.parent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.media.bean.TagListBean;
import com.bridarex.parent.media.bean.TagsBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaTagsViewHolder extends BaseViewHolder<TagListBean> {

    @Bind(R.id.tv_tag_one)
    TextView tvTagOne;
    @Bind(R.id.tv_tag_two)
    TextView tvTagTwo;
    @Bind(R.id.tv_tag_three)
    TextView tvTagThree;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.view_margin)
    View viewMargin;

    private String TAG = "MediaTagsViewHolder";
    /**
     * Set only by the second constructor; the default false hides the margin view.
     */
    private boolean isShowView = false;
    /**
     * Maximum number of characters kept from a tag name before "..." is appended.
     */
    private int maxLength = 5;

    public MediaTagsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_tag_tips_layout);
    }


    public MediaTagsViewHolder(ViewGroup parent, boolean isShowView) {
        super(parent, R.layout.item_tag_tips_layout);

        this.isShowView = isShowView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public void updateView(final TagListBean mItem, int position) {
        super.updateView(mItem, position);
        // A null item returns early, so every view keeps the state of the previous bind.
        if (mItem == null){
            return;
        }
        if (isShowView) {
            viewMargin.setVisibility(View.VISIBLE);
        }else {
            viewMargin.setVisibility(View.GONE);
        }
        List<TagsBean> lists = mItem.getTags();
        // Hidden up front so the tip shows only when the first tag exists and has a doc.
        tvTips.setVisibility(View.GONE);
        final TagsBean tagOne = getTag(lists, "wiki-3");
        if (tagOne != null) {
            // Each bind replaces the listener with one bound to the current tag. When the tag is
            // absent, the chip is hidden but keeps its old listener.
            tvTagOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("TagsBeanParam", tagOne);
                    onClickEvent(view, 1, map);
                }
            });
            String tagsType = tagOne.getTagName();//标签名
            tvTagOne.setVisibility(View.VISIBLE);
            // For example, the name "Reading" (7 characters) becomes "Readi..." with maxLength 5.
            tvTagOne.setText(ellipsisEnd(tagsType, maxLength));
            // Logged at error level on every bind that finds this tag.
            LogUtil.error(TAG, "updateView  tagsType one  = " + ellipsisEnd(tagsType, maxLength));
            if (!TextUtils.isEmpty(tagOne.getDoc())) {
                tvTips.setText(tagOne.getDoc());
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
            }
        } else {
            tvTagOne.setVisibility(View.GONE);
        }

        // The second chip takes the tag whose display is "wiki-2" and shows no tip text.
        final TagsBean tagTwo = getTag(lists, "wiki-2");
        if (tagTwo != null) {
            tvTagTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("TagsBeanParam", tagTwo);
                    onClickEvent(view, 1, map);
                }
            });
            String tagsType = tagTwo.getTagName();//标签名
            tvTagTwo.setVisibility(View.VISIBLE);
            tvTagTwo.setText(ellipsisEnd(tagsType, maxLength));
            LogUtil.error(TAG, "updateView  tagsType two = " + ellipsisEnd(tagsType, maxLength));
        } else {
            tvTagTwo.setVisibility(View.GONE);
        }
        // The third chip takes the tag whose display is "wiki-1".
        final TagsBean tagThree = getTag(lists, "wiki-1");
        if (tagThree != null) {
            tvTagThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("TagsBeanParam", tagThree);
                    onClickEvent(view, 1, map);
                }
            });
            String tagsType = tagThree.getTagName();//标签名
            tvTagThree.setVisibility(View.VISIBLE);
            tvTagThree.setText(ellipsisEnd(tagsType, maxLength));
            LogUtil.error(TAG, "updateView  tagsType three = " + ellipsisEnd(tagsType, maxLength));
        } else {
            tvTagThree.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first non-null entry that has a non-empty tag name and a display equal to the
     * key, ignoring case. Entries without a tag name are skipped even when their display matches.
     * It returns null for a null or empty list or when nothing matches. The key must not be null,
     * because it is the receiver of equalsIgnoreCase.
     */
    public static TagsBean getTag(List<TagsBean> tagsBeanList, String display) {
        if (CollectionUtils.isEmpty(tagsBeanList)) {
            return null;
        }
        for (int i = 0; i < tagsBeanList.size(); i++) {
            if (tagsBeanList.get(i) != null && !TextUtils.isEmpty(tagsBeanList.get(i).getTagName())
                    && display.equalsIgnoreCase(tagsBeanList.get(i).getDisplay())) {
                return tagsBeanList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns text unchanged when it is null or empty, when length is 0, or when it is not longer
     * than length. Otherwise it keeps the first length characters and appends three dots, so
     * "abcdefg" with 5 gives "abcde...". Length is counted in UTF-16 units.
     */
    public String ellipsisEnd(String text, int length) {
        if (!TextUtils.isEmpty(text) && length != 0 && text.length() > length) {
            return text.substring(0, length) + "...";
        } else {
            return text;
        }
    }
}
