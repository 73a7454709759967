/*
 * A two-column grid of third-level tags grouped under section titles, with a pinned header
 * decoration. setRightListData copies the second-level sections and flattens them into mDatas: for
 * each section, one full-width title row followed by at most 50 of its children. Each row in
 * mDatas is tagged with its section index and title, and the decoration reads that list.
 * setData(pos) scrolls so that row pos sits at the top of the grid; when the row is below the
 * visible area, the move flag hands the final alignment to RecyclerViewListener. Tapping a tag
 * opens LibraryTagActivity with that tag's id.
 */
package com.bridarex.parent.find.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.find.bean.BaseChildrenBean;
import com.bridarex.parent.find.bean.LibraryLinkageBean;
import com.bridarex.parent.find.pinned.decoration.ItemHeaderDecoration;
import com.bridarex.parent.find.pinned.listener.CheckListener;
import com.bridarex.parent.find.pinned.listener.PinnedRvListener;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.find.ui.adapter.LibraryLinkageThreeAdapter;
import com.quatevex.common.Core;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LibraryLinkageThreeView extends LinearLayout {
    private static final String TAG = "KnowledgeLevelThreeView";

    public LibraryLinkageThreeView(Context context) {
        this(context, null);
    }

    public LibraryLinkageThreeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibraryLinkageThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context mContext;

    private RecyclerView mRv;
    private LibraryLinkageThreeAdapter mAdapter;
    private GridLayoutManager mManager;
    private ItemHeaderDecoration mDecoration;
    private CheckListener checkListener;

    private List<BaseChildrenBean> mDatas = new ArrayList<>();
    /**
     * Set when a target row had to be scrolled into view first. The next scroll callback uses it
     * to move the row to the top, then clears it.
     */
    private boolean move = false;
    /**
     * Adapter position of the row that setData wants at the top; read by RecyclerViewListener.
     */
    private int mIndex = 0;
    private List<LibraryLinkageBean.OneData.SecondData> rightList = new ArrayList<>();

    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.fragment_three_level_tag, this, true);
        initCustomView(viewLayout);
    }

    public void setRightListData(List<LibraryLinkageBean.OneData.SecondData> rightListData) {
        Log.d(TAG, "setRightListData: rightList = " + rightListData);
        this.rightList.clear();
        // Rows are copied into rightList, which is owned by this view, so later changes to the
        // caller's list do not alter it.
        this.rightList.addAll(rightListData);
        initData();
    }

    protected void initCustomView(View viewLayout) {
        mRv = viewLayout.findViewById(R.id.rv_three_level_knowledge);
        mRv.addOnScrollListener(new RecyclerViewListener());
        mManager = new GridLayoutManager(mContext, 2);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span both columns and tag rows take one. For example, a section with
                // 3 tags lays out as a title row, then a row of 2 tags, then a row of 1.
                return mDatas.get(position).isTitle() ? 2 : 1;
            }
        });
        mRv.setLayoutManager(mManager);
        mAdapter = new LibraryLinkageThreeAdapter(mContext, mDatas, new PinnedRvListener() {

            @Override
            public void onItemClick(int btn, int pos) {
                // Only taps on the content view open the tag page; any other view id is ignored.
                if (btn == R.id.content){
                    BaseChildrenBean baseChildrenBean = mDatas.get(pos);
                    if (baseChildrenBean!=null){
                        LibraryTagActivity.start(mContext,baseChildrenBean.getTagFakeId());
                    }
                }
            }
        });
        mRv.setAdapter(mAdapter);
        /*--- 悬浮头布局 decoration start ---*/
        SBApplication.getInstance();
        // The decoration receives the same mDatas list, and initData later passes it again through
        // setData after each rebuild.
        mDecoration = new ItemHeaderDecoration(Core.getContext(), mDatas);
        mRv.addItemDecoration(mDecoration);
        /*--- 悬浮头布局 decoration end ---*/
        mDecoration.setCheckListener(checkListener);
        initData();
    }

    private void initData() {
        if (!CollectionUtils.isEmpty(rightList)) {
            // mDatas is rebuilt from scratch so repeated setRightListData calls do not stack
            // sections.
            mDatas.clear();
            Log.d(TAG, "initData: rightList = " + rightList);
            for (int i = 0; i < rightList.size(); i++) {
                BaseChildrenBean childrenBean = rightList.get(i);
                /*---三级目录的标题---*/
                childrenBean.hasTitle(true);
                childrenBean.setTitle(childrenBean.getTitle());
                childrenBean.setTag(String.valueOf(i));
                childrenBean.setTagTitle(childrenBean.getTitle());
                mDatas.add(childrenBean);
                /*---三级目录的标题中的内容 begin---*/
                List<LibraryLinkageBean.OneData.SecondData.ThreeData> threeList = childrenBean.getChildren();
                int count;
                // Sections are capped at 50 tags: a section with 73 children adds only its first
                // 50.
                count = threeList.size() > 50 ? 50 : threeList.size();
                for (int j = 0; j < count; j++) {
                    LibraryLinkageBean.OneData.SecondData.ThreeData knowledgeLeftNoTitleBean = threeList.get(j);
                    knowledgeLeftNoTitleBean.setTag(String.valueOf(i));
                    knowledgeLeftNoTitleBean.setTagTitle(childrenBean.getTitle());
                    LogUtil.debug(TAG, "initData: mAdapter.getMarginLeft(j) = " + mAdapter.getMarginLeft(j));
                    // The left margin comes from the adapter and depends only on the tag's index j
                    // within its section.
                    knowledgeLeftNoTitleBean.setMarginLeft(mAdapter.getMarginLeft(j));
                    mDatas.add(knowledgeLeftNoTitleBean);
                }
            }
            Log.d(TAG, "initData: mDatas =" + mDatas);
            mAdapter.notifyDataSetChanged();
            mDecoration.setData(mDatas);
        }
    }

    public void setData(final int pos) {
        mIndex = pos;
        // Any running fling is stopped first so the visible positions read in smoothMoveToPosition
        // stay valid.
        mRv.stopScroll();
        /*---三级目录滚动---*/
        smoothMoveToPosition(pos);
    }

    /***
     * @param needScrollPos 滚动到指定位置
     */
    private void smoothMoveToPosition(int needScrollPos) {
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        LogUtil.debug("first--->", String.valueOf(firstItem));
        LogUtil.debug("last--->", String.valueOf(lastItem));
        if (needScrollPos <= firstItem) {
            //1、如果指定位置小于第一个可见位置，让指定位置在顶部，通过自然滑动移动到指定位置
            mRv.scrollToPosition(needScrollPos);
        } else if (needScrollPos <= lastItem) {
            //2、如果指定位置在(first,last)区间，通过让RecycleView滑动指定位置的top
            LogUtil.debug("pos---->", String.valueOf(needScrollPos) + "VS" + firstItem);
            // getChildAt works on the visible children, so the target's child index is its offset
            // from the first visible row. With first = 4 and target = 7, child 3 is used, and the
            // grid scrolls by that child's top.
            int movePos = needScrollPos - firstItem;
            View moveView = mRv.getChildAt(movePos);
            int moveTop = moveView.getTop();//此处的top是相对位于RecycleView的距离
            LogUtil.debug("top---->", String.valueOf(moveTop));
            mRv.scrollBy(0, moveTop);
        } else {
            //3、如果指定位置大于最后一个可见位置
            //首先先让RecycleView滑动到指定位置对应的填充区域
            mRv.scrollToPosition(needScrollPos);
            //设置标志为true，接下来在自动滑动到(1,2)区间进行另一次滑动
            move = true;
        }
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
        if (mDecoration != null) {
            mDecoration.setCheckListener(this.checkListener);
        }
    }

    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the scroll that brought the target into view settles, the target is eased to
            // the top with smoothScrollBy.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                LogUtil.debug("n---->", String.valueOf(n));
                // The index is checked against the visible child count, because the target may not
                // be laid out on screen.
                if (0 <= n && n < mRv.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRv.getChildAt(n).getTop();
                    LogUtil.debug("top--->", String.valueOf(top));
                    mRv.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Handles the same pending move in the first scroll callback, jumping straight to the
            // target's top. Whichever of the two callbacks runs first clears the move flag, so the
            // final scroll happens only once.
            if (move) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRv.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRv.getChildAt(n).getTop();
                    //最后的移动
                    mRv.scrollBy(0, top);
                }
            }
        }
    }


    public void check(int pos, boolean const_group_type) {
        // Forwards straight to the listener set through setCheckListener.
        checkListener.check(pos, const_group_type);
    }



}
