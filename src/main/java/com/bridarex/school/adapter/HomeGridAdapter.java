/*
 * Feeds a four-column grid of function tiles from a list of ModelInfo entries. addAll pads that
 * list with blank ModelInfo objects until its size is a multiple of four, and getView hides the
 * blank tiles. Each tile shows a name, an icon loaded with Glide over a per-id placeholder, and
 * either an unread badge or an expiry label, depending on the entry's isexp value. The "jz009000"
 * tile instead shows an animated icon from the URL set by setBabyVideoLiveImage, falls back to a
 * bundled GIF when that load fails, records its position, and posts a MessageCenter message the
 * first time it is bound.
 */
package com.bridarex.school.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
import com.bridarex.model.ModelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class HomeGridAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference from the constructor; addAll clears and refills this same
     * list rather than replacing it.
     */
    private List<ModelInfo> mModelInfos;

    private Fragment mContext;

    /**
     * Tile edge in pixels, computed once as a quarter of the screen width less two; for a
     * 1080-pixel screen (1080 - 2) / 4 = 269.5, truncated to 269.
     */
    private int viewWidth;

    /**
     * Module ids whose badge is given the real message count; other ids with new messages pass 0
     * to UnreadMsgUtils.show.
     */
    private List<String> needShowNumFilterList;

    /**
     * Holds the position of the "jz009000" tile as seen by the latest getView call, or -1; getView
     * resets it to -1 before checking each entry that has a mid.
     */
    private int babyVideoViewPosition = -1;

    private boolean isBabyVideoLive = false;

    /**
     * URL loaded into the animated icon of the "jz009000" tile; it stays empty until
     * setBabyVideoLiveImage is called.
     */
    private String videoIconImageUrl = "";

    /**
     * Gates sendBabyVideoViewRenderingMsg, which clears this flag only after a send that did not
     * throw.
     */
    private boolean isNeedSendMessage = true;

    public HomeGridAdapter(Fragment context, List<ModelInfo> modelInfos) {
        this.mContext = context;
        this.mModelInfos = modelInfos;
        needShowNumFilterList = new ArrayList<String>();
        needShowNumFilterList.add("jz012000");
        needShowNumFilterList.add("jz000000");
        needShowNumFilterList.add("jz0020001");
        needShowNumFilterList.add("jz028000");
        needShowNumFilterList.add("jz032000");
        needShowNumFilterList.add("jz034000");
        viewWidth = (int) ((DensityUtils3.screenWidth - 2) * 1.0 / 4.0);
    }

    @Override
    public int getCount() {
        return mModelInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mModelInfos.get(position);
    }

    /**
     * Replaces the contents and then pads with empty entries so the last row is full. With 9
     * entries, 9 % 4 = 1, so three blanks are added to make 12; with 8 entries nothing is added.
     */
    public void addAll(List<ModelInfo> datas){
        mModelInfos.clear();
        mModelInfos.addAll(datas);
        while (mModelInfos.size() % 4 > 0) {
            mModelInfos.add(new ModelInfo());
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeGridItemHolder holder;
        // A recycled view already carries its holder in the tag, so the child views are looked up
        // only on a fresh inflation.
        if (convertView != null) {
            holder = (HomeGridItemHolder) convertView.getTag();
        } else {
            holder = new HomeGridItemHolder();
            convertView = LayoutInflater.from(mContext.getContext()).inflate(R.layout.item_home_func, parent, false);
            holder.msgView = (MsgView) convertView.findViewById(R.id.rtv_msg);
            holder.funcIcon = (ImageView) convertView.findViewById(R.id.tv_func);
            holder.funcAnimIcon = (ImageView) convertView.findViewById(R.id.tv_func_anim);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.ivNew);
            holder.firstNewIcon = (ImageView) convertView.findViewById(R.id.ivFirstNew);
            holder.funcNameView = (TextView) convertView.findViewById(R.id.tv_func_name);
            holder.expiredView = (RoundTextView) convertView.findViewById(R.id.tv_expired);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Falls back to AbsListView params when the inflated view has none. The width and
            // minimum height are then both set to viewWidth, so each tile is at least square.
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.width = viewWidth;
            convertView.setMinimumHeight(viewWidth);
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }

        // Reset on every bind because a recycled view may still show the red dot from its previous
        // entry.
        holder.newIcon.setVisibility(View.INVISIBLE);

        ModelInfo info = mModelInfos.get(position);

        // Entries without a mid, such as the padding added by addAll, take the else branch and are
        // hidden.
        if (info != null && !TextUtils.isEmpty(info.getMid())) {

            //渲染babyVideoView
            babyVideoViewPosition = -1;
            // For this id the static icon is hidden, and the animated icon is loaded from
            // videoIconImageUrl instead.
            if("jz009000".equals(info.getMid())){
                babyVideoViewPosition = position;
                sendBabyVideoViewRenderingMsg(position);
                holder.funcIcon.setVisibility(View.INVISIBLE);
                holder.funcAnimIcon.setVisibility(View.VISIBLE);

                final HomeGridItemHolder finalHolder = holder;
                //加载失败时显示未直播动图
                Glide.with(mContext).load(videoIconImageUrl).listener(new RequestListener(){
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        return handleException(e, (String) model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return handleResourceReady((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
                    }
                    public boolean handleException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        try {
                            // If the GIF resource cannot be read, the IOException is only printed
                            // and the view keeps its previous background.
                            GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.drawable.video_not_live);
                            finalHolder.funcAnimIcon.setBackgroundDrawable(gifFromResource);
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        return true;
                    }

                    public boolean handleResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.funcAnimIcon);

            }else{
                holder.funcIcon.setVisibility(View.VISIBLE);
                holder.funcAnimIcon.setVisibility(View.GONE);
            }

            holder.funcNameView.setVisibility(View.VISIBLE);
            holder.funcNameView.setText(info.getMname());

            // Placeholder shown while the remote icon loads.
            int resId = getDefaultImageResId(info);

            if (!TextUtils.isEmpty(info.getIcon())) {
                // The "jz009000" tile gets its image from the animated load above, so the static
                // icon load is skipped for it.
                if(!"jz009000".equalsIgnoreCase(info.getMid())){
                    Glide.with(mContext).load(info.getIcon()).crossFade().placeholder(resId).into(holder.funcIcon);
                }
            } else {
                holder.funcIcon.setImageResource(R.drawable.default_image);
            }

            // An isexp of "0" selects the unread state and "1" selects the expiry label; any other
            // value changes neither view.
            if ("0".equalsIgnoreCase(info.getIsexp())) {
                if (info.isNewMsg()) {
                    // "jz030000" uses the plain red dot instead of the MsgView badge.
                    if (!TextUtils.isEmpty(info.getMid()) && info.getMid().equals("jz030000")) { //使用红点
                        holder.newIcon.setVisibility(View.VISIBLE);

                    } else {

                        holder.msgView.setVisibility(View.VISIBLE);
                        UnreadMsgUtils.show(holder.msgView, needShowNumFilterList.contains(info.getMid())? info.getMsgNum(): 0);
                    }
                } else {
                    holder.msgView.setVisibility(View.INVISIBLE);
                }
                holder.expiredView.setVisibility(View.GONE);
            } else if ("1".equalsIgnoreCase(info.getIsexp())) {
                holder.msgView.setVisibility(View.GONE);
                holder.expiredView.setVisibility(View.VISIBLE);


                try {
                    // The server tip text and colour are used only when both are non-empty;
                    // otherwise the label is red with model_expire_text.
                    if (info.getTips() != null && !TextUtils.isEmpty(info.getTips().getText()) && !TextUtils.isEmpty(info.getTips().getBgColor())) {
                        holder.expiredView.getDelegate().setBackgroundColor(Color.parseColor(info.getTips().getBgColor()));
                        holder.expiredView.setText(info.getTips().getText());
                    } else {
                        holder.expiredView.getDelegate().setBackgroundColor(Color.parseColor("#FF0000"));
                        holder.expiredView.setText(R.string.model_expire_text);
                    }
                } catch (Exception e) {
                    LogUtil2.d("LogUtil", "font color support");
                    holder.expiredView.setVisibility(View.GONE);
                }

                //宝贝视频模块，到期不显示
                if (!TextUtils.isEmpty(info.getMid()) && info.getMid().equals("jz009000")) {
                    holder.expiredView.setVisibility(View.GONE);
                }
            }
        } else {
            // Blank padding tile: all of its content is hidden, but the view still fills its grid
            // cell.
            holder.msgView.setVisibility(View.INVISIBLE);
            holder.funcIcon.setVisibility(View.INVISIBLE);
            holder.funcNameView.setVisibility(View.INVISIBLE);
            holder.funcAnimIcon.setVisibility(View.GONE);
            holder.expiredView.setVisibility(View.GONE);
        }
        return convertView;
    }

    //发送渲染消息
    private void sendBabyVideoViewRenderingMsg(int position){
        try{
            if(isNeedSendMessage){
                Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("BabyVideoViewPosition", position);
                final Message2 message2 = new Message2("baby_video_visiable", maps);
                MessageCenter.send(message2);
                isNeedSendMessage = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps five module ids to bundled icons and falls back to default_image for the rest; for
     * example "jz028000" yields icon_pay and "jz009000" yields default_image.
     */
    private int getDefaultImageResId(ModelInfo info) {
        int resId = R.drawable.default_image;
        String modelId = info.getMid();
        if ("jz042000".equals(modelId)) {
            resId = R.drawable.icon_work;
        } else if ("jz020002".equals(modelId)) {
            resId = R.drawable.icon_ranking;
        } else if ("jz028000".equals(modelId)) {
            resId = R.drawable.icon_pay;
        } else if ("jz000002".equals(modelId)) {
            resId = R.drawable.icon_news;
        } else if ("jz0020001".equals(modelId)) {
            resId = R.drawable.icon_message;

        }
        return resId;
    }

    /**
     * Reflects the latest getView call: it is that position when the call bound "jz009000", -1
     * after any other entry with a mid, and unchanged after a blank entry.
     */
    public  int getBabyVideoViewPosition(){
        return babyVideoViewPosition;
    }

    /**
     * Stores the flag and URL, then triggers a rebind so the "jz009000" tile reloads from the new
     * URL.
     */
    public void setBabyVideoLiveImage(boolean isLive, String imageUlr){
        isBabyVideoLive = isLive;
        videoIconImageUrl = imageUlr;
        this.notifyDataSetChanged();
    }


    /**
     * View references cached in each tile's tag, so recycled tiles skip findViewById.
     */
    class HomeGridItemHolder {
        public MsgView msgView;
        public ImageView funcIcon;
        public ImageView newIcon;
        public ImageView firstNewIcon;
        public TextView funcNameView;
        public RoundTextView expiredView;
        public ImageView funcAnimIcon;
    }

}
