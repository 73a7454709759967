/*
 * Lays out selectable label chips in a flow layout, inflating one view per label and keeping a
 * TagItem for each. listAllTagAttr holds every item in display order and selTagAttrs holds the
 * checked ones; checkedTag and unCheckTag keep the two in step with each chip's colors. Taps on a
 * chip are passed to a TagOnClickListener, which decides whether to call checkedTag or unCheckTag,
 * and the optional selection limit from XML is enforced before that call. editTag and completeTag
 * switch all chips between delete mode and selection mode. A custom view added through
 * addCustomTag stays after the chips added later.
 */
package com.bridarex.label.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:自定义流式布局
 * 
 * <p>
 * 继承FlowLayout
 * </>
 * 
 */
public class TagFlowLayout<T extends BaseLabel> extends FlowLayout {

    /**
     * Checked items only. TagItem does not override equals, so the HashSet compares items by
     * identity.
     */
    private Set<TagItem<T>> selTagAttrs;
    private List<TagItem> listAllTagAttr;
    private Context ctx;
    /**
     * Maximum number of checked chips, read from the first styleable attribute; -1 means no limit
     * and 1 means single choice.
     */
    private int mSelectedMax=-1;
    private float mTagMarginRight,mTagMarginTop,mTagMarginBottom,mTagMarginLeft;
    /**
     * Set once a custom view is added; afterwards new chips are inserted before it instead of
     * appended.
     */
    private boolean isHasInsertCustomTag = false;
    private TagRecordListener mTagRecordLitener;

    public void addTagRecordLitener(TagRecordListener tagRecordLitener){
        this.mTagRecordLitener=tagRecordLitener;
    }

    public interface TagRecordListener{
        void recordCheckedListener();
    }

    public interface  TagOnClickListener{
        void onCheck(boolean isCheck, TagItem tag, TextView tv, int po);
        void onDelele(boolean isLast,View vItem, TagItem tagItem, int position);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context ctx, AttributeSet attrs) {
        this(ctx,attrs,0);
    }

