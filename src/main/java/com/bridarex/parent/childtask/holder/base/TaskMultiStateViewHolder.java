/*
 * Shows the loading, load-failed, empty or no-network placeholder in a task detail list. The
 * constructor inflates the placeholder layout and keeps the parent's context, and initView looks
 * up the text, icon, progress bar and container. updateView records the bean's state, sets the
 * views for that state and attaches a click listener to the whole container. A click reports the
 * recorded state to the listener given through setOnMultiStateViewClickListener, if one has been
 * set.
 */
package com.bridarex.parent.childtask.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 任务详情多状态显示
 */

public class TaskMultiStateViewHolder extends BaseViewHolder<MultiStateViewBean> {

    private TextView mTvState;
    private LinearLayout mLinAllView;
    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;
    private Context mContext;
    private ImageView mImIcon;
    private ProgressBar mProgressView;

    private int viewState;
    public TaskMultiStateViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_multistateview);
        this.mContext = parent.getContext();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvState = (TextView)view.findViewById(R.id.tv_multi_view_id);
        mLinAllView = (LinearLayout) view.findViewById(R.id.ll_all_view_id);
        mImIcon = (ImageView)view.findViewById(R.id.im_multi_icon_id);
        mProgressView = (ProgressBar)view.findViewById(R.id.progress_view);

    }

    @Override
    public void updateView(MultiStateViewBean bean, int position) {
        // The state is kept in a field so that a click reports the state of the latest bind.
        viewState = bean.getViewState();
        initMultiViewState(bean);
        mLinAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, taps are ignored.
                if(mOnMultiStateViewClickListener!=null){
                    mOnMultiStateViewClickListener.onMultiStateClick(viewState);
                }
            }
        });
    }

    public void setOnMultiStateViewClickListener(OnMultiStateViewClickListener onMultiStateViewClickListener) {
        this.mOnMultiStateViewClickListener = onMultiStateViewClickListener;
    }


    /**
     * 根据状态初始化view
     */
    private void initMultiViewState(MultiStateViewBean bean) {
        // The states are 0 loading, 1 load failed, 2 empty and 3 no network; any other value
        // leaves the views as they were. Loading clears the text and hides the icon, while each of
        // the other three shows an icon and a message.
        if (bean.getViewState() == 0) {//加载中
            mProgressView.setVisibility(View.VISIBLE);
            mTvState.setText(null);
            mImIcon.setVisibility(View.GONE);
        }else if (1 == bean.getViewState()) {//加载失败
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_loadfail);
            mTvState.setText(R.string.multiview_loadfail);
        } else if (2 == bean.getViewState()) {//空数据
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_nodata);
            // For empty data a non-blank custom message takes priority; otherwise the default
            // no-data tip is shown.
            if(!StringUtils2.isBlank(bean.getShowContent())){
                mTvState.setText(bean.getShowContent());
            }else{
                mTvState.setText(R.string.task_no_data_tip);
            }

        } else if (3 == bean.getViewState()) {//没有网络
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_nonet);
            mTvState.setText(R.string.multiview_nonet);
        }
    }

}
