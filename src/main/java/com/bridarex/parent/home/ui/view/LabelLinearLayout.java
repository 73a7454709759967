/*
 * Lays child views out left to right, wrapping them into rows, and builds those children from a
 * list of label strings plus a trailing add view. onMeasure measures every child, settles its own
 * width from the width mode, splits the children into LabelLine rows and sums the row heights.
 * onLayout then places children only from that row list, so it depends on a measure pass having
 * run first. setLabelDatas inflates one deletable label view per string followed by the add view,
 * whose clicks go to a LabelViewListener. Spacing comes from LabelStyle, which is read from XML
 * attributes.
 */
package com.bridarex.parent.home.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.home.inter.LabelViewListener;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelLinearLayout extends ViewGroup {

    /**
     * Holds the spacing and flags; all of them are zero or false when the view is created without
     * attributes.
     */
    private LabelStyle mType;
    private ArrayList<String> labelDatas = new ArrayList<>();
    /**
     * Snapshot taken at setLabelDatas so that a delete button's tag index still maps to its
     * original string after earlier deletions have shrunk labelDatas.
     */
    private ArrayList<String> labelDataCache = new ArrayList<>();
    /**
     * Indexed by the original label position and never shortened on delete, so tag positions stay
     * valid.
     */
    private ArrayList<View> labelViews = new ArrayList<>();
    private ArrayList<TextView> labelTextViews = new ArrayList<>();

    public LabelLinearLayout(Context context) {
        this(context,null);
    }

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.WarpLinearLayoutDefault);
    }

    /**
     * Rebuilt on every onMeasure and read by onLayout; it is null until the first measure pass.
     */
    private List<LabelLine> mWarpLineGroup;

    public LabelLinearLayout(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取样式资源数据
        mType = new LabelStyle(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int withSize=MeasureSpec.getSize(widthMeasureSpec);

        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);


        int childCount=getChildCount();
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        //处理wrap_content
        int childrenUseWidth=0;
        // Example with children 100 and 150 wide, spacing 8 and padding 10+10: the content width
        // is 278. Under AT_MOST 200 the width is capped to 200, under AT_MOST 400 it is 278, and
        // under UNSPECIFIED it is 278.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                for (int i = 0; i < childCount; i++) {
                    // Spacing goes only between children, never before the first one.
                    if (i!=0)
                        childrenUseWidth+=mType.horizontalSpace;
                    childrenUseWidth += getChildAt(i).getMeasuredWidth();
                }
                childrenUseWidth+=getPaddingLeft()+getPaddingRight();
                withSize=childrenUseWidth>withSize?withSize:childrenUseWidth;
                break;
            case MeasureSpec.EXACTLY:
                //if parent's mode==EXACTLY，skip,item view's width =match_parent,fixed or exactly
                //如果子View很大，宽度超过了父控件，在换行换行处理时 做了处理
                break;
            case MeasureSpec.UNSPECIFIED:
                for (int i = 0; i < childCount; i++) {
                    if (i!=0)
                        childrenUseWidth+=mType.horizontalSpace;
                    childrenUseWidth += getChildAt(i).getMeasuredWidth();
                }
                childrenUseWidth+=getPaddingLeft()+getPaddingRight();
                withSize=childrenUseWidth;
                break;
            default:
                break;
        }
        LogUtil.error("UploadRecordHeadView","onMeasure    withMode="+widthMode+"   with="+withSize+"   "+getPaddingLeft());
        //每一行一个linewarp对象
        LabelLine lineWarp=new LabelLine();
        mWarpLineGroup = new ArrayList<LabelLine>();
        for (int i = 0; i < childCount; i++) {
            // The test always adds one horizontalSpace, even for a row's first child. With width
            // 300, padding 10+10 and spacing 8, a row holding a 100 child has lineWidth 120. A 150
            // child fits (120+150+8=278) and lineWidth becomes 278. A 50 child then gives 336 >
            // 300 and starts a new row with lineWidth 70.
            if (lineWarp.lineWidth + getChildAt(i).getMeasuredWidth()+mType.horizontalSpace>withSize) {
                //换行的时候发现本行一个子view都没装下，那这个子view既不好截断（比如处理个半张图片），又不换也不好
                //目前的方案是不处理，把这个子view放这一行好了
                if (lineWarp.children.size()==0) {
                    //并且当前行里没有子view，就把当前行行添加到记录里面，后面在换行初始化新的line对象
                    lineWarp.addChild(getChildAt(i));
                    mWarpLineGroup.add(lineWarp);
                    lineWarp=new LabelLine();
                }else {
                    //如果换行时当前行不为空，则原来的行完成添加，新的行重新初始化放子view
                    mWarpLineGroup.add(lineWarp);
                    lineWarp=new LabelLine();
                    lineWarp.addChild(getChildAt(i));
                }

            }else{
                //不用换行，添加子view到当前行里面
                lineWarp.addChild(getChildAt(i));
            }


        }
        // Appends the last open row, but only if it holds at least one child.
        if (lineWarp.children.size()>0&&!mWarpLineGroup.contains(lineWarp)) {
            //步骤同上
            mWarpLineGroup.add(lineWarp);
        }

        //算View最后的高度
        int heightUsed=getPaddingTop()+getPaddingBottom();
        for (int i = 0; i < mWarpLineGroup.size(); i++) {
            if (i!=0)
                heightUsed+=mType.verticalSpace;
            heightUsed+=mWarpLineGroup.get(i).lineHeight;
        }
        // AT_MOST takes the smaller of the needed and offered heights, EXACTLY keeps the offered
        // height, and UNSPECIFIED takes the needed height.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize=heightUsed>heightSize?heightSize:heightUsed;
                break;
            case MeasureSpec.EXACTLY:
                heightSize=heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize=heightUsed;
                break;
            default:
                break;
        }
        this.setMeasuredDimension(withSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top_site=getPaddingTop();


        // Each row starts at the left padding and is placed below the previous row's height plus
        // verticalSpace.
        for (int i = 0; i < mWarpLineGroup.size(); i++) {
            int left_site=getPaddingLeft();
            LogUtil.info("UploadRecordHeadView","onLayout left="+left_site+" getMeasuredWidth()="+this.getMeasuredWidth());
            LabelLine lineWarp=mWarpLineGroup.get(i);
            for (int j = 0; j < lineWarp.children.size(); j++) {
                View child=lineWarp.children.get(j);
                //不可见 的不在布局
                if (child.getVisibility()!=View.GONE) {
                    // Every child is top-aligned to its row, so a shorter child leaves empty space
                    // under it up to lineHeight.
                    int cl=left_site;
                    int ct=top_site;
                    int cr=cl+child.getMeasuredWidth();
                    int cb=ct+child.getMeasuredHeight();
                    child.layout(cl, ct, cr, cb);
                    //累加本行的左起开始位置
                    left_site+=child.getMeasuredWidth()+mType.horizontalSpace;
                }
            }
            //每行顶部起始位置累加
            top_site+=lineWarp.lineHeight+mType.verticalSpace;
        }
    }


    public int getGrivate() {
        return mType.grivate;
    }


    public void setGrivate(int grivate) {
        this.mType.grivate = grivate;
    }


    public float getHorizontal_Space() {
        return mType.horizontalSpace;
    }


    /**
     * Like the other setters here, this only stores the value and does not request a new measure
     * or layout.
     */
    public void setHorizontal_Space(float mHorizontalSpace) {
        this.mType.horizontalSpace = mHorizontalSpace;
    }


    public float getVertical_Space() {
        return mType.verticalSpace;
    }

    public void setVertical_Space(float mVerticalSpace) {
        this.mType.verticalSpace = mVerticalSpace;
    }

    public boolean isFull() {
        return mType.full;
    }

    public void setIsFull(boolean full) {
        this.mType.full = full;
    }

    /**
     * 样式属性的下标
     */
    public static final class LabelAttrIndex{
        /**
         * Positions inside R.styleable.LabelLinearLayout; each one must match where its attribute
         * sits in that array.
         */
        public static final int grivateIndex = 0;
        public static final int horizontalSpaceIndex = 1;

        public static final int verticalSpaceIndex = 2;
    }

    /**
     * 某一行
     */
    private final class LabelLine {

        private int lineWidth;//行宽
        private int lineHeight;//行高
        private List<View> children = new ArrayList<>();//本行的子View

        {
            // A row starts at the horizontal padding so the wrap test compares against the full
            // measured width, padding included.
            lineWidth = getPaddingLeft()+getPaddingRight();
            lineHeight = 0;
        }

        private void addChild(View child) {
            // Assigning the float spacing to an int truncates it on each add; spacing 8.6 adds 8.
            if (children.size() != 0) lineWidth += mType.horizontalSpace;
            // A row's height is that of its tallest child.
            lineHeight = lineHeight > child.getMeasuredHeight() ? lineHeight : child.getMeasuredHeight();
            lineWidth+=child.getMeasuredWidth();
            children.add(child);
        }
    }

    /**
     * 全局的样式信息
     */
    private static final class LabelStyle {
        private int grivate;
        private float horizontalSpace;
        private float verticalSpace;
        private boolean full;
        LabelStyle(Context context, AttributeSet attrs) {
            // When attrs is null, every field keeps its default of zero or false.
            if (attrs!=null) {
                TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.LabelLinearLayout);
                grivate = ta.getInt(LabelAttrIndex.grivateIndex, grivate);
                horizontalSpace = ta.getDimension(LabelAttrIndex.horizontalSpaceIndex, horizontalSpace);
                verticalSpace = ta.getDimension(LabelAttrIndex.verticalSpaceIndex, verticalSpace);
                // The fourth attribute is read by the literal index 3, which has no LabelAttrIndex
                // constant.
                full = ta.getBoolean(3, full);
                ta.recycle();
            }
        }

    }


    /**
     * Returns the live list, which shrinks as labels are deleted, rather than a copy.
     */
    public ArrayList<String> getLabelDatas() {
        if(labelDatas  == null)
            labelDatas = new ArrayList<>();
        return labelDatas;
    }

    public void setLabelDatas(ArrayList<String> labelDatas) {
        // A null argument is treated as an empty list. The parameter is replaced, so the copies
        // below still work.
        if (labelDatas == null)
            labelDatas = new ArrayList<>();

        // Both the working list and the delete snapshot are copied from the argument, so later
        // changes to the caller's list don't reach this view.
        this.labelDatas = new ArrayList<>();
        this.labelDatas.addAll(labelDatas);
        this.labelDataCache.clear();
        this.labelDataCache.addAll(labelDatas);
        this.removeAllViews();
        addLabelViews();
    }

    private void addLabelViews(){
        labelViews.clear();
        labelTextViews.clear();
        for (int i=0;i<labelDatas.size(); i++){
            // Inflating with attach set to true appends to this layout. getChildAt(i) relies on
            // removeAllViews having emptied the layout, so the i-th inflated label sits at index
            // i.
            LayoutInflater.from(getContext()).inflate(R.layout.view_record_label,this,true);
            View labelView  = getChildAt(i).findViewById(R.id.lable_view);
            labelViews.add(labelView);
            TextView label = (TextView) labelView.findViewById(R.id.label_name);
            label.setText(labelDatas.get(i));
            labelTextViews.add(label);
            View delLabel = labelView.findViewById(R.id.del_lable);
            // The tag stores the original position, which is resolved through labelDataCache and
            // labelViews.
            delLabel.setTag(i);
            delLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();
                    // Removes by value, so with duplicate strings the first equal entry in
                    // labelDatas is removed, which may not be the clicked one.
                    if (pos < labelDataCache.size())
                        labelDatas.remove(labelDataCache.get(pos));
                    if (pos < labelViews.size())
                        removeView(labelViews.get(pos));
                    LogUtil.info("UploadRecordHeadView","onClick()  deleteLabel "+ pos);
                }
            });
        }
        // The add view is inflated last, so it is always the final child and comes after every
        // label in the wrapping order.
        LayoutInflater.from(getContext()).inflate(R.layout.view_lable_add,this,true);
        View addLabel = getChildAt(getChildCount()-1);
        addLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("UploadRecordHeadView","onClick()  addLabel");
                if (labelViewListener != null)
                    labelViewListener.onClickAddLable();
            }
        });
    }

    private LabelViewListener labelViewListener;
    public void setLabelViewListener(LabelViewListener listener){
        labelViewListener = listener;
    }
}
