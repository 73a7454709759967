/*
 * Flow layout that inflates one chip per label, tracks every chip in listAllTagAttr and the
 * selected ones in selTagAttrs, and styles each chip by its select flag. addTags builds the chips
 * and wires tap and delete clicks that only report to the caller's TagOnClickListener; the caller
 * then changes state through checkedTag, unCheckTag or the delete methods. editTag switches all
 * chips into a non-clickable delete mode, and completeTag restores them. A view added by
 * addCustomTag makes later chips insert before it, so it stays last. removeAllViews clears both
 * collections and the custom-view flag.
 */
package com.bridarex.school.tag.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.ui.uibase.utils.DisplayUtils;

import com.bridarex.R;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.label.view.FlowLayout;
import com.bridarex.school.tag.bean.TagAttr;
import com.bridarex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TagFlowLayout<T extends BaseLabel> extends FlowLayout {
    /**
     * Every chip in insertion order. While a custom view is present, its size also gives the child
     * index for the next new chip.
     */
    private List<TagAttr> listAllTagAttr = new ArrayList<>();
    /**
     * Selected chips, kept in step with each TagAttr's select flag by checkedTag and unCheckTag.
     * Adding the same TagAttr object again does not raise the count.
     */
    private Set<TagAttr<T>> selTagAttrs = new HashSet<>();

    /**
     * A value of 1 makes a tap on an unselected chip clear all others first. Any other positive
     * value ignores taps once that many chips are selected.
     */
    private int mSelectedMax = -1;// -1为不限制数量
    private Context ctx;

    private float mTagMarginRight = 0;
    private float mTagMarginTop = 0;
    private float mTagMarginBottom = 0;
    private float mTagMarginLeft = 0;

    /**
     * Set by addCustomTag and cleared by removeAllViews. While true, addTags inserts chips before
     * the custom view instead of appending them.
     */
    private boolean isHasInsertCustomTag;
    /**
     * Caps only the initial selection in addTags. Once selTagAttrs holds three chips, new chips
     * skip isCheck and tagStringTemp and keep TagAttr's own default flag.
     */
    public final int MAX_SELECT_COUNT = 3;


    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        // Attributes are read by index in the styleable's declaration order: 0 is the selection
        // limit, and 1 to 4 are the right, top, bottom and left chip margins, each defaulting to
        // zero pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Every constructor ends here, so mSelectedMax always takes the attribute value or this
        // default of -1, the same as the field starts with.
        mSelectedMax = ta.getInt(0, -1);
        mTagMarginRight = ta.getDimension(1, DisplayUtils.dpToPx(ctx, 0.0F));
        mTagMarginTop = ta.getDimension(2, DisplayUtils.dpToPx(ctx, 0.0F));
        mTagMarginBottom = ta.getDimension(3, DisplayUtils.dpToPx(ctx, 0.0F));
        mTagMarginLeft = ta.getDimension(4, DisplayUtils.dpToPx(ctx, 0.0F));
        ta.recycle();
    }

    public interface TagOnClickListener {
        void onCheck(boolean isCheck, TagAttr attr, TextView tagView, int type);

        void onDelele(boolean isLastTag, View tagView, TagAttr attr, int type);
    }

    public interface CustomTagOnClickListener {
        void onClick();
    }

    public interface TagRecordListener {
        void recordCheckedListener();
    }

    /**
     * Notified each time tagStatus styles a chip as selected, which happens only during addTags,
     * not when a caller calls checkedTag directly.
     */
    private TagRecordListener mTagRecordLitener;

    /**
     * Returns the live list, not a copy, so edits to it bypass the child views and selTagAttrs.
     */
    public List<TagAttr> getAllTagAttrs() {
        return listAllTagAttr;
    }

    public void addTagRecordLitener(TagRecordListener litener) {
        mTagRecordLitener = litener;
    }

    /**
     * Also resets the bookkeeping, so a full clear leaves no stale chips, selections or
     * custom-view flag behind.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        listAllTagAttr.clear();
        selTagAttrs.clear();
        isHasInsertCustomTag = false;
    }

    public void addTag(T t, ArrayList<String> tagStringTemp, final int type, boolean isCheck, final TagOnClickListener listener) {
        List<T> lists = new ArrayList<>();
        lists.add(t);
        addTags(lists, tagStringTemp, type, isCheck, listener);
    }

    public void addTags(List<T> list, ArrayList<String> tagStringTemp, final int type, boolean isCheck, final TagOnClickListener listener) {
        if (!CollectionUtils.isEmpty(list)) {
            for (T t : list) {
                // Inflated with a null parent, so the root layout params of item_tag_view are not
                // applied; the margins are set on the inner frame instead.
                final View tagView = LayoutInflater.from(ctx).inflate(R.layout.item_tag_view, null);
                final TextView tagText = (TextView)tagView.findViewById(R.id.tv_tag);
                final ImageView delImage = (ImageView)tagView.findViewById(R.id.img_del);
                final FrameLayout frame_layout = (FrameLayout)tagView.findViewById(R.id.frame);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)frame_layout.getLayoutParams();
                lp.rightMargin = Math.round(mTagMarginRight);
                lp.topMargin = Math.round(mTagMarginTop);
                lp.bottomMargin = Math.round(mTagMarginBottom);
                lp.leftMargin = Math.round(mTagMarginLeft);
                frame_layout.setLayoutParams(lp);

                tagText.setText(t.getLabelName());
                // Type 888 leaves 8 dp at the text's top and right and keeps the delete icon
                // INVISIBLE, so it still takes space. Other types remove the icon with GONE.
                if (type == 888) {
                    FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)tagText.getLayoutParams();
                    lp2.rightMargin = DisplayUtils.dpToPx(ctx, 8.0F);
                    lp2.topMargin = DisplayUtils.dpToPx(ctx, 8.0F);
                    tagText.setLayoutParams(lp2);
                    delImage.setVisibility(View.INVISIBLE);
                } else {
                    delImage.setVisibility(View.GONE);
                }

                final TagAttr attr = new TagAttr();
                attr.setT(t);
                attr.setView(tagView);
                // With isCheck true and four labels, the first three become selected through
                // tagStatus and the fourth keeps its default flag. A non-empty tagStringTemp
                // overrides isCheck by matching label names.
                if (selTagAttrs.size() < MAX_SELECT_COUNT) {
                    attr.setSelect(isCheck);
                    if (!CollectionUtils.isEmpty(tagStringTemp)) {
                        attr.setSelect(tagStringTemp.contains(t.getLabelName()));
                    }
                }

                // If the chip is selected, this adds it to selTagAttrs, which is what advances the
                // count checked above.
                tagStatus(attr, tagText);

                listAllTagAttr.add(attr);
                // Index size-1 equals the number of earlier chips. With two chips and a custom
                // view at index 2, the third chip goes to index 2, pushing the custom view to 3.
                if (isHasInsertCustomTag) {
                    addView(tagView, listAllTagAttr.size() - 1);
                } else {
                    addView(tagView);
                }

                // The tap only reports to the listener and never changes the chip here, so the
                // listener must call checkedTag or unCheckTag. With a limit of 1, resetSelTags
                // clears all chips before reporting; with a limit of 3 and three selected, the tap
                // is ignored and nothing is reported.
                tagText.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (attr.isSelect()) {
                            if (listener != null) {
                                listener.onCheck(false, attr, tagText, type);
                            }
                        } else {
                            if (mSelectedMax != -1) {
                                if (mSelectedMax == 1) {
                                    resetSelTags();
                                } else {
                                    if (selTagAttrs.size() >= mSelectedMax) {
                                        return;
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.onCheck(true, attr, tagText, type);
                            }
                        }
                    }
                });

                // isLastTag is true only when this is the sole chip, matching the split between
                // deleteTagHasLast and deleteTagUnLast.
                delImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (listAllTagAttr.size() == 1) {
                            if (listener != null) {
                                listener.onDelele(true, tagView, attr, type);
                            }
                        } else {
                            if (listener != null) {
                                listener.onDelele(false, tagView, attr, type);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据选中状态设置标签样式
     */
    private void tagStatus(final TagAttr attr_p, final TextView tagText_p) {
        if (attr_p.isSelect()) {
            checkedTag(attr_p, tagText_p);
            // Fires once for each chip that is selected at creation.
            if (mTagRecordLitener != null) {
                mTagRecordLitener.recordCheckedListener();
            }
        } else {
            unCheckTag(attr_p, tagText_p);
        }
    }

    /**
     * 不选中状态
     */
    public void unCheckTag(TagAttr attr_p, TextView tagText_p) {
        // Removing an attr that is absent from the set is harmless, so this also works on chips
        // that were never selected.
        selTagAttrs.remove(attr_p);
        attr_p.setSelect(false);
        tagText_p.setBackgroundResource(R.drawable.tag_normal_bg);
        tagText_p.setTextColor(Color.parseColor("#818d9d"));
    }

    /**
     * 选中标签状态
     */
    public void checkedTag(TagAttr attr_p, TextView tagText_p) {
        // Does not check mSelectedMax. The limit is enforced only in the tap handler, so direct
        // callers can exceed it.
        selTagAttrs.add(attr_p);
        attr_p.setSelect(true);
        tagText_p.setBackgroundResource(R.drawable.tag_checked_bg);
        tagText_p.setTextColor(Color.parseColor("#00aaff"));
    }

    /**
     * 根据内容选中第一个匹配的标签
     */
    public void checkedTag(String tagName) {
        // Chips are scanned in insertion order, so a duplicate name leaves later chips untouched.
        // A null or empty tagName, or no match, changes nothing.
        if (!TextUtils.isEmpty(tagName)) {
            for (TagAttr attr_p : listAllTagAttr) {
                if (tagName.equals(attr_p.getT().getLabelName())) {
                    checkedTag(attr_p, (TextView)attr_p.getView().findViewById(R.id.tv_tag));
                    return;
                }
            }
        }
    }

    /**
     * 根据内容删除第一个匹配的标签
     */
    public void deleteTag(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            for (TagAttr attr_p : listAllTagAttr) {
                if (tagName.equals(attr_p.getT().getLabelName())) {
                    removeView(attr_p.getView());
                    listAllTagAttr.remove(attr_p);
                    selTagAttrs.remove(attr_p);
                    // Returning right after the removal is what keeps the for-each loop from
                    // throwing ConcurrentModificationException.
                    return;
                }
            }
        }
    }

    public void deleteTagUnLast(View tagView_p, TagAttr attr_p) {
        // Removes one chip's view along with both of its bookkeeping entries.
        removeView(tagView_p);
        listAllTagAttr.remove(attr_p);
        selTagAttrs.remove(attr_p);
    }

    public void deleteTagHasLast(TagAttr attr_p) {
        // The overridden removeAllViews already empties both collections and also drops any custom
        // view and its flag, so the removals after it have nothing left to remove.
        removeAllViews();
        listAllTagAttr.remove(attr_p);
        selTagAttrs.remove(attr_p);
    }

    /**
     * 根据原生tag样式，以编辑的方式给tag加样式
     *
     * @param isShowDelete_p 是否显示删除按钮
     */
    public void editTag(boolean isShowDelete_p) {
        // Visual only: select flags and selTagAttrs keep their values, which lets completeTag
        // restore the selected look later. Any exception is printed and leaves the remaining chips
        // unchanged.
        try {
            for (TagAttr attr_p : listAllTagAttr) {
                View tagView = attr_p.getView();
                TextView textView = (TextView)tagView.findViewById(R.id.tv_tag);
                ImageView imageview = (ImageView)tagView.findViewById(R.id.img_del);
                // 设置tag状态为未选中
                textView.setBackgroundResource(R.drawable.tag_normal_bg);
                textView.setTextColor(Color.parseColor("#818d9d"));
                // 设置点击事件不可用
                textView.setClickable(false);
                // 显示或隐藏删除标志
                imageview.setVisibility(isShowDelete_p ? View.VISIBLE : View.GONE);
                tagView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置选中的tag
     */
    public void resetSelTags() {
        try {
            // unCheckTag removes entries from selTagAttrs, not listAllTagAttr, so iterating the
            // list while it runs is allowed.
            for (TagAttr attr_p : listAllTagAttr) {
                View tagView = attr_p.getView();
                TextView textView = (TextView)tagView.findViewById(R.id.tv_tag);
                // 设置tag状态为未选中
                unCheckTag(attr_p, textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除结束
     */
    public void completeTag() {
        try {
            for (TagAttr attr_p : listAllTagAttr) {
                View tagView = attr_p.getView();
                TextView textView = (TextView)tagView.findViewById(R.id.tv_tag);
                ImageView imageview = (ImageView)tagView.findViewById(R.id.img_del);
                // 设置tag状态，若是选中，则保留选中状态
                boolean isCheck = attr_p.isSelect();
                // These colours differ from the ones checkedTag and unCheckTag use, so a chip
                // restyled here looks different until it is next toggled.
                textView.setBackgroundResource(isCheck ? R.drawable.tag_checked_bg : R.drawable.tag_normal_bg);
                textView.setTextColor(isCheck ? Color.parseColor("#00baff") : Color.parseColor("#333333"));
                // 设置点击事件为可用
                textView.setClickable(true);
                // 隐藏删除标志
                imageview.setVisibility(View.GONE);
                tagView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加自定义View
     */
    public void addCustomTag(View tagView, final CustomTagOnClickListener listener) {
        // Appended at the current end, so chips already present stay before it and later addTags
        // calls insert before it.
        addView(tagView);
        isHasInsertCustomTag = true;
        tagView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * 获取标签总数
     */
    public int getTagsNumb() {
        return listAllTagAttr.size();
    }

    /**
     * 获取选中标签总数
     */
    public int getSelTagsNumb() {
        return selTagAttrs == null ? 0 : selTagAttrs.size();
    }

    /**
     * 获取选中tag内容
     */
    public ArrayList<BaseLabel> getSelTagsContent() {
        // Reads each chip's select flag in insertion order rather than the unordered set, so the
        // result follows the chips' display order.
        ArrayList<BaseLabel> contents = new ArrayList<>();
        if (CollectionUtils.isEmpty(listAllTagAttr)) {
            return contents;
        }
        for (TagAttr attr_p : listAllTagAttr) {
            if (attr_p.isSelect()) {
                contents.add(attr_p.getT());
            }
        }
        return contents;
    }

    /**
     * 获取tag的所有内容
     */
    public ArrayList<BaseLabel> getAllTagsContent() {
        // Builds a new list, but the label objects themselves are the same ones the chips hold.
        ArrayList<BaseLabel> contents = new ArrayList<>();
        if (CollectionUtils.isEmpty(listAllTagAttr)) {
            return contents;
        }
        for (TagAttr attr_p : listAllTagAttr) {
            contents.add(attr_p.getT());
        }
        return contents;
    }
}
