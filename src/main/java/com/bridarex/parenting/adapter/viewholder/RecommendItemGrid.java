/*
 * Fills one recommendation row laid out as four slots, each showing an audio item's title,
 * subtitle and cover, and opens the item's link when a slot is tapped. onFindView binds the views
 * through ButterKnife; onBindData then casts the row value to ParentingRecommendItem and hands it
 * to bindGridItems. bindGridItems stores each shown item as its slot's tag and registers the
 * holder as click listener. onClick reads that tag back, reports the click and routes the item's
 * Link through openLink.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.ParentingAudioItem;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;

/**
 * 推荐Item Grid 布局
 */
public class RecommendItemGrid extends BaseItemViewHolder implements View.OnClickListener {
    /**
     * The dividers itemTopLine, gridShuLine, gridHengLine and gridShuLine1 are bound but never
     * changed by this class.
     */
    @Bind(R.id.item_top_line)
    View itemTopLine;
    @Bind(R.id.ftv_grid1_title)
    FontTextView ftvGrid1Title;
    @Bind(R.id.ftv_grid1_subtitle)
    FontTextView ftvGrid1Subtitle;
    @Bind(R.id.rl_grid1)
    RelativeLayout rlGrid1;
    @Bind(R.id.grid_shu_line)
    View gridShuLine;
    @Bind(R.id.ftv_grid2_title)
    FontTextView ftvGrid2Title;
    @Bind(R.id.ftv_grid2_subtitle)
    FontTextView ftvGrid2Subtitle;
    @Bind(R.id.rl_grid2)
    RelativeLayout rlGrid2;
    @Bind(R.id.grid_heng_line)
    View gridHengLine;
    @Bind(R.id.ftv_grid3_title)
    FontTextView ftvGrid3Title;
    @Bind(R.id.ftv_grid3_subtitle)
    FontTextView ftvGrid3Subtitle;
    @Bind(R.id.iv_grid3_img)
    NormalImageView ivGrid3Img;
    @Bind(R.id.rl_grid3)
    RelativeLayout rlGrid3;
    @Bind(R.id.grid_shu_line1)
    View gridShuLine1;
    @Bind(R.id.ftv_grid4_title)
    FontTextView ftvGrid4Title;
    @Bind(R.id.ftv_grid4_subtitle)
    FontTextView ftvGrid4Subtitle;
    @Bind(R.id.iv_grid4_img)
    NormalImageView ivGrid4Img;
    @Bind(R.id.rl_grid4)
    RelativeLayout rlGrid4;
    @Bind(R.id.iv_grid1_img)
    ImageView ivGrid1Img;
    @Bind(R.id.iv_grid2_img)
    NormalImageView ivGrid2Img;

    /**
     * Cover sizes are computed once per holder. Slot 1 asks ImageUrlUtils for the large size and
     * slots 2 to 4 for the small size. Each call passes the same value as width and height, so the
     * requested image is square.
     */
    private int largeImageWidth = DensityUtils3.screenWidth(90.0F);
    private int largeImageHeight = DensityUtils3.screenWidth(90.0F);
    private int smallImageWidth = DensityUtils3.screenWidth(48.0F);
    private int smallImageHeight = DensityUtils3.screenWidth(48.0F);

    @Override
    public void onBindData(int position, @NonNull View parentView, @NonNull Object itemValue) {
        // The cast throws ClassCastException if the adapter hands this holder any other type of
        // row value.
        ParentingRecommendItem item = (ParentingRecommendItem) itemValue;
        bindGridItems(position, parentView, item);
    }

    @Override
    public int getViewRes() {
        // The layout returned here must contain every id bound above, since each binding is
        // required.
        return R.layout.item_parenting_grid;
    }

    @Override
    public void onFindView(@NonNull View root) {
        // Has to have run before onBindData, because bindGridItems reads the bound fields without
        // null checks.
        ButterKnife.bind(this, root);
    }


    /**
     * 绑定Item
     *
     * @param view
     * @param recommendItem
     */
    public void bindGridItems(int position, @NonNull View view, @NonNull ParentingRecommendItem recommendItem) {

        // A null or empty list hides all four slots, so nothing from an earlier bind stays shown.
        ArrayList<ParentingAudioItem> audioItems = recommendItem.getAudioItems();
        if (audioItems == null || audioItems.isEmpty()) {
            // INVISIBLE rather than GONE keeps each slot's space, so the grid keeps its shape even
            // when slots are empty.
            rlGrid1.setVisibility(View.INVISIBLE);
            rlGrid2.setVisibility(View.INVISIBLE);
            rlGrid3.setVisibility(View.INVISIBLE);
            rlGrid4.setVisibility(View.INVISIBLE);
            return;
        }

        // Slot 1 is hidden for a null or empty list and for a null first element.
        ParentingAudioItem item = audioItems.get(0);
        if (item != null) {
            String title = item.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            ftvGrid1Title.setText(title);

            String fontColor = item.getFontColor();
            // Each slot has its own fallback title colour, used when the item gives none. A
            // non-empty value must be a string Color.parseColor accepts, such as the #RRGGBB form,
            // or it throws IllegalArgumentException and the rest of the bind is skipped.
            fontColor = TextUtils.isEmpty(fontColor) ? "#e97c7c" : fontColor;
            ftvGrid1Title.setTextColor(Color.parseColor(fontColor));

            String subtitle = item.getSubTitle();
            subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
            ftvGrid1Subtitle.setText(subtitle);

            // The cover URL and the large size go to ImageUrlUtils, and the URL it returns is what
            // Glide loads.
            String imgUrl = ImageUrlUtils.resizeImageUrlWithMode(item.getCover(), largeImageWidth, largeImageHeight);
            // Glide ties the request to the holder's fragment, crops to fill the view, shows
            // default_image while loading, skips the fade-in and caches the source data on disk.
            Glide.with(fragment).load(imgUrl).centerCrop().dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGrid1Img);
            // The tag is the hand-off to onClick, which reads the item back from whichever slot
            // was tapped.
            rlGrid1.setTag(item);
            rlGrid1.setOnClickListener(this);
            // Made visible last, after text, image and tag are set; this also restores a slot
            // hidden by an earlier bind.
            rlGrid1.setVisibility(View.VISIBLE);
        } else {
            rlGrid1.setVisibility(View.INVISIBLE);
        }

