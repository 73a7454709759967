/*
 * Content panel for a floating action button that lays its items out in rows of three cells, each
 * an inflated view with a circular icon and an optional label. The constructor hook builds an
 * empty vertical root. setItems stores the list, and once the helper is built, refreshItems fills
 * one horizontal row per three items and pads the last row with zero-height spacers. Label and
 * icon clicks go to the listener with a position read from a view tag, while background clicks
 * collapse the content. The expand and collapse animators slide each cell between its own window
 * position and the main button's.
 */
package com.calvorix.view.rapidfloatingactionbutton.contentimpl.labellist;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvorix.R;
import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionContent;
import com.calvorix.view.rapidfloatingactionbutton.util.RapidFloatingActionUtils;
import com.calvorix.view.rapidfloatingactionbutton.constants.RFABSize;
import com.calvorix.view.rapidfloatingactionbutton.widget.CircleButtonBackground;
import com.calvorix.view.rapidfloatingactionbutton.widget.CircleButtonProperties;

import java.util.List;

public class RapidFloatingActionContentLabelGridList extends RapidFloatingActionContent implements View.OnClickListener {

    /**
     * Cells per row; refreshItems and both animators iterate with it.
     */
    private static final int COL_NUM = 3;

    private LinearLayout contentView;

    /**
     * Pixel size for 34dp, used to bound or scale every item's icon image.
     */
    private int rfacItemDrawableSizePx;

    /**
     * Stays null until setItems receives a non-empty list.
     */
    private List<RFACLabelItem> items;

