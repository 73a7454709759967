/*
 * Shows education page tabs as rows of icon plus name in a RecyclerView. changeData sets the list
 * by reference and refreshes everything. Each bind loads a square icon through Glide, sets margins
 * and installs a click listener. The listener records two click events and starts
 * ParentingActivity with the tab passed under the key "eduPage".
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
import com.bridarex.modelex.ParentingEduPage;
import com.bridarex.parenting.ui.activity.ParentingActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.List;

public class TypeRecyclerAdapter extends RecyclerView.Adapter<TypeRecyclerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * This stays null until changeData gets a non-null list. getItemCount treats null as zero
     * rows.
     */
    private List<ParentingEduPage> mTopTabses;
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

    public TypeRecyclerAdapter(Fragment context) {
        // The fragment must already have a context here. It is kept for Glide's lifecycle and for
        // the activity that starts ParentingActivity on click.
        mInflater = LayoutInflater.from(context.getContext());
        mFragment = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend_type_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ParentingEduPage topTab = mTopTabses.get(position);
        holder.fvRecommendName.setText(topTab.getName());

        // One square size serves both the resized icon URL and Glide's override.
        int dimen = DensityUtils3.screenWidth(34.0F);

        String url = ImageUrlUtils.resizeImageUrlWithMode(topTab.getIcon(), dimen, dimen);
        url = ImageUrlUtils2.formatUrl(url);

        Glide.with(mFragment).load(url)
                .placeholder(R.drawable.default_image)
                .override(dimen, dimen).centerCrop().dontAnimate()
                .into(holder.fvRecommendImg);

        // Every row gets 15 on the left. The last row gets 15 on the right and all others get 10,
        // since the first-row and middle branches set the same values. A single-item list takes
        // the last-row margins.
        if (position == mTopTabses.size() - 1) {
            ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).setMargins(DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(15.0F), 0);
        } else {
            if (position == 0) {
                ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).setMargins(DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F), 0);
            } else {
                ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).setMargins(DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F), 0);
            }
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topTab != null) {
                    // Two click events are sent: the tab's own click code with an empty id, and
                    // the shared tab-click event with the tab id.
                    StatisticsManager.getInstance().trackClick(topTab.getClickCode(), "");
                    StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_EDU_PAGE_TAB, topTab.getTabId());
                    // The tab object travels to ParentingActivity as the "eduPage" extra.
                    IntentBuilder.create(mFragment.getActivity(), ParentingActivity.class).putExtra("eduPage", topTab).start();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTopTabses != null ? mTopTabses.size() : 0;
    }

    /**
     * A non-null argument becomes the backing list by reference. A null argument clears the
     * current list in place, which also empties the list the caller passed earlier.
     */
    public void changeData(List<ParentingEduPage> mTopTabses) {
        if (mTopTabses != null) {
            this.mTopTabses = mTopTabses;
        } else if (this.mTopTabses != null) {
            this.mTopTabses.clear();
        }
        notifyDataSetChanged();
    }


}
