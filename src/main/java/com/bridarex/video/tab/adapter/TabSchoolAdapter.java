/*
 * Shows a school ranking list that is set and cleared like the family list. Each row gets a rank
 * badge, a row of medal icons, avatar, name, count, an invite button and a background shade chosen
 * by a flag. The medal icon size is computed once from the first bound row's context and reused
 * for all later rows. The static sizes read Core's context when the class loads, so that context
 * must exist before this class is first used.
 */
package com.bridarex.video.tab.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.video.tab.bean.SchoolRankBean;
import com.bridarex.video.tab.presenter.SchoolRankPresenter;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;

public class TabSchoolAdapter extends RecyclerView.Adapter<TabSchoolAdapter.ViewHolder> {

    private ArrayList<SchoolRankBean> mDatas;
    /**
     * Zero means the icon size has not been computed yet; the first bind sets it to 16dp in
     * pixels.
     */
    private int widthAndHeight = 0;
    private final static int DP_2 = DisplayUtils.dpToPx(Core.getContext(), 2.0F);
    /**
     * Computed with DisplayUtils.pxToSp from 20 and 24 pixels; setTextSize treats these values as
     * sp.
     */
    private final static int SP_10 = DisplayUtils.pxToSp(Core.getContext(), 20.0F);
    private final static int SP_12 = DisplayUtils.pxToSp(Core.getContext(), 24.0F);
    private SchoolRankPresenter mPresenter;

    public TabSchoolAdapter(SchoolRankPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setData(ArrayList<SchoolRankBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas = null;
        notifyDataSetChanged();
    }

    private SchoolRankBean getItem(int position) {

        SchoolRankBean bean = null;
        try {
            bean = mDatas.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_tab_school, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            SchoolRankBean bean = getItem(position);
            if (widthAndHeight == 0) {
                widthAndHeight = DisplayUtils.dpToPx(holder.itemView.getContext(), 16.0F);
            }

            if (bean != null) {
                // A null ranking makes the string switch throw, and the outer catch then skips the
                // rest of this row.
                switch (bean.getRanking()) {
                    case "1":
                        holder.tvRank.setText("");
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_gold);
                        break;
                    case "2":
                        holder.tvRank.setText("");
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_silver);
                        break;
                    case "3":
                        holder.tvRank.setText("");
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_bonze);
                        break;
                    default:
                        // Ranks above 99 get the smaller size: "120" uses SP_10 and "45" uses
                        // SP_12. A non-numeric ranking throws NumberFormatException, which is
                        // caught by the outer catch, so the badge and everything below it are not
                        // updated for that row.
                        if (Integer.parseInt(bean.getRanking()) > 99) {
                            holder.tvRank.setTextSize(SP_10);
                        } else {
                            holder.tvRank.setTextSize(SP_12);
                        }
                        holder.tvRank.setText(bean.getRanking());
                        holder.tvRank.setBackgroundResource(R.drawable.ic_video_rank_new);
                        break;
                }

                // Previous medal icons are removed first because holders are reused; without this,
                // icons from earlier rows would pile up.
                holder.lvMedal.removeAllViews();
                // With at least one medal, the right area holding the medal row is shown and the
                // no-medal variant is hidden; with a null or empty list it is the reverse.
                if (bean.getMedal() != null && bean.getMedal().size() > 0) {
                    holder.rlRight.setVisibility(View.VISIBLE);
                    holder.rlRightWithoutMedal.setVisibility(View.GONE);
                    for (int i = 0; i < bean.getMedal().size(); i++) {
                        // One square ImageView is added per medal, sized widthAndHeight with DP_2
                        // margins on the left and right; for example, three medals add three views
                        // in list order.
                        ImageView iv = new ImageView(holder.itemView.getContext());
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
                        params.setMargins(DP_2, 0, DP_2, 0);
                        iv.setLayoutParams(params);

                        String picUrl = bean.getMedal().get(i).getUrl();
                        // The URL is requested at the icon's pixel size, with a fixed drawable as
                        // the placeholder.
                        ImageLoader.displayImage(new ValueHolder(holder.itemView.getContext()), iv, CommonUtils.buildImageUrlDefault(picUrl, widthAndHeight, 0), R.drawable.ic_avart_baby_boy);

                        holder.lvMedal.addView(iv);
                    }
                } else {
                    holder.rlRight.setVisibility(View.GONE);
                    holder.rlRightWithoutMedal.setVisibility(View.VISIBLE);
                }


                ImageLoader.displayAvatar(new ValueHolder<>(holder.itemView.getContext()), holder.ivIcon, CommonUtils.buildImageUrlDefault(bean.getPicurl(), Const.AVATAR_SIZE, 0), R.drawable.chat_default_avatar_boy);

                // Name and count are written to both label pairs, so whichever area is visible
                // shows them.
                holder.tvName.setText(bean.getName());
                holder.tvName2.setText(bean.getName());
                holder.tvNum.setText(bean.getAttention());
                holder.tvNum2.setText(bean.getAttention());
                // Invite type "0" hides the button and any other value shows it; a null value
                // throws and skips the rest of the bind.
                if (bean.getInvitetype().equals("0")) {
                    holder.tvInvite.setVisibility(View.GONE);
                } else {
                    holder.tvInvite.setVisibility(View.VISIBLE);
                }
                // Set in both branches so a reused row does not keep the other shade.
                if (bean.getFlag().equals("0")) {
                    holder.rlContent.setBackgroundColor(Color.parseColor("#f8f8f8"));
                } else {
                    holder.rlContent.setBackgroundColor(Color.parseColor("#f2f2f2"));
                }
                holder.tvInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does not use the row's bean, so every row sends the same
                        // request and tracking event; the inner catch keeps a failure from
                        // escaping the click handler.
                        try {
                            //邀请次数统计
                            mPresenter.fetchInviteInfo("7");
                            EventTracker.trackEvent("09_49_clickInviteInSchoolList");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up all eleven child views once per inflated row for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRank;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvInvite;
        private LinearLayout lvMedal;
        private RelativeLayout rlContent;
        private RelativeLayout rlRight;
        private RelativeLayout rlRightWithoutMedal;
        private TextView tvName2;
        private TextView tvNum2;

        public ViewHolder(View view) {
            super(view);
            tvRank = (TextView) view.findViewById(R.id.tvRank);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvInvite = (TextView) view.findViewById(R.id.tvInvite);
            lvMedal = (LinearLayout) view.findViewById(R.id.lvMedal);
            rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            rlRight = (RelativeLayout) view.findViewById(R.id.rlRight);
            rlRightWithoutMedal = (RelativeLayout) view.findViewById(R.id.rlRightWithoutMedal);
            tvName2 = (TextView) view.findViewById(R.id.tvName2);
            tvNum2 = (TextView) view.findViewById(R.id.tvNum2);
        }
    }

}
