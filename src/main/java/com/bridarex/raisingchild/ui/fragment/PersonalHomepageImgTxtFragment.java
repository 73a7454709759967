/*
 * Shows one user's photo posts in a recycler list on a personal homepage. The user id comes from
 * the fragment arguments. onViewCreated builds a presenter bound to this fragment and then the
 * list adapter, and sets isPrepare, so the first request waits until onVisible. The presenter
 * answers through onUserDynamicOrArticle, which fills the adapter. onDestroyView unbinds the views
 * and detaches the fragment from the presenter.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.raisingchild.adapter.ParentingArticleAdapter;
import com.bridarex.raisingchild.model.UserDynamicBean;
import com.bridarex.raisingchild.model.UserDynamicBody;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;

public class PersonalHomepageImgTxtFragment extends BaseFragmentNew implements ParentingContract.UserDynamicView {

    @Bind(R.id.lrv_dynamic)
    LRecyclerView lrvDynamic;
    private StateView mStateView;

    private ParentingPresenter parentingPresenter;
    private ParentingArticleAdapter parentingArticleAdapter;

    private String userId;

    /**
     * Cursor sent with each request. Nothing in this class reassigns it, so every load sends this
     * initial value.
     */
    private String lastId = "";

    /**
     * Set once the view, presenter and adapter exist. onVisible consumes it, so the list is
     * fetched only on the first visibility after the view is created.
     */
    private boolean isPrepare;

    @Override
    protected void initData() {
        mStateView = StateView.inject(mRootView);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_homepage_dynamic;
    }

    @Override
    protected void ColorInit() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
        initDataPresenter();
        initView();
        // Must come after initView; otherwise onVisible could call loadData before the presenter
        // and adapter exist.
        isPrepare = true;
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setUserDynamicView(this);
    }

    private void initView() {
        parentingArticleAdapter = new ParentingArticleAdapter(this, parentingPresenter);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(parentingArticleAdapter);
        lrvDynamic.setAdapter(lRecyclerViewAdapter);
    }

    private void loadData() {
        // Requests the "photo" kind of content for userId. The answer comes back through
        // onUserDynamicOrArticle.
        parentingPresenter.getUserDynamicOrArticle(userId, "photo", lastId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (parentingPresenter != null) {
            // The presenter is handed a null view in place of this fragment once the bound views
            // are released.
            parentingPresenter.setUserDynamicView((ParentingContract.UserDynamicView) null);
        }
    }


    @Override
    public void onUserDynamicOrArticle(String resultCode, String errorMessage, UserDynamicBody body) {
        // The loading state ends on every reply, whether it succeeded or failed.
        mStateView.showContent();
        if ("10000".equalsIgnoreCase(resultCode)) {
            UserDynamicBean bean = body.getDynamic();
            if (bean != null) {
                // Replaces the adapter's whole list with the feeds converted by
                // ArticleUtils.fillData. A null dynamic leaves the current list unchanged.
                parentingArticleAdapter.setDataList(ArticleUtils.fillData(bean.getFeeds(), 0));
            }
        } else {
            toastor.showToast(errorMessage);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepare) {
            // Cleared before loading, so later visibility changes do not fetch again.
            isPrepare = false;
            mStateView.showLoading();
            loadData();
        }
    }
}
