/*
 * Shows one tag's detail inside a list row: its name, its description and up to three related tag
 * names. The constructor inflates the layout through BaseViewHolder, and initView registers click
 * ids. updateView fills the views from a LibraryTagDetailBean and decides whether the whole detail
 * block shows. getTagName shortens related tag names, and getViewMeasuredHeight measures the name
 * view alone.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.LibraryTagBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TagDetailViewHolder extends BaseViewHolder<LibraryTagBean.LibraryTagDetailBean> {
    private final static String TAG = "TagDetailViewHolder";

    @Bind(R.id.tv_tag_name)
    TextView tvTagName;
    @Bind(R.id.tv_tag_detail)
    TextView tvTagDetail;
    @Bind(R.id.tv_tag_1)
    TextView tvTag1;
    @Bind(R.id.tv_tag_2)
    TextView tvTag2;
    @Bind(R.id.tv_tag_3)
    TextView tvTag3;
    @Bind(R.id.layout_tag_detail)
    LinearLayout layoutTagDetail;
    @Bind(R.id.layout_tag_list)
    LinearLayout layoutTagList;
    @Bind(R.id.layout_tag)
    LinearLayout layoutTag;

    private Context mContext;


    public TagDetailViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_tag_detail);
        mContext = parent.getContext();
    }

    @Override
    protected void initView(View convertView) {
        // Click listeners are attached by id through BaseViewHolder, for the more-media view and
        // for each of the three related tag views.
        addOnClickListener(R.id.tv_more_media);
        addOnClickListener(R.id.tv_tag_1);
        addOnClickListener(R.id.tv_tag_2);
        addOnClickListener(R.id.tv_tag_3);
    }

    @Override
    public void updateView(LibraryTagBean.LibraryTagDetailBean data, int position) {
        boolean existTagDetail = false;
        boolean existTagList = false;
        // Array order fixes slot order: the first matching tag goes to tvTag1, the second to
        // tvTag2 and the third to tvTag3.
        TextView[] tvTagArray = new TextView[]{tvTag1, tvTag2, tvTag3};
        // With null data or a null tag, no view is touched, so the views keep whatever the
        // previous call left in them.
        if (data != null && data.getTag() != null) {
            LibraryTagBean.TagBean tagData = data.getTag();
            if (!TextUtils.isEmpty(tagData.getTagName())) {
                tvTagName.setVisibility(View.VISIBLE);
                tvTagName.setText(tagData.getTagName());
            } else {
                tvTagName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tagData.getDoc())) {
                tvTagDetail.setVisibility(View.VISIBLE);
                tvTagDetail.setText(tagData.getDoc());
                existTagDetail = true;
            } else {
                tvTagDetail.setVisibility(View.GONE);
                existTagDetail = false;
            }

            // index of the last filled tag view, -1 when none was filled
            int tagCount = -1;
            if (!CollectionUtils.isEmpty(data.getTagList())) {
                layoutTagList.setVisibility(View.VISIBLE);
                for (int i = 0; i < data.getTagList().size(); i++) {
                    LibraryTagBean.TagBean bean = data.getTagList().get(i);
                    if (bean != null) {
                        // Only tags whose display value is exactly "wiki-3" fill a slot. Null
                        // entries and other display values are skipped without using one.
                        if ("wiki-3".equals(bean.getDisplay())) {
                            tagCount++;
                            tvTagArray[tagCount].setText(getTagName(bean.getTagName()));
                            tvTagArray[tagCount].setVisibility(View.VISIBLE);
                            // The break at the third slot keeps tagCount inside the array. For
                            // example, [wiki-3, other, wiki-3] ends with tagCount 1.
                            if (tagCount == tvTagArray.length - 1) {
                                break;
                            }
                        }
                    }
                }
            } else {
                layoutTagList.setVisibility(View.GONE);
            }

            // This overrides the visibility set above: the list shows only if a slot was filled.
            // Unused slots are hidden from the end down, so tagCount 0 hides tvTag3 and tvTag2.
            if (tagCount == -1) {
                layoutTagList.setVisibility(View.GONE);
                existTagList = false;
            } else {
                layoutTagList.setVisibility(View.VISIBLE);
                existTagList = true;
                for (int i = tvTagArray.length - 1; i > tagCount; i--) {
                    tvTagArray[i].setVisibility(View.GONE);
                }
            }

            // A tag name alone does not keep the detail block visible; it needs a description or
            // at least one related tag.
            if (existTagDetail == false && existTagList == false) {
                layoutTagDetail.setVisibility(View.GONE);
            } else {
                layoutTagDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps at most the first five chars, so "abcdefg" becomes "abcde"; null and shorter names
     * pass through unchanged.
     */
    private String getTagName(String tagName) {
        if (tagName != null && tagName.length() > 5) {
            return tagName.substring(0, 5);
        } else {
            return tagName;
        }
    }

    /**
     * With unbounded width and height specs, the result is the height the name view wants for its
     * current text, without any parent limit.
     */
    public int getViewMeasuredHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvTagName.measure(widthSpec, heightSpec);
        return tvTagName.getMeasuredHeight();
    }

}
