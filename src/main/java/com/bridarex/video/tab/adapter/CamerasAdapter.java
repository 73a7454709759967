/*
 * Binds a list of Camera beans to rows that show a preview picture, the camera name, a play marker
 * and a VIP marker, and highlights the row at the selected index. Rows are created in
 * createBaseViewHolder and filled in updateView, which reads mContext and the adapter's
 * selectedPosition, so the selection is state shared by every holder at bind time.
 */
package com.bridarex.video.tab.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.video.live.bean.Camera;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * Decription: 视频部分 切换视角adapter
 */

public class CamerasAdapter extends BaseRecyclerAdapter<Camera, CamerasAdapter.CamerasHolder> {
    int canPlayNum;

    public class CamerasHolder extends BaseViewHolder<Camera> {
        @Bind(R.id.iv_play)
        View iv_play;
        @Bind(R.id.iv_bg)
        ImageView iv_bg;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_vip)
        View iv_vip;

        public CamerasHolder(ViewGroup view) {
            super(view, R.layout.item_video_camera);
        }

        /**
         * The background is chosen in priority order: outside open time it is always the fixed
         * placeholder; otherwise the gif if its URL is non-empty, else the still picture, else the
         * placeholder, which is also the fallback passed to each loader. Example: in open time
         * with an empty gif and a picture URL, the still picture is loaded.
         */
        @Override
        public void updateView(Camera bean, int pos) {
            String gi = bean.getVideoGif();
            String img = bean.getVideoPic();
            if (!bean.isInOpenTime()) {
                ImageLoader.displayResource(new ValueHolder(mContext), R.drawable.video_live_bg, iv_bg);
            } else if (!TextUtils.isEmpty(gi)) {
                ImageLoader.displayGif(new ValueHolder(mContext), iv_bg, gi, R.drawable.video_live_bg);
            } else if (!TextUtils.isEmpty(img)) {
                ImageLoader.displayImage(new ValueHolder(mContext), iv_bg, img, R.drawable.video_live_bg);
            } else {
                ImageLoader.displayResource(new ValueHolder(mContext), R.drawable.video_live_bg, iv_bg);
            }
            tv_name.setText(bean.getCameraName());
            // Both branches set the colour and play-marker visibility because holders are reused;
            // the selected row gets the highlight colour and hides its play marker, while every
            // other row shows it.
            if (selectedPosition == pos) {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_00aaff));
                iv_play.setVisibility(View.GONE);

            } else {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.font_3));
                iv_play.setVisibility(View.VISIBLE);
            }
            // The VIP marker is set in both branches for the same reuse reason, or a recycled row
            // could keep another camera's marker.
            if (bean.isVipFlag()) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts at 0, so the first row is highlighted until setSelected is called.
     */
    private int selectedPosition;

    /**
     * Only stores the index; rows already on screen show the change only when they are bound
     * again.
     */
    public void setSelected(int p) {
        selectedPosition = p;
    }

    public void setCanPlayNum(int canPlayNum) {
        this.canPlayNum = canPlayNum;
    }

    @Override
    protected CamerasHolder createBaseViewHolder(ViewGroup parent) {
        return new CamerasHolder(parent);
    }

}