    /**
     * When null, onClick ignores every click, including the background click that would collapse
     * the content.
     */
    private OnRapidFloatingActionContentLabelListListener onRapidFloatingActionContentLabelListListener;

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener onRapidFloatingActionContentLabelListListener) {
        this.onRapidFloatingActionContentLabelListListener = onRapidFloatingActionContentLabelListListener;
    }

    private DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();

    public RapidFloatingActionContentLabelGridList(Context context) {
        super(context);
    }

    public RapidFloatingActionContentLabelGridList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RapidFloatingActionContentLabelGridList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RapidFloatingActionContentLabelGridList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initInConstructor() {
        try {
            rfacItemDrawableSizePx = RapidFloatingActionUtils.dp2px(getContext(), 34);
            contentView = new LinearLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            layoutParams.bottomMargin = RapidFloatingActionUtils.dp2px(getContext(), 32);
            contentView.setLayoutParams(layoutParams);
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setClipChildren(false);
            // Hands the vertical layout to the superclass as this content's root view.
            setRootView(contentView);
            setClipChildren(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initAfterRFABHelperBuild() {
        // Building cells here matters because refreshItem reads onRapidFloatingActionListener to
        // reach the main button.
        refreshItems();
    }

    public List<RFACLabelItem> getItems() {
        return items;
    }

    /**
     * A null or empty list is ignored and the previous items are kept. This does not rebuild the
     * views, since only initAfterRFABHelperBuild calls refreshItems.
     */
    public RapidFloatingActionContentLabelGridList setItems(List<RFACLabelItem> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        return this;
    }

    private void refreshItems() {
        try {
            // With no items the existing views are left as they are.
            if (items == null || items.size() == 0) {
                Log.d("RapidFloat", "items为空");
                return;
            }
            // Clears earlier rows so a rebuild does not stack duplicates.
            contentView.removeAllViews();
            // Ceiling division: 7 items give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
            int rowNum = items.size() / COL_NUM + (items.size() % COL_NUM == 0 ? 0 : 1);
            for (int i = 0; i < rowNum; i++) {
                LinearLayout rowContainer = new LinearLayout(getContext());
                rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setClipChildren(false);

                for (int j = 0; j < COL_NUM; j++) {
                    int position = i * COL_NUM + j;
                    // Positions past the end mark filler cells; with 7 items, row 2 holds position
                    // 6 and two fillers for 7 and 8.
                    if (position >= items.size()) {
                        position = -1;
                    }

                    LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    // Zero width with equal weight gives each cell a third of the row, so the last
                    // row's real cells line up with the rows above.
                    itemLp.weight = 1;
                    View item;
                    if (position < 0) {
                        item = new View(getContext());
                        // A filler takes its share of width but adds no height.
                        itemLp.height = 0;
                    } else {
                        item = refreshItem(position);
                    }
                    item.setLayoutParams(itemLp);

                    rowContainer.addView(item);
                }

                contentView.addView(rowContainer);
            }
        } catch (Exception e) {
            // A failure stops the rebuild partway, keeping the rows already added.
            e.printStackTrace();
        }
    }

    @NonNull
    private View refreshItem(int position) {
        RFACLabelItem item = items.get(position);
        // Inflated without a parent; the caller sets the layout params afterwards.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.rfab__content_label_grid_list_item, null);

        View rootView = v.findViewById(R.id.rfab__content_label_list_root_view);
        TextView labelTv = (TextView) v.findViewById(R.id.rfab__content_label_list_label_tv);
        ImageView iconIv = (ImageView) v.findViewById(R.id.rfab__content_label_list_icon_iv);

        // All three views share one listener; onClick tells them apart by view id.
        rootView.setOnClickListener(this);
        labelTv.setOnClickListener(this);
        iconIv.setOnClickListener(this);

        // The position tag is how onClick finds the item again.
        rootView.setTag(R.id.rfab__id_content_label_list_item_position, position);
        labelTv.setTag(R.id.rfab__id_content_label_list_item_position, position);
        iconIv.setTag(R.id.rfab__id_content_label_list_item_position, position);

        // The icon is drawn as a mini circle button using the shadow fields. Those fields are only
        // read here, so their setters must run before the cells are built.
        CircleButtonProperties rfabProperties = new CircleButtonProperties()
                .setStandardSize(RFABSize.MINI)
                .setShadowColor(iconShadowColor)
                .setShadowRadius(iconShadowRadius)
                .setShadowDx(iconShadowDx)
                .setShadowDy(iconShadowDy);
        // 上下留出8dp的边距（扣除阴影部分）
        int halfShadow = rfabProperties.getShadowOffsetHalf();
        int padding = RapidFloatingActionUtils.dp2px(getContext(), 8);
        // Subtracts half the shadow from 8dp: if 8dp is 24px and half the shadow is 3px, the
        // padding is 21px top and bottom. If the shadow half is not smaller, no padding is set.
        if (halfShadow < padding) {
            padding -= halfShadow;
            rootView.setPadding(0, padding, 0, padding);
        }

        // The icon view is sized square to the mini button's real pixel size.
        int size = rfabProperties.getRealSizePx(getContext());
        LinearLayout.LayoutParams iconIvLp = (LinearLayout.LayoutParams) iconIv.getLayoutParams();
        if (iconIvLp == null) {
            iconIvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        int btnSize = onRapidFloatingActionListener.obtainRFAButton().getRfabProperties().getRealSizePx(getContext());
        iconIvLp.width = size;
        iconIvLp.height = size;
        iconIv.setLayoutParams(iconIvLp);
        // A null color falls back to the library's default normal or pressed background color.
        Integer normalColor = item.getIconNormalColor();
        Integer pressedColor = item.getIconPressedColor();
        CircleButtonBackground bg1 = new CircleButtonBackground(
                getContext(),
                rfabProperties,
                normalColor == null ? getResources().getColor(R.color.rfab__color_background_normal) : normalColor
        );
        CircleButtonBackground bg2 = new CircleButtonBackground(
                getContext(),
                rfabProperties,
                pressedColor == null ? getResources().getColor(R.color.rfab__color_background_pressed) : pressedColor
        );
        // Software layering with the background's layer paint is applied only on API levels above
        // 11.
        if (Build.VERSION.SDK_INT > 11) {
            iconIv.setLayerType(View.LAYER_TYPE_SOFTWARE, bg1.getLayerPaint());
        }

        Drawable sld = RapidFloatingActionUtils.createSelector(bg1, bg2);
        RapidFloatingActionUtils.setBackgroundDrawable(iconIv, sld);

        String labelText = item.getLabel();
        // A null or empty label hides the label view. For a shown label, each style field is
        // applied only when set, so unset fields keep the inflated layout's values.
        if (TextUtils.isEmpty(labelText)) {
            labelTv.setVisibility(GONE);
        } else {
            if (item.isLabelTextBold()) {
                labelTv.getPaint().setFakeBoldText(true);
            }

            // label内容
            labelTv.setVisibility(VISIBLE);
            labelTv.setText(labelText);

            // label背景颜色
            Drawable labelBgDrawable = item.getLabelBackgroundDrawable();
            if (labelBgDrawable != null) {
                RapidFloatingActionUtils.setBackgroundDrawable(labelTv, labelBgDrawable);
            }

            // label字体颜色
            Integer labelColor = item.getLabelColor();
            if (labelColor != null) {
                labelTv.setTextColor(labelColor);
            }

            // label字体大小
            Integer textSizeSp = item.getLabelSizeSp();
            if (textSizeSp != null) {
                // The stored size is taken as sp units.
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
        }

        Drawable itemImage = item.getDrawable();
        // An explicit drawable wins over the resource id, and both are sized to 34dp. With
        // neither, meaning resId is 0 or less, the icon is hidden.
        if (itemImage != null) {
            iconIv.setVisibility(VISIBLE);
            itemImage.setBounds(0, 0, rfacItemDrawableSizePx, rfacItemDrawableSizePx);
            iconIv.setImageDrawable(itemImage);
        } else {
            int resId = item.getResId();
            if (resId > 0) {
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageDrawable(RapidFloatingActionUtils.getScaledDrawable(getContext(), resId, rfacItemDrawableSizePx));
            } else {
                iconIv.setVisibility(GONE);
            }
        }

        return v;
    }


    @Override
    protected void initialContentViews(View c) {

    }

    @Override
    public void onClick(View v) {
        if (onRapidFloatingActionContentLabelListListener != null) {
            Integer position = (Integer) v.getTag(R.id.rfab__id_content_label_list_item_position);
            // Views without the position tag are ignored.
            if (position != null) {
                int id = v.getId();
                // Label and icon clicks report the item to the listener; a background click
                // collapses the whole content through the main listener instead.
                if (id == R.id.rfab__content_label_list_label_tv) {
                    onRapidFloatingActionContentLabelListListener.onRFACItemLabelClick(position, items.get(position));
                } else if (id == R.id.rfab__content_label_list_icon_iv) {
                    onRapidFloatingActionContentLabelListListener.onRFACItemIconClick(position, items.get(position));
                } else if (id == R.id.rfab__content_label_list_root_view) {
                    onRapidFloatingActionListener.collapseContent();
                }
            }
        }
    }

    /**
     * T is passed through to RFACLabelItem, so callbacks receive the item typed as registered.
     */
    public interface OnRapidFloatingActionContentLabelListListener<T> {
        void onRFACItemLabelClick(int position, RFACLabelItem<T> item);
        void onRFACItemIconClick(int position, RFACLabelItem<T> item);
    }

    /***
     * properties about float Items - icon relatived
     */
    private int iconShadowRadius, iconShadowColor, iconShadowDx, iconShadowDy;

    /**
     * Each shadow setter returns this for chaining.
     */
    public RapidFloatingActionContentLabelGridList setIconShadowRadius(int iconShadowRadius) {
        this.iconShadowRadius = iconShadowRadius;
        return this;
    }

    public RapidFloatingActionContentLabelGridList setIconShadowColor(int iconShadowColor) {
        this.iconShadowColor = iconShadowColor;
        return this;
    }

    public RapidFloatingActionContentLabelGridList setIconShadowDx(int iconShadowDx) {
        this.iconShadowDx = iconShadowDx;
        return this;
    }

    public RapidFloatingActionContentLabelGridList setIconShadowDy(int iconShadowDy) {
        this.iconShadowDy = iconShadowDy;
        return this;
    }

    @Override
    public void onExpandAnimator(@NonNull AnimatorSet p) {
        try {
            int rowcount = contentView.getChildCount();
            for (int row = 0; row < rowcount; row++) {
                // Each child is a horizontal row built by refreshItems.
                ViewGroup rowv = (ViewGroup) contentView.getChildAt(row);
                for (int col = 0; col < COL_NUM; col++) {
                    View itemv = rowv.getChildAt(col);
                    ImageView iconview = (ImageView) itemv.findViewById(R.id.rfab__content_label_list_icon_iv);
                    // Fillers are plain Views without an icon, so the lookup returns null. Because
                    // fillers only sit at the end of the last row, returning here just skips the
                    // remaining fillers; with 7 items it stops at row 2, column 1.
                    if (iconview == null) return;
                    int[] location3 = new int[2];
                    onRapidFloatingActionListener.obtainRFAButton().getLocationInWindow(location3);
                    int[] location4 = new int[2];
                    iconview.getLocationInWindow(location4);
                    // Each cell starts offset by the gap from its icon to the main button and
                    // eases to 0, so it appears to fly out of the button. For example, a button at
                    // x=900 and an icon at x=300 give translationX running from 600 to 0.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemv, "translationX", location3[0] - location4[0], 0);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemv, "translationY", location3[1] - location4[1], 0);
                    // The duration is set on the whole set, and every pair joins it, so all cells
                    // move at the same time.
                    p.setDuration(250);
                    p.playTogether(animatorX, animatorY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCollapseAnimator(@NonNull AnimatorSet p) {
        try {
            int rowcount = contentView.getChildCount();
            for (int row = 0; row < rowcount; row++) {
                ViewGroup rowv = (ViewGroup) contentView.getChildAt(row);
                for (int col = 0; col < COL_NUM; col++) {
                    View itemv = rowv.getChildAt(col);
                    ImageView iconview = (ImageView) itemv.findViewById(R.id.rfab__content_label_list_icon_iv);
                    if (iconview == null) return;
                    int[] location1 = new int[2];
                    iconview.getLocationInWindow(location1);
                    int[] location2 = new int[2];
                    onRapidFloatingActionListener.obtainRFAButton().getLocationInWindow(location2);
                    // The reverse of expanding: each cell moves from its place by the
                    // icon-to-button gap, ending over the main button.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemv, "translationX", 0, location2[0] - location1[0]);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemv, "translationY", 0, location2[1] - location1[1]);
                    p.setDuration(250);
                    p.playTogether(animatorX, animatorY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
