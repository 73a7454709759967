/*
 * Shows one list row that stands for a loading, failed, empty, no-network or graduated state. It
 * switches the spinner, icon, text and a remind-teacher button according to the bean's numeric
 * state. updateView stores the state in viewState, redraws the row through initMultiViewState, and
 * attaches a click listener to the whole row. That listener reports the stored state to whatever
 * OnMultiStateViewClickListener has been set.
 */
package com.bridarex.parent.holder;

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
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class MultiStateViewHolder extends BaseViewHolder<MultiStateViewBean> {


    private TextView mTvState;
    private ImageView mImIcon;
    private LinearLayout mLinAllView;
    private Context mContext;
    /**
     * Holds the state of the last bound bean. The row listener reads this field at click time, so
     * after a rebind it reports the new state.
     */
    private int viewState;
    private ProgressBar mProgressView;
    /**
     * May stay null, and row clicks are then ignored.
     */
    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;
    private TextView tvReminding;// 督促老师提醒

    public MultiStateViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_multistateview);
        mContext = parent.getContext();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvState = view.findViewById(R.id.tv_multi_view_id);
        mLinAllView = view.findViewById(R.id.ll_all_view_id);
        mImIcon = view.findViewById(R.id.im_multi_icon_id);
        mProgressView = view.findViewById(R.id.progress_view);
        tvReminding = view.findViewById(R.id.tv_reminding);
        // Clicks on the remind button go through the base holder's child click handling, not
        // through mOnMultiStateViewClickListener.
        addOnClickListener(R.id.tv_reminding);
    }

    @Override
    public void updateView(MultiStateViewBean multiStateViewBean, int position) {
        try {
            viewState = multiStateViewBean.getViewState();
            initMultiViewState(multiStateViewBean);
            mLinAllView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mOnMultiStateViewClickListener != null) {
                        mOnMultiStateViewClickListener.onMultiStateClick(viewState);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnMultiStateViewClickListener(OnMultiStateViewClickListener onMultiStateViewClickListener) {
        this.mOnMultiStateViewClickListener = onMultiStateViewClickListener;
    }

    /**
     * 初始化加载框
     *
     * @param bean
     */
    private void initMultiViewState(MultiStateViewBean bean) {
        // Every branch sets the spinner, icon and reminder visibility and also the text, so a
        // recycled row drops the previous state's widgets. A value outside 0 to 4 matches no
        // branch and leaves the row as it was last drawn.
        if (bean.getViewState() == 0) {//加载中
            mProgressView.setVisibility(View.VISIBLE);
            mTvState.setText(null);
            mImIcon.setVisibility(View.GONE);
            tvReminding.setVisibility(View.GONE);
        } else if (1 == bean.getViewState()) { //加载出错
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_loadfail);
            tvReminding.setVisibility(View.GONE);
            mTvState.setText(R.string.multiview_loadfail);
        } else if (2 == bean.getViewState()) { //空页面
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_nodata);
            // The reminder appears only in the empty state, and only when the bean asks for it.
            tvReminding.setVisibility(bean.isWillShowRemindTeacher() ? View.VISIBLE : View.GONE);
            // Blank custom text falls back to the generic empty message.
            if (!StringUtils2.isBlank(bean.getShowContent())) {
                mTvState.setText(bean.getShowContent());
            } else {
                mTvState.setText(R.string.multiview_empty);
            }
        } else if (4 == bean.getViewState()) {//宝贝毕业
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_isgraduated);
            tvReminding.setVisibility(View.GONE);
            // Without babies the text is cleared. Otherwise String.format puts the current baby's
            // nickname or real name into the graduated template.
            if (!UserManager.getInstance().hasBabies())
                mTvState.setText(null);
            else
                mTvState.setText(String.format(mContext.getResources().getString(R.string.multiview_graduated), UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName()));
        } else if (3 == bean.getViewState()) {//没网络
            mProgressView.setVisibility(View.GONE);
            mImIcon.setVisibility(View.VISIBLE);
            mImIcon.setImageResource(R.drawable.icon_multistate_view_nonet);
            tvReminding.setVisibility(View.GONE);
            mTvState.setText(R.string.multiview_nonet);
        }
    }

}
