/*
 * Shows the third level of the knowledge tree, mixing section title rows with item rows built from
 * BaseChildrenBean entries. getItemViewType gives 0 for entries whose isTitle is true and 1 for
 * all others. getLayoutId and the ClassifyHolder constructor use that same code to choose the
 * layout and the views to look up. bindHolder recomputes the code for the position and fills only
 * those views. Item rows get their left padding from the bean, plus a highlighted style with a
 * leading icon when the bean's style flag is "1".
 */
package com.bridarex.parent.find.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.find.bean.BaseChildrenBean;
import com.bridarex.parent.find.pinned.PinnedRvAdapter;
import com.bridarex.parent.find.pinned.listener.PinnedRvListener;
import com.bridarex.parent.find.pinned.listener.holder.PinnedRvHolder;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.List;

/**
 * @des 知识列表adapter
 */
public class LibraryLinkageThreeAdapter extends PinnedRvAdapter<BaseChildrenBean> {
    private final static String TAG = "LibraryLinkageThreeAdapter";

    @SuppressLint("LongLogTag")
    public LibraryLinkageThreeAdapter(Context context, List<BaseChildrenBean> list, PinnedRvListener listener) {
        super(context, list, listener);
        LogUtil.debug(TAG, "LibraryLinkageThreeAdapter: list =" + list.toString() + "--> list.size = " + list.size());
    }


    @Override
    protected int getLayoutId(int viewType) {
        // Type 0 uses the title layout; any other type uses the detail layout.
        return (viewType == 0) ? R.layout.item_title : R.layout.item_classify_detail;
    }

    @SuppressLint("LongLogTag")
    @Override
    public int getItemViewType(int position) {
        LogUtil.debug(TAG, "getItemViewType: ");
        // Both the view system and bindHolder call this, so the 0/1 codes must stay in step with
        // getLayoutId and the holder's constructor switch.
        return list.get(position).isTitle() ? 0 : 1;
    }

    @Override
    protected PinnedRvHolder getHolder(View view, int viewType) {
        return new ClassifyHolder(view, viewType, listener);
    }

    public class ClassifyHolder extends PinnedRvHolder<BaseChildrenBean> {

        TextView tvName;
        TextView tvTitle;
        View topLineView;
        LinearLayout contentLayout;
        View itemView;

        @SuppressLint("LongLogTag")
        public ClassifyHolder(View view, int holderType, PinnedRvListener listener) {
            super(view, holderType, listener);
            this.itemView = view;
            // Only the views for the holder's own type are looked up, and the other fields stay
            // null. bindHolder must therefore touch only the fields that match the same type code.
            switch (holderType) {
                case 0:
                    tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    topLineView = view.findViewById(R.id.top_line);
                    break;
                case 1:
                    tvName = (TextView) view.findViewById(R.id.tv_name);
                    contentLayout = (LinearLayout) view.findViewById(R.id.layout_background);
                    break;
                default:
                    break;
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void bindHolder(BaseChildrenBean entity, int position) {
            // The type is recomputed from the position with the same getItemViewType that chose
            // this holder's layout, so the two agree for unchanged data.
            int itemViewType = LibraryLinkageThreeAdapter.this.getItemViewType(position);
            switch (itemViewType) {
                case 0:
                    // The top divider is hidden on the title at position 0 and shown above every
                    // later title, which separates sections without a line at the very top.
                    if (position == 0) {
                        topLineView.setVisibility(View.GONE);
                    } else {
                        topLineView.setVisibility(View.VISIBLE);
                    }
                    tvTitle.setText(entity.getTitle());
                    break;
                case 1:
                    tvName.setText(entity.getTitle());
                    // Each bind replaces the padding in full: the left value comes from the bean,
                    // and the top, right and bottom are set to zero.
                    itemView.setPadding(entity.getMarginLeft(), 0, 0, 0);
                    // Style "1" selects the highlighted background, text color and fire icon. Any
                    // other value, including null or empty, resets all three, so a recycled row
                    // does not keep the highlight.
                    if (!TextUtils.isEmpty(entity.getIsStyle()) && "1".equals(entity.getIsStyle())) {
                        contentLayout.setBackgroundResource(R.drawable.bg_1aff5e68_corners18);
                        tvName.setTextColor(mContext.getResources().getColor(R.color.color_ff5e68));
                        setTextViewDrawableLeft(R.drawable.tag_fire_icon, tvName, true);
                    } else {
                        contentLayout.setBackgroundResource(R.drawable.bg_f2f3f5_corners18);
                        tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        setTextViewDrawableLeft(R.drawable.tag_fire_icon, tvName, false);
                    }


                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns 15dp converted to pixels for every position; odd and even positions take separate
     * branches that compute the same value.
     */
    public int getMarginLeft(int position) {
        int margin = 0;
        if (1 == position % 2) {
            SBApplication.getInstance();
            margin = DeviceUtil.dp2px(Core.getContext(), 15.0F);
        } else {
            SBApplication.getInstance();
            margin = DeviceUtil.dp2px(Core.getContext(), 15.0F);
        }
        return margin;
    }

    /**
     * The bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing
     * without bounds. When isFire is false the left drawable is cleared, and the padding of 5 is
     * in raw pixels.
     */
    private void setTextViewDrawableLeft(int drawableId, TextView tx, boolean isFire) {
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tx.setCompoundDrawables(isFire ? drawable : null, null, null, null);
        tx.setCompoundDrawablePadding(5);
    }
}
