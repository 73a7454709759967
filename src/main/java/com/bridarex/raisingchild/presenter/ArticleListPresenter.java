/*
 * Fetches an article list through an ArticleListModel and reports the outcome to the attached
 * view. getArticleList hands the request map to the model. The anonymous callback checks that the
 * view is still attached, then reports either the items with a more-data flag or the model's load
 * type and message.
 */
package com.bridarex.raisingchild.presenter;

import com.bridarex.parent.article.data.ArticleListModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.raisingchild.bean.ArticleListBean;
import com.bridarex.raisingchild.contract.ArticleListContract;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleListPresenter extends BaseParentPresenter implements ArticleListContract.IPresenter {

    List<ArticleListBean> articles = new ArrayList<>();

    @Override
    protected IBaseParentModel createParentModel() {
        return createArticleModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createArticleModel();
    }

    /**
     * Both createParentModel and createModel build their model here, so a subclass can swap the model type
     * in one place.
     */
    protected ArticleListModel createArticleModel() {
        return new ArticleListModel();
    }

    /**
     * The map goes to the model unchanged, and results arrive only through the callback below.
     */
    @Override
    public void getArticleList(Map<String, Object> map) {

        ((ArticleListModel) getModel()).getArticleList(map, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The raw List cast is unchecked, so elements are not verified to be
                // ArticleListBean here.
                notifyListSuccess((List) data);
            }

            public void notifyListSuccess(List<ArticleListBean> item) {
                // Results that arrive after the view detaches are dropped, so no call reaches a
                // view that is gone.
                if (!isViewDetached()) {
                    boolean hasMore = false;
                    if (item != null) {
                        // The flag reflects only this page: a page of 10 gives true, while an
                        // empty or null page gives false. A null list is still passed on to the
                        // view.
                        hasMore = item.size() > 0 ;
                    }
                    ((ArticleListContract.IView) getAttachedView()).onGetListSuccess(item, hasMore);
                }
            }

            @Override
            public void onError(int loadType, String msg) {
                // Same detach guard as on success, so a failure after teardown is silently
                // discarded.
                if (!isViewDetached()) {
                    ((ArticleListContract.IView) getAttachedView()).onGetListFail(loadType, msg);
                }
            }
        });

    }

}
