/*
 * Draws a pinned section header over the top of a RecyclerView and reports when the section under
 * it changes. Each onDrawOver takes the first visible position and looks up that item's tag and
 * title in mDatas. It then inflates item_title with the title, measures it, lays it out at the
 * list's top padding and draws it onto the canvas. When the tag differs from the static
 * currentTag, the new tag is stored and passed to the CheckListener as an integer with false.
 * mDatas must stay index-aligned with the adapter, and the static currentTag is shared by every
 * instance.
 */
package com.bridarex.parent.find.pinned.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.find.bean.BaseChildrenBean;
import com.bridarex.parent.find.pinned.listener.CheckListener;
import com.quatevex.common.utils.LogUtil;

import java.util.List;

public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    private List<BaseChildrenBean> mDatas;//分类实体的集合

    /**
     * 50dp in pixels, for example 150px at density 3.0. It is used only when the header layout
     * declares a fixed height, and it replaces that declared value.
     */
    private int mTitleHeight;//分类栏的高-px

    private LayoutInflater mInflater;

    /**
     * Must be set before the first tag change, since onDrawOver calls it without a null check.
     */
    private CheckListener mCheckListener;


    private static final String TAG = "ItemHeaderDecoration";

    public void setCheckListener(CheckListener checkListener) {
        LogUtil.error(TAG,"CheckListener = "+checkListener);

        mCheckListener = checkListener;
    }
   /**
    * The list is kept by reference, so changes to it show up on the next draw.
    */
   public ItemHeaderDecoration(Context context, List<BaseChildrenBean> datas) {
        this.mDatas = datas;
        Paint paint = new Paint();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Replaces the list and returns this, so calls can be chained.
     */
    public ItemHeaderDecoration setData(List<BaseChildrenBean> datas) {
        this.mDatas = datas;
        return this;
    }

    /**
     * Starts at "0", so a first section tagged "0" triggers no callback. setCurrentTag lets
     * callers set it to a section chosen elsewhere, so the next draw does not report that same
     * section back.
     */
    static public String currentTag = "0";

    static public void setCurrentTag(String currentTag) {
        ItemHeaderDecoration.currentTag = currentTag;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        //两种获取布局的方式


        LogUtil.debug(TAG,"onDrawOver: start····");
        // The layout manager must be a GridLayoutManager. The same object is then used as a
        // LinearLayoutManager, which GridLayoutManager extends, to find the first visible
        // position.
        GridLayoutManager gridLayoutManager = (GridLayoutManager)parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final int pos = layoutManager.findFirstVisibleItemPosition();
        LogUtil.debug(TAG,"onDrawOver: pos = "+pos);
        // Returns without drawing for -1, the value when nothing is visible, or for a position
        // past mDatas; for example, pos 10 with only 10 entries.
        if (pos < 0 || pos>=mDatas.size())
            return;
        LogUtil.debug(TAG, String.valueOf(pos));

        String tag = mDatas.get(pos).getTag();
        if (pos != RecyclerView.NO_POSITION) {
            drawHeader(parent, pos, canvas);
            LogUtil.debug(TAG,tag+" VS "+currentTag);

            // For example, tag "3" against currentTag "2" stores "3" and calls check(3, false).
            // Tags must parse as integers, or Integer.valueOf throws during drawing.
            if (!TextUtils.equals(tag,currentTag)) {
                currentTag = tag;
                Integer integer = Integer.valueOf(tag);
                mCheckListener.check(integer,false);
            }
            LogUtil.debug(TAG,"onDrawOver: end···");

        }

    }

    //悬浮view使用的布局
    private void drawHeader(RecyclerView parent, int position, Canvas c) {

        // A new header view is inflated on every draw. The parent is passed only for layout
        // params, with attachToRoot false, so the view is never added to the list and exists only
        // to be drawn.
        View view = mInflater.inflate(R.layout.item_title, parent, false);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(mDatas.get(position).getTagTitle());
        //指定高度、宽度的Group布局
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Without layout params from inflation, the header defaults to full width and wrap-content
        // height.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        view.setLayoutParams(layoutParams);
        //根据ViewGroup的布局属性获取view的详细大小
        int width;
        int height;
        // For MATCH_PARENT, a 1080px list with 16px side padding gives an exact width of 1048px.
        // WRAP_CONTENT allows up to 1048px, and a fixed width is used as declared.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            width = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }
        // MATCH_PARENT and WRAP_CONTENT use the inner height exactly or as a limit. Any fixed
        // height is replaced by mTitleHeight.
        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        } else {
            height = View.MeasureSpec.makeMeasureSpec(mTitleHeight, View.MeasureSpec.EXACTLY);
        }
        //最终测量
        view.measure(width, height);
        // Placed at the top-left of the padded area and drawn after the items, so it covers the
        // first visible rows instead of scrolling with them.
        view.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + view.getMeasuredWidth(), parent.getPaddingTop() + view.getMeasuredHeight());
        view.draw(c);
    }
}
