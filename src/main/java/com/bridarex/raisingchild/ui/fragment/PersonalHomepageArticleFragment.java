/*
 * Shows one user's articles in a recycler list. onViewCreated reads the userId argument, wires a
 * presenter that answers through onUserDynamicOrArticle, and installs the adapter. The first
 * onVisible after that shows a loading state and requests articles. Later visibility changes do
 * nothing until the view is created again. A response with code 10000 fills the list; any other
 * code shows its message as a toast.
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

public class PersonalHomepageArticleFragment extends BaseFragmentNew implements ParentingContract.UserDynamicView {
    /**
     * Set when the view is ready and cleared as the first load starts, so onVisible loads once per
     * view creation.
     */
    private boolean isPrepare;
    /**
     * Sent as the last-id argument of every request; nothing here changes it from the empty
     * string.
     */
    private String lastId;
    @Bind(R.id.lrv_dynamic)
    LRecyclerView lrvDynamic;
    private StateView mStateView;
    private ParentingArticleAdapter parentingArticleAdapter;
    private ParentingPresenter parentingPresenter;
    private String userId;

    public PersonalHomepageArticleFragment() {
        String initialLastId;
        initialLastId = "";
        this.lastId = initialLastId;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_homepage_dynamic;
    }

    @Override
    protected void initData() {
        // mStateView switches between the loading and content states in onVisible and
        // onUserDynamicOrArticle.
        this.mStateView = StateView.inject(this.mRootView);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Without arguments, userId stays null and is sent as null.
        if (arguments != null) {
            this.userId = arguments.getString("userId");
        }
        // The presenter must exist before initView, which hands it to the adapter.
        initDataPresenter();
        initView();
        isPrepare = true;
    }

    @Override
    protected void ColorInit() {
    }

    private void initDataPresenter() {
        this.parentingPresenter = new ParentingPresenter(this.mActivity);
        this.parentingPresenter.setUserDynamicView(this);
    }

    private void initView() {
        // The inner adapter is kept in a field so results can be set on it directly while the
        // wrapper is attached.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(this.parentingArticleAdapter = new ParentingArticleAdapter(this, this.parentingPresenter));
        this.lrvDynamic.setAdapter(lRecyclerViewAdapter);
    }

    private void loadData() {
        this.parentingPresenter.getUserDynamicOrArticle(this.userId, "article", this.lastId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears the presenter's view reference so it no longer points at this fragment once its
        // views are unbound.
        if (this.parentingPresenter != null) {
            this.parentingPresenter.setUserDynamicView((ParentingContract.UserDynamicView) null);
        }
    }

    @Override
    public void onUserDynamicOrArticle(String code, String message, UserDynamicBody userDynamicBody) {
        // The loading state is dismissed whatever the code.
        this.mStateView.showContent();
        if ("10000".equalsIgnoreCase(code)) {
            UserDynamicBean dynamic = userDynamicBody.getDynamic();
            // A success without a dynamic object leaves the list as it was.
            if (dynamic != null) {
                // Feeds are converted by fillData with argument 0 before being set on the adapter.
                this.parentingArticleAdapter.setDataList(ArticleUtils.fillData(dynamic.getFeeds(), 0));
            }
        } else {
            this.toastor.showToast(message);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (this.isPrepare) {
            this.isPrepare = false;
            this.mStateView.showLoading();
            loadData();
        }
    }
}
