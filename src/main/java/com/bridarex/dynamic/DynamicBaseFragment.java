/*
 * Base class for the message list fragments. It holds the paging state, HTTP server and list view
 * that subclasses set up in initController, which onActivityCreated calls. Showing a hidden
 * fragment that has not finished a first pull-down starts a refresh again. mRunnable ends a
 * pull-up once no more pages exist.
 */
package com.bridarex.dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.http.request.HttpRequestServer;
import com.bridarex.R;
import com.elraro.util.ToastUtil;
import com.widget.pulltorefresh.PullToRefreshListView;

public abstract class DynamicBaseFragment extends Fragment{
    /**
     * Page length requested, and the threshold below which a reply counts as the last page.
     */
    protected static final int PAGE_SIZE=25;
    protected HttpRequestServer mHttpRequestServer;
    protected PullToRefreshListView mListView;
    protected String mFunctionName="";
    /**
     * Set true by subclasses after the first successful pull-down reply.
     */
    protected boolean mInited=false;
    protected boolean mFrushBottom=false;
    protected boolean mPullDown=false;
    /**
     * -1 and page 1 are the starting values used when no cache position is restored.
     */
    protected int mSelIndex=-1;
    protected int mCurPageIndex =1;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // mListView is null until initController runs. The isRefreshing check avoids starting
            // a second refresh.
            if (!mInited && mListView!=null){
                if (!mListView.isRefreshing())
                    mListView.setRefreshing();
            }
        }
    }

    public void setFunctionName(String functionName){
        // Null becomes "" so that prefixing detail titles never adds the text "null".
        mFunctionName=functionName==null?"":functionName;
    }

    protected abstract void initController();

    /**
     * Posted with a one-second delay by subclasses when a pull-up finds no more pages.
     */
    protected Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                mListView.onRefreshComplete();
                ToastUtil.showRes(DynamicBaseFragment.this.getActivity(), R.string.messagedetail_nomoremsg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    };
}
