/*
 * Adapts a list of activity entries into list rows that each show one banner image, sized to
 * nearly the screen width at a 2:1 ratio and loaded through Glide with a resize URL. Binding a row
 * also records an exposure statistic for its entry the first time that entry is shown.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.ActInfoList;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

    private List<ActInfoList.ActInfo> actList;
    private Fragment mFragment;
    private final int itemWidth;
    private final int itemHeight;

    public ActivityAdapter(Fragment fragment, List<ActInfoList.ActInfo> actList) {
        mFragment = fragment;
        this.actList = actList;
        // Width is the screen minus 16dp and height is half of it; on a 1080px screen at density
        // 3, 16dp is 48px, giving 1032 by 516.
        itemWidth = DensityUtils3.screenWidth - DensityUtils3.dpToPx(16.0F);
        itemHeight = (int) (itemWidth / 2d);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return actList != null ? actList.size() : 0;
    }

    @Override
    public ActInfoList.ActInfo getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ActivityHolder holder;
        if (convertView != null) {
            holder = (ActivityHolder) convertView.getTag();
        } else {
            holder = new ActivityHolder();
            convertView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.item_activity_bg, viewGroup, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_activity);
            // Height is set only on newly inflated rows; recycled rows keep it because every row
            // shares the same height.
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = itemHeight;
            holder.image.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }
        ActInfoList.ActInfo actInfo = actList.get(position);
        String url = actInfo.getImage();
        Glide.with(mFragment).load(ImageUrlUtils.resizeImageUrlWithMode(url, itemWidth, itemHeight)).placeholder(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
        // The exposure flag lives on the entry itself, so rebinding the same entry on scroll does
        // not record it again.
        if (actInfo != null && !actInfo.isExposure()) {
            StatisticsManager.getInstance().record(StatisticsEvent.ACTIVITY_EXPOSURE, actInfo.getId());
            actInfo.setExposure(true);
        }
        return convertView;
    }

    class ActivityHolder {
        public ImageView image;
    }
}
