/*
 * Renders a grid of shortcut icons from a FindShortcutBean inside a PagingView placed in llParent.
 * The paging view is built on the first updateView and then kept, so later binds leave it
 * untouched until setRefresh raises the shared static flag. The next bind of any instance then
 * clears that flag, drops the old paging view and builds a new one. Each cell is filled by
 * updateViewData, and a tap goes to the click listener if one is set.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.paging.PagingView;
import com.quatevex.paging.adapter.ViewHolder;
import com.quatevex.paging.impl.PagerChangeListener;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;

public class ShortcutEntranceHolderType extends BaseViewHolder<FindShortcutBean> implements PagerChangeListener {
    public static final int DEFAULT_SIZE = 5;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    private PagingView pagingView;
    /**
     * Static, so one setRefresh call is shared by every instance and is used up by whichever
     * holder binds next.
     */
    private static boolean isRefresh = false;
    private ShortcutItemClickListener mShortcutItemClickListener;
    private int itemWidth;
    private int itemHeight;
    private int channel = 0;

    public static void setRefresh() {
        isRefresh = true;
    }

    public void setShortcutItemClickListener(ShortcutItemClickListener shortcutItemClickListener) {
        this.mShortcutItemClickListener = shortcutItemClickListener;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        SBApplication.getInstance();
        // 50 dp in pixels, used as the requested image width and height when icon URLs are built.
        itemWidth = DisplayUtils.dpToPx(Core.getContext(), 50.0F);
        SBApplication.getInstance();
        itemHeight = DisplayUtils.dpToPx(Core.getContext(), 50.0F);
    }

    public ShortcutEntranceHolderType(ViewGroup parent) {
        super(parent, R.layout.item_shortcut_entrance_type);
    }

    @Override
    public void updateView(final FindShortcutBean data, final int position) {
        if (pagingView == null || isRefresh) {
            isRefresh = false;
            llParent.removeView(pagingView);
            // Up to DEFAULT_SIZE icons fit in one row at 90 dp; more icons get the two-row height
            // of 160 dp.
            if (getRows(data.getIconList()) == 1) {
                llParent.getLayoutParams().height = DisplayUtils2.dpToPx(90.0F);
            } else {
                llParent.getLayoutParams().height = DisplayUtils2.dpToPx(160.0F);
            }
            pagingView = new PagingView<ShortcutBean>(mContext, R.layout.item_shortcut_type) {

                @Override
                public void convertMethod(final ViewHolder holder, final ShortcutBean bean) {
                    ShortcutEntranceHolderType.this.updateViewData(holder, bean);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ShortcutEntranceHolderType.this.mShortcutItemClickListener != null) {
                                // position is the value captured when this paging view was built,
                                // because ordinary rebinds do not recreate it.
                                ShortcutEntranceHolderType.this.mShortcutItemClickListener.shortcutItemClick(position, bean, holder.getConvertView());
                            }
                        }
                    });

                }
            };
            // For 7 icons, getColumns gives 5 and getRows gives 2, so the container is 160 dp
            // tall; for 3 icons, it is 3 columns at 90 dp.
            pagingView.setColumns(getColumns(data.getIconList()));
            pagingView.setData(data.getIconList());
            llParent.addView(pagingView);
            // onPageSelected is empty, so page changes leave this holder's state unchanged.
            pagingView.setPageChanleListener(this);

        }

    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Returns the smaller of size and DEFAULT_SIZE; an empty list gives 0 columns.
     */
    private int getColumns(ArrayList<ShortcutBean> data) {

        int size = data.size();
        if (size <= DEFAULT_SIZE) {
            return size;
        } else {
            return DEFAULT_SIZE;
        }
    }

    /**
     * There are only two row counts: any size above DEFAULT_SIZE, even 20 icons, still reports 2.
     */
    private int getRows(ArrayList<ShortcutBean> data) {
        int size = data.size();
        if (size <= DEFAULT_SIZE) {
            return 1;
        } else {
            return 2;
        }
    }

    private void updateViewData(final ViewHolder holder, ShortcutBean data) {
        ImageView imageIcon = (ImageView) holder.findView(R.id.image_icon);
        TextView tvDesc = (TextView) holder.findView(R.id.tv_desc);
        String url = data.getImage();
        // The icon URL is built for the 50 dp item size, and icon_fun_default and a 20 dp value
        // are passed to the loader.
        ImageLoader.loadRoundedImage(new ValueHolder(imageIcon.getContext()), imageIcon, CommonUtils.buildImageUrlDefault(url, itemWidth, itemHeight), R.drawable.icon_fun_default, DisplayUtils2.dpToPx(20.0F));
        // TextUtils.isEmpty covers both a null and an empty title, and clears any text the cell
        // already holds.
        if (TextUtils.isEmpty(data.getTitle())) {
            tvDesc.setText("");
        } else {
            int length = data.getTitle().length();
            String title = data.getTitle();
            // Titles longer than five characters are cut to five plus an ellipsis, e.g. "Homework"
            // becomes "Homew...".
            if (length > 5) {
                tvDesc.setText(title.substring(0, 5) + "...");
            } else {
                tvDesc.setText(title);
            }
        }
    }

    @Override
    public void onPageSelected(int i) {

    }
}
