/*
 * Shows a child-selection list in a RecyclerView: one row per BabyInfo, plus an optional "add"
 * tile as the last row when isAddEnable is set. getItemCount and getItemViewType together decide
 * where that tile sits, and onCreateViewHolder and onBindViewHolder pick the matching layout from
 * the view type. Taps are forwarded to a ChangeBabyInterface: onAdd for the tile, and onChanged
 * with the row's BabyInfo for the avatar or the name area. Each baby row reads level info, the
 * new-message flag and the default avatar from app-wide managers at bind time.
 */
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

import com.bridarex.R;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.base.AppContext;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.model.BabyInfoList;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

public class BabyInfoAdapter extends RecyclerView.Adapter {
    /**
     * Negative so it cannot clash with the default view type 0 that the superclass returns for
     * baby rows.
     */
    private static final int ITEM_TYPE_ADD = -2;
    private LayoutInflater mInflater;
    private List<BabyInfo> mDatas;
    private ChangeBabyInterface changeBabyInterface;
    private Activity mActivity;
    private boolean isAddEnable = false;


    /**
     * Keeps the caller's list by reference, so later changes to that list appear only after a
     * notify call such as the one in changeDatas.
     */
    public BabyInfoAdapter(Activity activity, List<BabyInfo> datas, ChangeBabyInterface babyInterface,
                           boolean isAddEnable) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mDatas = datas;
        this.changeBabyInterface = babyInterface;
        this.isAddEnable = isAddEnable;
    }

    /**
     * Swaps the list reference and the add-tile flag together, then redraws every row, because the
     * item count and the tile's position both depend on them.
     */
    public void changeDatas(List<BabyInfo> datas, boolean isAddEnable) {
        this.mDatas = datas;
        this.isAddEnable = isAddEnable;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with a null parent, so layout params come from the inflated
        // root alone.
        if (viewType == ITEM_TYPE_ADD) {
            View v = mInflater.inflate(R.layout.layout_item_add, null);
            if (v != null) {
                // A failed lookup or a missing label view is printed and swallowed, so the add
                // tile is still created, just without its label set.
                try {
                    FontTextView fftv = v.findViewById(R.id.btnAddBaby);
                    fftv.setText(initTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new AddItemViewHolder(v);
        } else {
            View view = mInflater.inflate(R.layout.item_addchild_listitem, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.view = view;
            viewHolder.tv_childname = view.findViewById(R.id.tv_childname);
            viewHolder.circle_childavart = view.findViewById(R.id.circle_childavart);
            viewHolder.iv_red_tag = view.findViewById(R.id.iv_red_tag);
            viewHolder.tv_chilidrecord = view.findViewById(R.id.tv_chilidrecord);
            viewHolder.tv_className = view.findViewById(R.id.tv_class_name);
            viewHolder.verticail_view = view.findViewById(R.id.verticail_view);
            viewHolder.rtv_addchild = view.findViewById(R.id.rtv_addchild);
            viewHolder.tag_new = view.findViewById(R.id.tag_new);
            return viewHolder;
        }
    }

    /**
     * Looks up a model entry by a fixed key and uses its name as the tile label, falling back to
     * the built-in label when no entry is found.
     */
    protected String initTitle() {
        ModelInfo info = ModelInfoManager.getInstance().findModel("jz0220001");
        return info != null ? info.getMname() : "添加宝宝";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeBabyInterface != null) {
                        changeBabyInterface.onAdd();
                    }
                }
            });
        } else {
            // Safe to index mDatas here: the add tile can only be the last position, so baby rows
            // span 0 to size-1.
            final ViewHolder holder1 = (ViewHolder) holder;
            final BabyInfo info = mDatas.get(position);

            if (info != null) {
                BabyInfoLevel levelinfo = info.getLevelinfo();
                // The class, record and level fields below are bound only when level info is
                // present, and cleared otherwise.
                if (levelinfo != null) {
                    String mark = levelinfo.getGrowthmarknum();
                    String levelname = levelinfo.getLevelname();
                    String levelcolor = levelinfo.getLevelcolor();
                    if (!TextUtils.isEmpty(levelcolor)) {
                        // Expects at least three comma-separated decimal integers; for example
                        // "255,126,86" becomes Color.argb(255, 255, 126, 86). Parts after the
                        // third are ignored, and with fewer than three the background is not
                        // changed.
                        String[] colors = levelcolor.split(",");
                        if (colors != null && colors.length >= 3) {
                            int color = Color.argb(255, Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
                            holder1.rtv_addchild.getDelegate().setBackgroundColor(color);
                        }
                    }
                    String classname = info.getGradename() + info.getClassname();
                    holder1.tv_className.setText(classname);
                    // Fills the record_num format string with the growth mark count.
                    holder1.tv_chilidrecord.setText(String.format(mActivity.getString(R.string.record_num), mark));
                    holder1.rtv_addchild.setText(levelname);
                } else {
                    holder1.tv_className.setText("");
                    holder1.tv_chilidrecord.setText("");
                    holder1.rtv_addchild.setText("");
                }

                    // The nickname wins unless it is empty, in which case the real name is shown.
                    holder1.tv_childname.setText(TextUtils.isEmpty(info.getNickname()) ? info.getTruename() : info.getNickname());

                    // This resource serves both as the loader's placeholder and as the avatar when
                    // there is no picture URL.
                    int dftid = UserManager.getInstance().getAvatarResId("baby", info.getBabyuid());

                    if (!TextUtils.isEmpty(info.getPictureurl())) {
                        ImageLoader.loadImage(new ValueHolder(mActivity), holder1.circle_childavart, getHeaderUrl(info.getPictureurl(), Const.HEAD_IMAGE_HEIGHT), dftid);
                    } else {
                        holder1.circle_childavart.setImageResource(dftid);
                    }


                    holder1.circle_childavart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (changeBabyInterface != null) {
                                changeBabyInterface.onChanged(info);
                            }
                        }
                    });

                    // INVISIBLE rather than GONE keeps the red dot's space, so the row layout does
                    // not shift when a message arrives.
                    if (MsgManager.getInstance().hasNewMsg(info.getStudentid())) {
                        holder1.iv_red_tag.setVisibility(View.VISIBLE);
                    } else {
                        holder1.iv_red_tag.setVisibility(View.INVISIBLE);
                    }

                    // The name area and the avatar both report the same selection, so either one
                    // switches to this child.
                    holder1.view.findViewById(R.id.ll_addchild_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (changeBabyInterface != null) {
                                changeBabyInterface.onChanged(info);
                            }
                        }
                    });

                    // GONE removes the "new" tag from the layout entirely, unlike the red dot.
                    if (info != null && info.isnew()) {
                        holder1.tag_new.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tag_new.setVisibility(View.GONE);
                    }
            }//end if null

        }

    }

    @Override
    public int getItemCount() {
        // With the add tile enabled there is always one more row; for example, 3 babies give 4
        // rows, and a null list still gives 1 row so only the tile shows.
        if (isAddEnable) {
            return mDatas == null ? 1 : mDatas.size() + 1;
        } else {
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The tile is always the final position, so with 3 babies position 3 returns ITEM_TYPE_ADD
        // and positions 0 to 2 fall through to type 0.
        if (isAddEnable && position == getItemCount() - 1) {
            return ITEM_TYPE_ADD;
        }
        return super.getItemViewType(position);
    }

    /**
     * 添加宝宝
     */
    public class AddItemViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public AddItemViewHolder(View view) {
            super(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView circle_childavart;
        public View tag_new;
        public TextView tv_childname;
        public ImageView iv_red_tag;
        public TextView tv_chilidrecord;
        public TextView tv_className;
        public View verticail_view;
        public RoundTextView rtv_addchild;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ChangeBabyInterface {

        void onChanged(BabyInfo info);

        void onAdd();
    }

    /**
     * Appends a resize query for width HEAD_IMAGE_WIDTH and height value. If the URL already ends
     * in an ASCII or full-width question mark, no "?" is added; for example "a.jpg" becomes
     * "a.jpg?imageView2/2/w/<width>/h/<value>".
     */
    private String getHeaderUrl(String url, int value) {
        String result = "";
        if (url.endsWith("？") || url.endsWith("?")) {
            result = url + "imageView2/2/w/" + Const.HEAD_IMAGE_WIDTH + "/h/" + value;
        } else {
            result = url + "?imageView2/2/w/" + Const.HEAD_IMAGE_WIDTH + "/h/" + value;
        }
        return ImageUrlUtils.emptyIfBlank(result);
    }

    /**
     * Searches the app-wide baby list for a matching babyuid, ignoring case. Returns null when the
     * list is missing or empty, when studentid is null, or when nothing matches.
     */
    private BabyInfo getBabyInfoById(String studentid) {
        BabyInfoList list = AppContext.getInstance().getBabyInfoList();
        if (list != null) {
            List<BabyInfo> babyList = list.getBabyinfolist();
            if (babyList != null && !babyList.isEmpty()) {
                for (int i = 0; i < babyList.size(); i++) {
                    if (studentid != null && studentid.equalsIgnoreCase(babyList.get(i).getBabyuid())) {
                        return babyList.get(i);
                    }
                }
            }
        }
        return null;
    }

}
