/*
 * Feeds a visual feed view from a BabyVisualModel through four paths: cached list rows, cached
 * header data, a network refresh and a banner/shortcut fetch. Cached rows reach setRefreshData
 * tagged 33, and network rows reach it tagged 1. Both header paths split a map into its "banner"
 * and "shortcut" entries, then call onBannerDataSuccess followed by onShortcurDataSuccess. The
 * refresh and shortcut model calls pass 1 as their first argument. Each callback skips the view
 * once it is detached.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.contract.BabyVisualContract;
import com.bridarex.parent.find.model.BabyVisualModel;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.Map;

public class BabyVisualFeedPresenter
    extends BaseParentPresenter
    implements BabyVisualContract.IFeedPresenter
{
    public int page = 1;

    @Override
    protected IBaseParentModel createParentModel()
    {
        return newModel();
    }

    @Override
    protected IBaseModel createModel()
    {
        return newModel();
    }

    /**
     * Each call builds a new model. createParentModel and createModel therefore return separate instances.
     */
    protected BabyVisualModel newModel()
    {
        return new BabyVisualModel();
    }

    /**
     * 获取列表缓存数据
     */
    @Override
    public void getCacheData()
    {
        ((BabyVisualModel) getModel()).onCacheData(new DataCallBack<ArrayList<BaseBean>>()
        {
            @Override public void onSuccess(ArrayList<BaseBean> data)
            {
                // Cached rows use the same setRefreshData method as network rows but are marked
                // with 33 instead of 1, so the view receives both kinds through one method.
                if (!isViewDetached())
                {
                    ((BabyVisualContract.IFeedView) getAttachedView()).setRefreshData(33,
                            data);
                }
            }

            @Override public void onError(int status, String msg)
            {
            }
        });
    }

    /**
     * 获取顶部数据缓存
     */
    @Override
    public void getCacheBannerAndIcon()
    {
        ((BabyVisualModel) getModel()).getCacheBannerAndIcon(new DataCallBack<Map<String, FeedListBean>>()
        {
            @Override public void onSuccess(Map<String, FeedListBean> data)
            {
                FeedListBean bannerData = null;
                FeedListBean iconData = null;
                if (!isViewDetached())
                {
                    // A null map or a missing key leaves that value null, yet both view methods
                    // still run, banner first. The view must therefore accept null for either one.
                    if (null != data)
                    {
                        if (data.containsKey("banner"))
                        {
                            bannerData = data.get("banner");
                        }
                        if (data.containsKey("shortcut"))
                        {
                            iconData = data.get("shortcut");
                        }
                    }
                    ((BabyVisualContract.IFeedView) getAttachedView()).onBannerDataSuccess(bannerData);
                    ((BabyVisualContract.IFeedView) getAttachedView()).onShortcurDataSuccess(iconData);
                }
            }

            @Override public void onError(int status, String msg)
            {
            }
        });
    }

    @Override
    public void onRefreshData(int nFrom)
    {
        // With no network the model is never asked. An attached view gets setRefreshError with
        // source 0 and code 20002, and the method returns.
        if (!CommonUtils.isNetworkAvailable(Core.getContext()))
        {
            if (!isViewDetached())
            {
                ((BabyVisualContract.IFeedView) getAttachedView()).setRefreshError(0,
                        20002);
            }
            return;
        }
        ((BabyVisualModel) getModel()).onRefreshData(1, new DataCallBack<ArrayList<BaseBean>>()
        {
            @Override
            public void onSuccess(ArrayList<BaseBean> data)
            {
                // Network rows are delivered tagged 1, against 33 for cached rows.
                if (!isViewDetached())
                {
                    ((BabyVisualContract.IFeedView) getAttachedView()).setRefreshData(
                        1, data);
                }
            }

            @Override
            public void onError(int status, String msg)
            {
                // Failures are also tagged 1 and pass the model's status as the error value. The
                // message argument is not forwarded to the view.
                if (!isViewDetached())
                {
                    ((BabyVisualContract.IFeedView) getAttachedView()).setRefreshError(
                        1, status);
                }
            }
        });
    }

    @Override
    public void onLoadMoreData(int pageNum)
    {

    }

    @Override
    public void getShortcutData()
    {
        ((BabyVisualModel) getModel()).getShortcutData(1, new DataCallBack<Map<String, FeedListBean>>()
        {
            @Override public void onSuccess(Map<String, FeedListBean> data)
            {
                FeedListBean bannerData = null;
                FeedListBean iconData = null;
                // Handled the same way as getCacheBannerAndIcon, except that the map comes from
                // the model's getShortcutData call made with 1.
                if (!isViewDetached())
                {
                    if (null != data)
                    {
                        if (data.containsKey("banner"))
                        {
                            bannerData = data.get("banner");
                        }
                        if (data.containsKey("shortcut"))
                        {
                            iconData = data.get("shortcut");
                        }
                    }
                    ((BabyVisualContract.IFeedView) getAttachedView()).onBannerDataSuccess(bannerData);
                    ((BabyVisualContract.IFeedView) getAttachedView()).onShortcurDataSuccess(iconData);
                }
            }

            @Override public void onError(int status, String msg)
            {
            }
        });
    }
}
