package com.bridarex.school.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.StringUtils3;

import java.util.HashMap;
import java.util.List;

/**
 * Binds a list of babies into RecyclerView rows showing an avatar, name, grade and class, record
 * count, a level badge and a red marker. onBindViewHolder reads each BabyInfo and its level info,
 * colours the badge from an RGB string, and loads the avatar with Glide from a resized URL built
 * by getHeaderUrl. It looks up the marker in a map keyed by student id. Tapping the avatar or the
 * name area hands the row's BabyInfo to the ChangeBabyInterface, and changeDatas replaces the list
 * and the marker map together, then redraws.
 */
public class BabyInfoSchoolChangeAdapter extends RecyclerView.Adapter<BabyInfoSchoolChangeAdapter.ViewHolder> {
    public static final String TAG = "BabyInfoAdapter";
    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<BabyInfo> mDatas;
    /**
     * Maps student ids to whether their row shows the red marker. onBindViewHolder reads it for
     * every complete entry, so it must not be null while such entries are shown.
     */
    private HashMap<String, Boolean> baby_redTag_map;
    private ChangeBabyInterface changeBabyInterface;


    public BabyInfoSchoolChangeAdapter(Activity activity, List<BabyInfo> datas, HashMap<String, Boolean> baby_redTag_map, ChangeBabyInterface changeBabyInterface) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mDatas = datas;
        this.baby_redTag_map = baby_redTag_map;
        this.changeBabyInterface = changeBabyInterface;
    }

    /**
     * The list and the map are replaced in one step before a single full refresh, so every row is
     * redrawn with a marker map that belongs to the same data.
     */
    public void changeDatas(List<BabyInfo> datas, HashMap<String, Boolean> baby_redTag_map) {
        mDatas = datas;
        this.baby_redTag_map = baby_redTag_map;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mActivity).inflate(R.layout.child_list_item, null);
        ViewHolder vh = new ViewHolder(item);
        vh.view = item;
        vh.tv_childname = (TextView) item.findViewById(R.id.tv_childname);
        vh.circle_childavart = (CircleImageView) item.findViewById(R.id.circle_childavart);
        vh.tv_chilidrecord = (TextView) item.findViewById(R.id.tv_chilidrecord);
        vh.tv_className = (TextView) item.findViewById(R.id.tv_class_name);
        vh.verticail_view = item.findViewById(R.id.verticail_view);
        // The vertical divider is hidden in every row this adapter creates.
        vh.verticail_view.setVisibility(View.GONE);
        vh.rtv_addchild = (RoundTextView) item.findViewById(R.id.rtv_addchild);
        vh.iv_red_tag = (ImageView) item.findViewById(R.id.iv_red_tag);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BabyInfo babyInfo = mDatas.get(position);
        // A null entry, or one without level info, clears the holder's views and click listeners,
        // then returns.
        if (babyInfo == null || babyInfo.getLevelinfo() == null) {
            Glide.clear(holder.circle_childavart);
            holder.circle_childavart.setImageDrawable(null);
            holder.tv_childname.setText("");
            holder.tv_className.setText("");
            holder.tv_chilidrecord.setText("");
            holder.rtv_addchild.setVisibility(View.GONE);
            holder.iv_red_tag.setVisibility(View.INVISIBLE);
            holder.view.setTag(null);
            holder.circle_childavart.setOnClickListener(null);
            holder.view.findViewById(R.id.ll_addchild_name).setOnClickListener(null);
            return;
        }
        BabyInfoLevel levelinfo = babyInfo.getLevelinfo();
        String growthmarknum = levelinfo.getGrowthmarknum();
        String levelcolor = levelinfo.getLevelcolor();
        String levelname = levelinfo.getLevelname();
        // The level colour is an "R,G,B" string, and an empty one falls back to a grey of 172 in
        // each channel.
        if (StringUtils3.isEmpty(levelcolor)) {
            levelcolor = "172,172,172";
        }
        // The string must split into at least three integer parts, otherwise indexing or parseInt
        // throws. For example, "255,128,0" becomes the opaque colour Color.argb(255, 255, 128, 0).
        String[] split = levelcolor.split(",");
        int argb = Color.argb(255, Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        holder.rtv_addchild.getDelegate().setBackgroundColor(argb);

        String className = babyInfo.getGradename() + babyInfo.getClassname();
        holder.tv_className.setText(className);
        holder.tv_chilidrecord.setText(String.format(mActivity.getString(R.string.record_num), growthmarknum));
        // Without a level name the badge is hidden, though its background colour has already been
        // set above.
        if (StringUtils3.isEmpty(levelname)) {
            holder.rtv_addchild.setVisibility(View.GONE);
        } else {
            holder.rtv_addchild.setText(levelname);
            holder.rtv_addchild.setVisibility(View.VISIBLE);
        }

        holder.view.setTag(babyInfo);
        // The nickname wins when it is non-empty; otherwise the real name is shown.
        holder.tv_childname.setText(TextUtils.isEmpty(babyInfo.getNickname()) ? babyInfo.getTruename() : babyInfo
                .getNickname());
        // The default head image depends on the baby id. It serves as the Glide placeholder and
        // also as the image when no picture URL is set.
        int defaultAvatarRes = AppContext.getInstance().getDefaultHeadRes("baby", babyInfo.getBabyid());
        if (!TextUtils.isEmpty(babyInfo.getPictureurl())) {
            Glide.with(mActivity).load(getHeaderUrl(babyInfo
                    .getPictureurl(), Const.HEAD_IMAGE_HEIGHT)).placeholder(defaultAvatarRes).dontAnimate().into
                    (holder.circle_childavart);
        } else {
            holder.circle_childavart.setImageResource(defaultAvatarRes);
        }
        // A student id missing from the map is treated the same as no marker.
        if (baby_redTag_map.containsKey(babyInfo.getStudentid())) {
                boolean showRedTag = baby_redTag_map.get(babyInfo.getStudentid()).booleanValue();
                holder.iv_red_tag.setVisibility(showRedTag ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.iv_red_tag.setVisibility(View.INVISIBLE);
        }
        // Both tap targets report the same BabyInfo captured at bind time, and their listeners are
        // replaced on every bind.
        holder.circle_childavart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeBabyInterface != null) {
                    changeBabyInterface.onChanged(babyInfo);
                }
            }
        });
        holder.view.findViewById(R.id.ll_addchild_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeBabyInterface != null) {
                    changeBabyInterface.onChanged(babyInfo);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_childname;
        public TextView tv_chilidrecord;
        public TextView tv_className;
        public CircleImageView circle_childavart;
        public View view;
        public ImageView iv_red_tag;
        public View verticail_view;
        public RoundTextView rtv_addchild;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends a thumbnail query asking for Const.HEAD_IMAGE_WIDTH by the given height, then hands
     * the result to ImageUrlUtils2.formatUrl.
     */
    private String getHeaderUrl(String url, int height) {
        // 缩略图
        if (url.endsWith("？") || url.endsWith("?")) {
            url += "imageView2/2/w/" + Const.HEAD_IMAGE_WIDTH + "/h/" + height;
        } else {
            url += "?imageView2/2/w/" + Const.HEAD_IMAGE_WIDTH + "/h/";
            url += height;
        }
        return ImageUrlUtils2.formatUrl(url);
    }

    public interface ChangeBabyInterface {
        void onChanged(BabyInfo babyInfo);
    }

}
