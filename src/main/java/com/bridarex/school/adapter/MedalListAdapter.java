/*
 * Shows at most three medal images in a RecyclerView, loading each by URL with Glide. Tapping an
 * image opens a titled web page for that medal's type, or shows a toast when no explanation URL
 * can be built for it. The adapter keeps the list it was given, so later changes to that list
 * appear only after the adapter is notified.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.MedalItem;
import com.bridarex.utils.TransferUrlTools;
import com.bridarex.web.WebTitleActivity;
import com.quatevex.common.utils.StringUtils;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

public class MedalListAdapter extends RecyclerView.Adapter{

    private List<MedalItem> medalItems;
    private Context context;

    public MedalListAdapter(Context context,List<MedalItem> medalItems) {
        this.medalItems = medalItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same medal layout and the same holder.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_medal, null);
        return new MedalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MedalViewHolder mHolder = (MedalViewHolder)holder;
        // The medal URL is read again on each bind, so a recycled holder shows the image for its
        // current position.
        Glide.with(context).load(medalItems.get(position).getMedalurl()).into(mHolder.medalView);
        mHolder.medalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation URL is worked out at click time from the medal type of the item
                // at the bound position.
                String url = TransferUrlTools.getMedalExplainUrl(medalItems.get(position).getMedaltype());
                if (!StringUtils.isEmpty(url)) {
                    WebTitleActivity.startWebViewAct(context, url, "勋章说明");
                }else {
                    ToastUtils.showToastById(context, R.string.empty_url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count;
        // A list that was never set counts as empty.
        if(medalItems == null){
            count = 0;
        }else {
            // The count is capped at three. For example, five medals show only the first three,
            // and two medals show both.
            count = medalItems.size()>3?3:medalItems.size();
        }
        return count;
    }


    class MedalViewHolder extends RecyclerView.ViewHolder{
        ImageView medalView;
        public MedalViewHolder(View itemView) {
            super(itemView);
            medalView = (ImageView)itemView.findViewById(R.id.icon_medal);
        }
    }

}