    public TagFlowLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        listAllTagAttr = new ArrayList<>();
        selTagAttrs = new HashSet<>();
        this.ctx = ctx;
        // Attributes are read by index in the styleable's order: max selection, then right, top,
        // bottom and left margins, each margin defaulting to 0.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = a.getInt(0, -1);
        mTagMarginRight=a.getDimension(1,DisplayUtils.dpToPx(ctx,0));
        mTagMarginTop=a.getDimension(2,DisplayUtils.dpToPx(ctx,0));
        mTagMarginBottom=a.getDimension(3,DisplayUtils.dpToPx(ctx,0));
        mTagMarginLeft=a.getDimension(4,DisplayUtils.dpToPx(ctx,0));
        a.recycle();
    }

    /**
     * 添加标签
     *
     * @param name
     * @param isChecked
     * @param onClickListener
     */
    public void addTag(T name, ArrayList<String> otherLabelList, final int po, boolean isChecked, final TagOnClickListener onClickListener) {
        // Wraps the single label in a list so both entry points share addTags.
        List<T> labels = new ArrayList<>();
        labels.add(name);
        addTags(labels,otherLabelList,po,isChecked,onClickListener);
    }

    /**
     * 添加多个标签
     *
     * @param list
     * @param isChecked
     * @param onClickListener
     */
    public void addTags(List<T> list, ArrayList<String> otherLabelList, final int po,boolean isChecked, final TagOnClickListener onClickListener) {
        // Null or empty input adds nothing and makes no listener calls.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        for (final T bean : list) {
            // The view is inflated without a parent, so the root's own XML layout params are not
            // applied; margins are set on the inner frame instead.
            View vItem = LayoutInflater.from(ctx).inflate(R.layout.item_tag_custom_view, null);
            final TextView textView = (TextView) vItem.findViewById(R.id.tv_tag);
            final ImageView imgDel = (ImageView) vItem.findViewById(R.id.img_del);
            FrameLayout frame = (FrameLayout) vItem.findViewById(R.id.frame);
            // 设置margin
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            layoutParams.rightMargin = Math.round(mTagMarginRight);
            layoutParams.topMargin = Math.round(mTagMarginTop);
            layoutParams.bottomMargin= Math.round(mTagMarginBottom);
            layoutParams.leftMargin=Math.round(mTagMarginLeft);
            frame.setLayoutParams(layoutParams);
            textView.setText(bean.getLabelName());

            // For po 999 the text moves 8dp from the top and right, and the delete icon keeps its
            // space while hidden (INVISIBLE). Any other po removes the icon from layout (GONE).
            if (po == 999) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textView.getLayoutParams();
                lp.rightMargin = DisplayUtils.dpToPx(ctx, 8);
                lp.topMargin = DisplayUtils.dpToPx(ctx, 8);
                textView.setLayoutParams(lp);
                imgDel.setVisibility(View.INVISIBLE);
            } else {
                imgDel.setVisibility(View.GONE);
            }

            final TagItem<T> tagItem = new TagItem<>();
            tagItem.setLabel(bean);
            tagItem.setChecked(isChecked);
            tagItem.setTagView(vItem);
            // A non-empty otherLabelList overrides isChecked: the chip is checked only if its
            // label name appears in that list, compared with String equals.
            if(!CollectionUtils.isEmpty(otherLabelList)) {
                boolean existSame = otherLabelList.contains(bean.getLabelName());
                tagItem.setChecked(existSame);
            }
            // Syncs selTagAttrs and the chip colors with the checked flag, and fires the record
            // listener for each chip that starts checked.
            tagStatus(tagItem,textView);
            listAllTagAttr.add(tagItem);
            // With a custom view present, index size-1 places the chip after earlier chips and
            // before the custom view. With 2 chips already, the third goes to index 2 and pushes
            // the custom view to index 3.
            if(isHasInsertCustomTag){
                addView(vItem,listAllTagAttr.size()-1);
            }else{
                addView(vItem);
            }

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a checked chip only reports onCheck(false). The layout does not
                    // uncheck it; its state changes only if the listener calls unCheckTag.
                    if (tagItem.isChecked()) {
                        if (onClickListener != null) {
                            onClickListener.onCheck(false,tagItem, textView, po);
                        }
                    } else {
                        // With a limit of 1, all chips are unchecked first so the new tap replaces
                        // the old choice. With a larger limit, a tap at the limit is dropped
                        // without calling the listener; for example, limit 3 with 3 already
                        // checked.
                        if (mSelectedMax != -1) {
                            if (mSelectedMax==1) {
                                //原先选中的置为false
                                resetSelTags();
                            } else if (selTagAttrs.size() >= mSelectedMax) {
                                return;
                            }
                        }
                        if (onClickListener != null) {
                            onClickListener.onCheck(true,tagItem, textView, po);
                        }
                    }
                }
            });

            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLast is true when this is the only chip left, letting the listener choose
                    // deleteTagHasLast over deleteTagUnLast.
                    if (listAllTagAttr.size() == 1) {
                        if (onClickListener != null) {
                            onClickListener.onDelele(true,vItem,tagItem,po);
                        }
                    } else {
                        if (onClickListener != null) {
                            onClickListener.onDelele(false,vItem,tagItem,po);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载tag的状态
     * @param tagItem
     * @param tag
     */
    private void tagStatus(TagItem tagItem,TextView tag){
        if(tagItem.isChecked()){
            checkedTag(tagItem,tag);
            if(mTagRecordLitener!=null){
                mTagRecordLitener.recordCheckedListener();
            }
        }else {
            unCheckTag(tagItem,tag);
        }
    }

    /**
     * 置为未选中
     * @param tagItem
     * @param textView
     */
    public void unCheckTag(TagItem tagItem, TextView textView) {
        // Removing from selTagAttrs keeps the set in step with the flag; removing an item that is
        // not there has no effect.
        selTagAttrs.remove(tagItem);
        tagItem.setChecked(false);
        textView.setBackgroundResource(R.drawable.tag_normal_bg);
        textView.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 置为选中
     * @param tagItem
     * @param textView
     */
    public void checkedTag(TagItem tagItem, TextView textView) {
        // Adding an item already in the set has no effect, so repeated calls keep the count
        // correct.
        selTagAttrs.add(tagItem);
        tagItem.setChecked(true);
        textView.setBackgroundResource(R.drawable.tag_checked_bg);
        textView.setTextColor(Color.parseColor("#00baff"));
    }

    /**
     * 删除一个item
     * @param vItem
     * @param tagItem
     */
    public void deleteTagUnLast(View vItem,TagItem tagItem){
        // Removes only this chip's view and drops its item from both collections.
        removeView(vItem);
        listAllTagAttr.remove(tagItem);
        selTagAttrs.remove(tagItem);
    }

    public void deleteTagHasLast(TagItem tagItem){
        // Removes every child view, a custom view included, while dropping only this item from the
        // two collections.
        removeAllViews();
        listAllTagAttr.remove(tagItem);
        selTagAttrs.remove(tagItem);
    }

    /**
     * 编辑标签
     *
     * @param isDelete 是否删除
     */
    public void editTag(boolean isDelete)  {
        try {
            TextView textView;
            View vItem;
            ImageView imgDel;
            // Every chip is drawn unchecked and made unclickable. isChecked and selTagAttrs are
            // left as they were, so completeTag can restore the previous colors.
            for (TagItem tagItem : listAllTagAttr) {
                vItem = tagItem.getTagView();
                textView = (TextView) vItem.findViewById(R.id.tv_tag);
                imgDel = (ImageView) vItem.findViewById(R.id.img_del);
                textView.setBackgroundResource(R.drawable.tag_normal_bg);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setClickable(false);
                // true shows each delete icon; false hides them and frees their space.
                imgDel.setVisibility(isDelete ? View.VISIBLE:View.GONE);
                vItem.invalidate();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 未选中置为默认
     */
    public void resetSelTags() {
        try {
            TextView textView;
            View vItem;
            // Unchecks every chip, emptying selTagAttrs. An exception is printed and ends the loop
            // early, leaving later chips as they were.
            for (TagItem tagItem : listAllTagAttr) {
                vItem = tagItem.getTagView();
                textView = (TextView) vItem.findViewById(R.id.tv_tag);
                unCheckTag(tagItem,textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成标签编辑
     */
    public void completeTag()  {
        try {
            TextView textView;
            View vItem;
            ImageView imgDel;
            // Redraws each chip from its stored isChecked flag, so selections made before editTag
            // reappear, and makes the chips clickable again.
            for (TagItem tagItem : listAllTagAttr) {
                vItem = tagItem.getTagView();
                textView = (TextView) vItem.findViewById(R.id.tv_tag);
                imgDel = (ImageView) vItem.findViewById(R.id.img_del);
                boolean isChecked = tagItem.isChecked();
                textView.setBackgroundResource(isChecked?R.drawable.tag_checked_bg : R.drawable.tag_normal_bg);
                textView.setTextColor(isChecked ? Color.parseColor("#00baff"):Color.parseColor("#333333"));
                textView.setClickable(true);
                imgDel.setVisibility(View.GONE);
                vItem.invalidate();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加自己定制的头部标签布局
     * @param view
     * @param listener
     */
    public void addCustomTag(View view, CustomTagOnClickListener listener){
        // The view is appended after any existing children; the flag makes later chips insert
        // before it.
        addView(view);
        isHasInsertCustomTag=true;
        final CustomTagOnClickListener finalListener=listener;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finalListener!=null){
                    finalListener.onClick();
                }
            }
        });
    }


    public interface CustomTagOnClickListener{
        void onClick();
    }
    /*---------------------------辅助功能代码-------------------------------*/



    //getter()
    public int getTagsNumb(){
        return listAllTagAttr.size();
    }

    public int getSelTagsNumb(){
        // Counts checked chips through selTagAttrs. This matches getSelTagsContent as long as
        // flags change only through checkedTag and unCheckTag.
        return selTagAttrs==null? 0:selTagAttrs.size();
    }

    /**
     * 获取上树的标签
     * @return
     */
    public ArrayList<BaseLabel> getSelTagsContent(){
        // Walks listAllTagAttr instead of selTagAttrs so the result keeps display order; an empty
        // layout gives an empty list.
        ArrayList<BaseLabel> sels = new ArrayList<>();
        if(CollectionUtils.isEmpty(listAllTagAttr)){
            return sels;
        }
        for(TagItem item:listAllTagAttr){
            if(item.isChecked()){
                sels.add(item.getLabel());
            }
        }
        return sels;
    }

    public ArrayList<BaseLabel> getAllTagsContent(){
        // Returns the label of every chip in display order, checked or not.
        ArrayList<BaseLabel> sels = new ArrayList<>();
        if(CollectionUtils.isEmpty(listAllTagAttr)){
            return sels;
        }
        for(TagItem item:listAllTagAttr){
            sels.add(item.getLabel());
        }
        return sels;
    }




}
