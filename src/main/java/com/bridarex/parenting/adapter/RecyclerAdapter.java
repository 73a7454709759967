/*
 * Shows recommended brands as rows of logo plus name in a RecyclerView. changeData sets the list
 * by reference and refreshes everything. Each bind loads a square logo through Glide, sets outer
 * margins that depend on whether the row is first, middle or last, and installs a click listener.
 * When the brand has a link, the listener records a click and opens the link through LinkRouter in
 * the fragment's activity.
 */
package com.bridarex.parenting.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.base.XActivity;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * This stays null until changeData gets a non-null list. getItemCount treats null as zero
     * rows.
     */
    private List<RecommentParentingInfo.Brands> recommendList;
    private Fragment mFragment;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @Bind(R.id.fv_recommend_img)
        ImageView fvRecommendImg;
        @Bind(R.id.fv_recommend_name)
        FontTextView fvRecommendName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root view is kept so each bind can set its margins and click listener.
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public RecyclerAdapter(Fragment context) {
        // The fragment must already have a context here. It is kept for Glide, which ties loading
        // to the fragment's lifecycle, and for the activity used on click.
        mInflater = LayoutInflater.from(context.getContext());
        mFragment = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend_header_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RecommentParentingInfo.Brands brand = recommendList.get(position);
        holder.fvRecommendName.setText(brand.getName());

        // One square size serves both the resized image URL and Glide's override, so the requested
        // image and the decoded bitmap match.
        int dimen = DensityUtils3.screenWidth(51.0F);

        String url = ImageUrlUtils.resizeImageUrlWithMode(brand.getLogoUrl(), dimen, dimen);
        url = ImageUrlUtils2.formatUrl(url);

        Glide.with(mFragment).load(url)
                .placeholder(R.drawable.default_image)
                .override(dimen, dimen).centerCrop().dontAnimate()
                .into(holder.fvRecommendImg);

        // The last-row test runs first, so a single-item list takes the last-row margins (13 and
        // 15 in DensityUtils3 units), not the first-row ones. Larger lists get 15 and 5 on the
        // first row, 13 and 5 on middle rows, and 13 and 15 on the last.
        if (position == recommendList.size() - 1) {
            ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).setMargins(DensityUtils3.screenWidth(13.0F), 0, DensityUtils3.screenWidth(15.0F), 0);
        } else {
            if (position == 0) {
                ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).setMargins(DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(5.0F), 0);
            } else {
                ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).setMargins(DensityUtils3.screenWidth(13.0F), 0, DensityUtils3.screenWidth(5.0F), 0);
            }
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(brand != null){
                    // A brand without a link records no click and opens nothing.
                    Link link = brand.getLink();
                    if(link != null){
                        StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_RECOMMEND_BRAND, brand.getId());
                        // The hosting activity must be an XActivity, or this cast throws.
                        LinkRouter.openLink(link, (XActivity) mFragment.getActivity(), -1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendList != null ? recommendList.size() : 0;
    }

    /**
     * A non-null argument becomes the backing list by reference. A null argument clears the
     * current list in place, which also empties the list the caller passed earlier.
     */
    public void changeData(List<RecommentParentingInfo.Brands> brands) {
        if (brands != null) {
            recommendList = brands;
        } else if (recommendList != null) {
            recommendList.clear();
        }
        notifyDataSetChanged();
    }


}