        // Slots 2 to 4 are filled by index and shown only when the list is long enough. For
        // example, a list of three fills slots 1 to 3 and hides slot 4.
        if (1 < audioItems.size()) {
            ParentingAudioItem item2 = audioItems.get(1);
            String title = item2.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            ftvGrid2Title.setText(title);

            String fontColor = item2.getFontColor();
            fontColor = TextUtils.isEmpty(fontColor) ? "#2fb1e9" : fontColor;
            ftvGrid2Title.setTextColor(Color.parseColor(fontColor));

            String subtitle = item2.getSubTitle();
            subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
            ftvGrid2Subtitle.setText(subtitle);

            String imgUrl = ImageUrlUtils.resizeImageUrlWithMode(item2.getCover(), smallImageWidth, smallImageWidth);
            Glide.with(fragment).load(imgUrl).centerCrop().dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGrid2Img);
            rlGrid2.setTag(item2);
            rlGrid2.setOnClickListener(this);
            rlGrid2.setVisibility(View.VISIBLE);
        } else {
            rlGrid2.setVisibility(View.INVISIBLE);
        }

        if (2 < audioItems.size()) {
            ParentingAudioItem item3 = audioItems.get(2);
            String title = item3.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            ftvGrid3Title.setText(title);

            String fontColor = item3.getFontColor();
            fontColor = TextUtils.isEmpty(fontColor) ? "#42cea8" : fontColor;
            ftvGrid3Title.setTextColor(Color.parseColor(fontColor));

            String subtitle = item3.getSubTitle();
            subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
            ftvGrid3Subtitle.setText(subtitle);

            String imgUrl = ImageUrlUtils.resizeImageUrlWithMode(item3.getCover(), smallImageWidth, smallImageHeight);
            Glide.with(fragment).load(imgUrl).centerCrop().dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGrid3Img);
            rlGrid3.setTag(item3);
            rlGrid3.setOnClickListener(this);
            rlGrid3.setVisibility(View.VISIBLE);
        } else {
            rlGrid3.setVisibility(View.INVISIBLE);
        }

        if (3 < audioItems.size()) {
            ParentingAudioItem item4 = audioItems.get(3);
            String title = item4.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            ftvGrid4Title.setText(title);

            String fontColor = item4.getFontColor();
            fontColor = TextUtils.isEmpty(fontColor) ? "#c57ce4" : fontColor;
            ftvGrid4Title.setTextColor(Color.parseColor(fontColor));

            String subtitle = item4.getSubTitle();
            subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
            ftvGrid4Subtitle.setText(subtitle);

            String imgUrl = ImageUrlUtils.resizeImageUrlWithMode(item4.getCover(), smallImageWidth, smallImageHeight);
            Glide.with(fragment).load(imgUrl).centerCrop().dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGrid4Img);
            rlGrid4.setTag(item4);
            rlGrid4.setOnClickListener(this);
            rlGrid4.setVisibility(View.VISIBLE);
        } else {
            rlGrid4.setVisibility(View.INVISIBLE);
        }

        //加载控件后埋点
        for (ParentingAudioItem exposureItem : audioItems.subList(0, Math.min(4, audioItems.size()))) {
            // The exposure flag lives on the item object, so each item is reported once however
            // often it is rebound, as long as the same objects are reused. Only the first four
            // elements are counted, since any past the fourth has no slot.
            if (exposureItem != null && !exposureItem.isExposure()) {
                StatisticsManager.getInstance().reportExposure(StatisticsEvent.PARENTING_AUDIO_EXPOSURE, exposureItem.getObjId());
                exposureItem.setExposure(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Fast repeated taps, as judged by ClickUtils, are dropped, so one tap does not open the
        // link twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // All four slot containers share this handler. The id only confirms that the view is one
        // of them, while the item itself comes from the tag.
        switch (v.getId()) {
            case R.id.rl_grid1:
            case R.id.rl_grid2:
            case R.id.rl_grid3:
            case R.id.rl_grid4:
                // The tracking event is sent for any slot tap, before the tag is checked, so it
                // fires even when nothing opens.
                EventTracker.track("z06_01_05clickAudioandVisual");
                // The tag is the item that bindGridItems last stored on this slot.
                ParentingAudioItem item = (ParentingAudioItem) v.getTag();
                if (item != null) {
                    StatisticsManager.getInstance().reportClick(StatisticsEvent.PARENTING_AUDIO_CLICK, item.getObjId());
                    openLink(item.getLink());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开跳转协议
     *
     * @param link
     */
    private void openLink(Link link) {
        // A null link leaves the tap with its tracking and click reports but no navigation.
        if (link != null) {
            // The fragment's activity is cast to XActivity, so this holder must sit in an
            // XActivity or the cast throws ClassCastException.
            LinkRouter.openLink(link, (XActivity) fragment.getActivity(), -1);
        }
    }
}
