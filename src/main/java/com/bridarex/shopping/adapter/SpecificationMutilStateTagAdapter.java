/*
 * Tag adapter for product specification values, some of which are marked not clickable. addTag
 * gives clickable values the normal default and selected styles. Non-clickable values get the
 * separate unclickable drawable and text color when those have been set. onItemClick ignores
 * non-clickable tags. Otherwise it hands mode 1 to the base single-select logic, or applies the
 * multi-select limit, then reports the selected list to the subscriber. alterData swaps the source
 * and the selection together and redraws.
 */
package com.bridarex.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.shopping.model.SpecificationStateModel;
import com.bridarex.shopping.view.SpecificationStateTagView;
import com.bridarex.utils.DensityUtil;

import java.util.List;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.widget.BaseTagView;

public class SpecificationMutilStateTagAdapter extends TagAdapter<SpecificationStateTagView, SpecificationStateModel> {

    /**
     * Zero means unset: addTag then leaves the tag view's own default styling in place.
     */
    private int itemUnClickDrawable;//不可点击样式：背景
    private int itemUnClickTextColor;//不可点击样式：字体颜色

    public int getItemUnClickDrawable() {
        return itemUnClickDrawable;
    }

    public void setItemUnClickDrawable(int itemUnClickDrawable) {
        this.itemUnClickDrawable = itemUnClickDrawable;
    }

    public int getItemUnClickTextColor() {
        return itemUnClickTextColor;
    }

    public void setItemUnClickTextColor(int itemUnClickTextColor) {
        this.itemUnClickTextColor = itemUnClickTextColor;
    }

    public SpecificationMutilStateTagAdapter(Context context, List<SpecificationStateModel> data) {
        super(context, data);
    }

    @Override
    protected void onItemClick(BaseTagView<SpecificationStateModel> view, SpecificationStateModel item) {
        Log.e("SpecificationTagAdapter", "onItemClick"+item.toString());
        // Taps on non-clickable tags do nothing, and the subscriber is not notified.
        if (item.isClickable()) {
            if (mode == 1) {
                if (isShowHighlight) {
                }
                singleSelectMode(item);
            } else {
                List<SpecificationStateModel> selectList = getSelectedList();
                // Blocks only a new selection once the limit is reached; a maxSelection of 0 or
                // less means no limit, and tapping an already selected tag still passes. Example:
                // with a limit of 2 and two selected, tapping a third shows the toast and returns.
                if (maxSelection <= selectList.size() && maxSelection > 0 && !view.isItemSelected()) {
                    Toast.makeText(getContext(), "最多选择" + maxSelection + "个标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In multi-select mode the tag's state changes only when highlighting is on.
                if (isShowHighlight) {
                    view.selectItemChangeColorState();
                }
            }

            if (onSubscribeListener != null)
                onSubscribeListener.onSubscribe(getSelectedList());
        }
    }

    @Override
    protected boolean checkIsItemSame(SpecificationStateTagView view, SpecificationStateModel item) {
        // Tags match by value string alone, whatever their other fields hold.
        return view.getItem().getValue().equals(item.getValue());
    }

    @Override
    protected boolean checkIsItemNull(SpecificationStateModel item) {
        // TextUtils.isEmpty treats both a null and an empty value as a null item.
        return TextUtils.isEmpty(item.getValue());
    }

    @Override
    protected SpecificationStateTagView addTag(SpecificationStateModel item) {
        SpecificationStateTagView tagView = new SpecificationStateTagView(getContext());
        // 15 dp of horizontal and 5 dp of vertical padding around the text.
        tagView.setPadding(DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 5));
        TextView textView = tagView.getTextView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        if (item.isClickable()){//除去不可点击的属性值，其他的为可点击的
            tagView.setItemDefaultDrawable(itemDefaultDrawable);
            tagView.setItemSelectDrawable(itemSelectDrawable);
            tagView.setItemDefaultTextColor(itemDefaultTextColor);
            tagView.setItemSelectTextColor(itemSelectTextColor);
            tagView.setItem(item);
        }else {
            // Default and selected use the same unclickable drawable, so the tag looks the same in
            // either state.
            if (itemUnClickDrawable != 0){
                tagView.setItemDefaultDrawable(itemUnClickDrawable);
                tagView.setItemSelectDrawable(itemUnClickDrawable);
            }
            if (itemUnClickTextColor != 0){
                tagView.setItemDefaultTextColor(itemUnClickTextColor);
                tagView.setItemSelectTextColor(itemUnClickTextColor);
            }
            tagView.setItem(item);
        }
        return tagView;
    }

    public void alterData( List<SpecificationStateModel> localdata, List<SpecificationStateModel> changedData ){
        // Source first, then selection, then notify, so the redraw reflects both the new values
        // and the chosen ones.
        setSource(localdata);
        setSelectItems(changedData);
        notifyDataSetChanged();
    }
}
