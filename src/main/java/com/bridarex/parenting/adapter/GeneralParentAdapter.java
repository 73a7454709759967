/*
 * Binds each row of a two-column list, where a row's data is a map from a left-cell item to a
 * right-cell item. The constructor works out one cover size that both cells share. getView
 * inflates a row or reuses one, keeps its child views in a holder, then walks the map's keys: the
 * key fills the left cell and its value fills the right cell. A cell whose item is null is made
 * invisible and loses its click listener. A tap on a filled cell goes to the listener set through
 * setOnItemerClick, which is read at tap time.
 */
package com.bridarex.parenting.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.modelex.ParentingEduPage;
import com.bridarex.modelex.ParentingInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneralParentAdapter extends BaseAdapter {
    /**
     * Optional tap callback; while it is null, taps are ignored. Each click handler reads this
     * field when the tap happens, so a listener set after rows are bound still gets their taps.
     */
    private onItemClick mOnItemClick;

    /**
     * One map per row. A null list is treated as empty by getCount.
     */
    private List<Map<ParentingInfo, ParentingInfo>> mParentModels;
    private ParentingEduPage mTopTabs;
    /**
     * Gives the context for inflating rows and is the lifecycle owner passed to Glide.with.
     */
    private Fragment mFragment;

    /**
     * Cover width and height in pixels for both cells. They are computed once in the constructor
     * and used both for the image view size and for the resized image URL.
     */
    private int width;
    private int height;

    public void setOnItemerClick(onItemClick onItemerClick) {
        mOnItemClick = onItemerClick;
    }

    public GeneralParentAdapter(Fragment activity, List<Map<ParentingInfo, ParentingInfo>> parentModels, ParentingEduPage topTabs) {
        mParentModels = parentModels;
        mTopTabs = topTabs;
        mFragment = activity;

        // Half of the screen width left after taking off 39dp. For example, on a 1080px-wide
        // screen where dpToPx(39) gives 117, (1080 - 117) / 2.0 = 481.5, which the cast truncates
        // to 481.
        width = (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(39)) / 2.0);
        // Keeps a 336:218 width-to-height ratio: for width 481, 481 * 218 / 336 = 312.08,
        // truncated to 312. The 1.0 factor makes the division floating point before the cast.
        height = (int) ((width * 218 * 1.0) / 336);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be shown before data is set.
        return mParentModels != null ? mParentModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mParentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is also its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GeneralParentViewHolder holder = null;
        // A recycled row already carries the holder stored in its tag when it was first inflated.
        if (convertView != null) {
            holder = (GeneralParentViewHolder) convertView.getTag();
        } else {
            holder = new GeneralParentViewHolder();
            // Inflating against the parent with attachToRoot false resolves the row's layout
            // params without adding the row to the list.
            convertView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.item_general_parent_lg, parent, false);
            holder.ivPre = (ImageView) convertView.findViewById(R.id.iv_pre);
            holder.ivAudioIcon = (ImageView) convertView.findViewById(R.id.iv_audio_icon);

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            holder.viewUpdate = convertView.findViewById(R.id.view_update);

            holder.ivPreSecond = (ImageView) convertView.findViewById(R.id.iv_pre_1);
            holder.ivAudioIconSecond = (ImageView) convertView.findViewById(R.id.iv_audio_icon_1);
            holder.tvNameSecond = (TextView) convertView.findViewById(R.id.tv_name_1);
            holder.tvInfoSecond = (TextView) convertView.findViewById(R.id.tv_info_1);
            holder.viewUpdateSecond = convertView.findViewById(R.id.view_update_1);

            holder.llContainer = (LinearLayout) convertView.findViewById(R.id.ll_1);
            holder.llContainerSecond = (LinearLayout) convertView.findViewById(R.id.ll_2);

            // Image sizes are set only when a row is inflated; recycled rows keep them, which
            // works because width and height never change after construction. The cast requires
            // the image's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams preParams = (RelativeLayout.LayoutParams) holder.ivPre.getLayoutParams();
            preParams.width = width;
            preParams.height = height;
            holder.ivPre.setLayoutParams(preParams);

            RelativeLayout.LayoutParams preSecondParams = (RelativeLayout.LayoutParams) holder.ivPreSecond.getLayoutParams();
            preSecondParams.width = width;
            preSecondParams.height = height;
            holder.ivPreSecond.setLayoutParams(preSecondParams);

            convertView.setTag(holder);
        }
        // If the map is null, this pass binds nothing.
        final Map<ParentingInfo, ParentingInfo> map = mParentModels.get(position);
        if (map != null) {
            final Set<ParentingInfo> keys = map.keySet();//获取所有键值
            if (keys != null) {
                // Every key rewrites the same two cells. A map with one key gives one left/right
                // pair; with several keys, the row shows the last pair the iteration reaches.
                for (final ParentingInfo info : keys) {
                    // The right cell's item is the value stored under the key. It may be null,
                    // which hides the right cell.
                    final ParentingInfo secondInfo = map.get(info);

                    if (info != null) {
                        // Visibility is set back explicitly because a recycled row may have had
                        // this cell hidden for a null item.
                        holder.llContainer.setVisibility(View.VISIBLE);

                        // The cover URL is rewritten to ask for the same pixel size as the image
                        // view.
                        String url = ImageUrlUtils.resizeImageUrlWithMode(info.getCoverUrl(), width, height);

                        // dontAnimate shows the loaded image without a transition, and centerCrop
                        // fills the fixed-size view by cropping.
                        Glide.with(mFragment).load(url).placeholder(R.drawable.default_image).dontAnimate().centerCrop().into(holder.ivPre);

                        // Name and description are shown only when a link exists and the text is
                        // non-empty; otherwise they are left empty.
                        holder.tvInfo.setText("");
                        holder.tvName.setText("");
                        if (info.getLink() != null) {
                            if (!TextUtils.isEmpty(info.getSortDesc())) {
                                holder.tvInfo.setText(info.getSortDesc());
                            }
                            if (!TextUtils.isEmpty(info.getName())) {
                                holder.tvName.setText(info.getName());
                            }
                        }

                        // A new listener is attached on every bind so it captures this row's item,
                        // not the one a recycled view showed before.
                        holder.llContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnItemClick) {
                                    mOnItemClick.onItemClickListener(info);
                                }
                            }
                        });

                        // With the literal on the left the check is null-safe: null or any value
                        // other than "1" hides the new-content marker.
                        if ("1".equalsIgnoreCase(info.getIsNew())) {
                            holder.viewUpdate.setVisibility(View.VISIBLE);
                        } else {
                            holder.viewUpdate.setVisibility(View.GONE);
                        }
                        // Type "1" shows the video icon; any other value, null included, shows the
                        // listen icon.
                        if ("1".equalsIgnoreCase(info.getEduType())) {
                            holder.ivAudioIcon.setImageResource(R.drawable.ic_video);
                        } else {
                            holder.ivAudioIcon.setImageResource(R.drawable.ic_listen);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the empty cell's space, so the other
                        // cell stays in its column. Clearing the listener drops the reference to
                        // the previous item.
                        holder.llContainer.setOnClickListener(null);
                        holder.llContainer.setVisibility(View.INVISIBLE);
                    }

                    // The right cell repeats the left cell's steps, using the map value and the
                    // views with the _1 ids.
                    if (secondInfo != null) {
                        holder.llContainerSecond.setVisibility(View.VISIBLE);

                        String url = ImageUrlUtils.resizeImageUrlWithMode(secondInfo.getCoverUrl(), width, height);
                        Glide.with(mFragment).load(url).placeholder(R.drawable.default_image).dontAnimate().centerCrop().into(holder.ivPreSecond);


                        // Cleared first so text from an earlier item does not stay when this item
                        // has no link or empty fields.
                        holder.tvInfoSecond.setText("");
                        holder.tvNameSecond.setText("");
                        if (secondInfo.getLink() != null) {
                            if (!TextUtils.isEmpty(secondInfo.getSortDesc())) {
                                holder.tvInfoSecond.setText(secondInfo.getSortDesc());
                            }

                            if (!TextUtils.isEmpty(secondInfo.getName())) {
                                holder.tvNameSecond.setText(secondInfo.getName());
                            }

                        }

                        holder.llContainerSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnItemClick) {
                                    mOnItemClick.onItemClickListener(secondInfo);
                                }
                            }
                        });

                        if ("1".equalsIgnoreCase(secondInfo.getIsNew())) {
                            holder.viewUpdateSecond.setVisibility(View.VISIBLE);
                        } else {
                            holder.viewUpdateSecond.setVisibility(View.GONE);
                        }
                        if ("1".equalsIgnoreCase(secondInfo.getEduType())) {
                            holder.ivAudioIconSecond.setImageResource(R.drawable.ic_video);
                        } else {
                            holder.ivAudioIconSecond.setImageResource(R.drawable.ic_listen);
                        }
                    } else {
                        holder.llContainerSecond.setOnClickListener(null);
                        holder.llContainerSecond.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }


        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated. Fields
     * without the Second suffix belong to the left cell (ll_1); the others belong to the right
     * cell (ll_2).
     */
    class GeneralParentViewHolder {
        public ImageView ivPre;
        public ImageView ivAudioIcon;
        public TextView tvName;
        public TextView tvInfo;
        public View viewUpdate;

        public ImageView ivPreSecond;
        public ImageView ivAudioIconSecond;
        public TextView tvNameSecond;
        public TextView tvInfoSecond;
        public View viewUpdateSecond;

        public LinearLayout llContainer;
        public LinearLayout llContainerSecond;
    }


    /**
     * Receives the item of the tapped cell, which is either the key or the value of the row's map.
     * This adapter never calls it with null, because a cell is given a listener only when its item
     * is non-null.
     */
    public interface onItemClick {
        public void onItemClickListener(ParentingInfo info);
    }
}
