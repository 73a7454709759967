/*
 * Shows a family ranking list where setData replaces the list and clearDatas drops it, each
 * followed by a full refresh. Each row is filled from a FamilyRankBean with a medal badge for
 * ranks 1 to 3 or the rank number otherwise, plus nickname, count, avatar and an invite button
 * that passes the row's prentid to the presenter's recharge. A null list counts as empty.
 */
package com.bridarex.video.tab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.video.tab.bean.FamilyRankBean;
import com.bridarex.video.tab.presenter.FamilyRankPresenter;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;

public class TabFamilyAdapter extends RecyclerView.Adapter<TabFamilyAdapter.ViewHolder> {

    private ArrayList<FamilyRankBean> mDatas;
    private FamilyRankPresenter mPresenter;

    public TabFamilyAdapter(FamilyRankPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setData(ArrayList<FamilyRankBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas = null;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range,
     * after printing the stack trace; onBindViewHolder skips binding for a null bean.
     */
    private FamilyRankBean getItem(int position) {

        FamilyRankBean bean = null;
        try {
            bean = mDatas.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public int getItemCount() {
        // Zero before setData is called, after clearDatas, or after setData(null).
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_tab_family, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final FamilyRankBean bean = getItem(position);
            if (bean != null) {
                // Only the exact strings "1", "2" and "3" map to 0 to 2; any other value, such as
                // "10", maps to -1. A null ranking makes the string switch throw, which the outer
                // catch swallows, so that row keeps whatever it last showed.
                int parseInt = -1;
                String ranking = bean.getRanking();
                switch (ranking) {
                    case "1":
                        parseInt = 0;
                        break;
                    case "2":
                        parseInt = 1;
                        break;
                    case "3":
                        parseInt = 2;
                        break;
                    default:
                        parseInt = -1;
                        break;
                }

                switch (parseInt) {
                    case 0:
                        // The text is cleared for medal ranks because a reused holder may still
                        // show a previous rank number.
                        holder.tvRank.setText("");
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_gold);
                        break;
                    case 1:
                        holder.tvRank.setText("");
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_silver);
                        break;
                    case 2:
                        holder.tvRank.setText("");
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_bonze);
                        break;
                    // Every other rank shows its string on the plain badge, for example "15".
                    default:
                        holder.tvRank.setText(bean.getRanking());
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank);
                        break;
                }

                holder.tvName.setText(bean.getNickname());
                holder.tvNum.setText(bean.getAttention());

                // Type "0" hides the invite button and any other value shows it; a null type
                // throws, so the avatar and click listener below are skipped for that row.
                if (bean.getType().equals("0")) {
                    holder.tvInvite.setVisibility(View.GONE);
                } else {
                    holder.tvInvite.setVisibility(View.VISIBLE);
                }

                // The avatar URL is built from picurl at Const.AVATAR_SIZE, with the default
                // parent avatar as the placeholder.
                ImageLoader.displayAvatar(new ValueHolder<>(holder.itemView.getContext()), holder.ivIcon, CommonUtils.buildImageUrlDefault(bean.getPicurl(), Const.AVATAR_SIZE, 0), R.drawable.chat_default_avatar_parent);

                // A new listener is set on each bind and captures this row's bean, so a reused
                // holder always acts on its current item.
                holder.tvInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.recharge(bean.getPrentid());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRank;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvInvite;

        public ViewHolder(View view) {
            super(view);
            tvRank = (TextView) view.findViewById(R.id.tvRank);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvInvite = (TextView) view.findViewById(R.id.tvInvite);
        }
    }

}
