/*
 * Shows a list of topics, each row with a rounded, center-cropped icon and a title, and opens
 * TopicDetailActivity with the topic's id and title when a row is tapped. The topic list is held
 * by reference. setAllTopicList and addAllTopicList fill it, clearData empties it in place, and
 * each of them notifies the RecyclerView. While binding, rows in the last incomplete group of four
 * get extra padding. Every other row gets back the padding its holder recorded when the layout was
 * inflated.
 */
package com.bridarex.raisingchild.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bridarex.R;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@Deprecated
public class AllTopicAdapter extends RecyclerView.Adapter<AllTopicAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private List<TopicInfo> topicInfoList;
    private Activity mActivity;
    /**
     * Target icon size in pixels, used as both the width and the height of the resized image URL.
     */
    private int imgWidth = DensityUtils3.screenWidth(50.0F);

    public AllTopicAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_all_topic, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only happens for positions below getItemCount, which is 0 while the list is
        // null, so the list is set by the time this runs.
        final TopicInfo topicInfo = topicInfoList.get(position);
        holder.viewTopicName.setText(topicInfo.getTopicTitle());
        String imgUrl = ImageUrlUtils.resizeImageUrlWithMode(topicInfo.getTopicIcon(), imgWidth, imgWidth);
        Glide.with(mActivity)
                .load(imgUrl)
                .bitmapTransform(new Transformation[]{new CenterCrop(mActivity), new RoundedCornersTransformation(mActivity, DensityUtils3.screenWidth(20.0F), 0)})
                .placeholder(R.drawable.icon_topic_default).error(R.drawable.icon_topic_default).dontAnimate().into(holder.viewTopicIcon);

        // The listener is replaced on every bind, so a recycled row opens the topic it now shows;
        // quick repeat taps are dropped by the fast-click check.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    IntentBuilder.from(mActivity, TopicDetailActivity.class).putExtra("topicId", topicInfo.getTopicId())
                            .putExtra("topicName", topicInfo.getTopicTitle())
                            .start();
                }
            }
        });
        // With 10 topics, mod is 2 and positions 8 and 9 get the extra padding. With 8 topics, mod
        // is 0 and no valid position reaches 8. With 3 topics, mod is 3, the test mod < count
        // fails, and every row keeps its base padding.
        int mod = getItemCount() % 4;
        if (mod < getItemCount() && position >= (getItemCount() - mod)) {
            holder.mView.setPadding(DensityUtils3.screenWidth(10.0F), DensityUtils3.screenWidth(20.0F), DensityUtils3.screenWidth(10.0F), DensityUtils3.screenWidth(10.0F));
        } else {
            // The base padding has to be restored because a recycled holder may still carry the
            // extra padding from a last-group row.
            holder.mView.setPadding(holder.baseLeft, holder.baseTop, holder.baseRight, holder.baseBottom);
        }
    }

    @Override
    public int getItemCount() {
        return topicInfoList == null ? 0 : topicInfoList.size();
    }

    /**
     * Null or empty input is ignored, so this cannot clear the adapter; the list passed in is kept
     * itself, not a copy.
     */
    public void setAllTopicList(List<TopicInfo> topicInfoList) {
        if (topicInfoList != null && !topicInfoList.isEmpty()) {
            this.topicInfoList = topicInfoList;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, so if that list came from setAllTopicList, the caller's list
     * grows as well.
     */
    public void addAllTopicList(List<TopicInfo> topicInfoList) {
        if (this.topicInfoList == null)
            this.topicInfoList = new ArrayList<>();
        if (topicInfoList != null && !topicInfoList.isEmpty()) {
            this.topicInfoList.addAll(topicInfoList);
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return topicInfoList == null || topicInfoList.isEmpty();
    }

    public void clearData() {
        if (topicInfoList != null) {
            topicInfoList.clear();
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        @Bind(R.id.view_topic_icon)
        ImageView viewTopicIcon;
        @Bind(R.id.view_topic_name)
        FontTextView viewTopicName;
        int baseLeft;
        int baseTop;
        int baseRight;
        int baseBottom;

        /**
         * Padding is read before any bind changes it, which gives onBindViewHolder the original
         * values to restore.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            baseLeft = view.getPaddingLeft();
            baseTop = view.getPaddingTop();
            baseRight = view.getPaddingRight();
            baseBottom = view.getPaddingBottom();
            ButterKnife.bind(this, view);
        }
    }
}
