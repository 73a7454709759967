/*
 * Feeds a feed view from an EliteParentFeedModel through cached list rows, cached header data, a
 * network refresh and a banner/shortcut fetch. The refresh and shortcut model calls pass 2 as
 * their first argument. Cached rows reach setRefreshData tagged 33, and network rows reach it
 * tagged 1. Header maps are split into their "banner" and "shortcut" entries, which go to
 * onBannerDataSuccess and then onShortcurDataSuccess. Nothing reaches the view once it is
 * detached.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.contract.EliteParentContract;
import com.bridarex.parent.find.model.EliteParentFeedModel;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.Map;

public class EliteParentFeedPresenter
    extends BaseParentPresenter
    implements EliteParentContract.IFeedPresenter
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
     * A new model on every call. createParentModel and createModel each get their own instance.
     */
    protected EliteParentFeedModel newModel()
    {
        return new EliteParentFeedModel();
    }

    /**
     * 获取列表缓存数据
     */
    @Override
    public void getCacheData()
    {
        ((EliteParentFeedModel) getModel()).onCacheData(new DataCallBack<ArrayList<BaseBean>>()
        {
            @Override public void onSuccess(ArrayList<BaseBean> data)
            {
                // Tag 33 marks cached rows in the shared setRefreshData call, and network rows use
                // 1 below.
                if (!isViewDetached())
                {
                    ((EliteParentContract.IFeedView) getAttachedView()).setRefreshData(33,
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

        ((EliteParentFeedModel) getModel()).getCacheBannerAndIcon(new DataCallBack<Map<String, FeedListBean>>()
        {
            @Override public void onSuccess(Map<String, FeedListBean> data)
            {
                FeedListBean bannerData = null;
                FeedListBean iconData = null;
                // Both view methods run even with a null map or missing keys, passing null for
                // whatever is absent, and the banner call always comes first.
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
                    ((EliteParentContract.IFeedView) getAttachedView()).onBannerDataSuccess(bannerData);
                    ((EliteParentContract.IFeedView) getAttachedView()).onShortcurDataSuccess(iconData);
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
        // The network is checked before the model is touched. When offline, an attached view gets
        // setRefreshError(0, 20002) and no request is made.
        if (!CommonUtils.isNetworkAvailable(Core.getContext()))
        {
            if (!isViewDetached())
            {
                ((EliteParentContract.IFeedView) getAttachedView()).setRefreshError(0,
                        20002);
            }
            return;
        }
        ((EliteParentFeedModel) getModel()).onRefreshData(2, new DataCallBack<ArrayList<BaseBean>>()
        {
            @Override
            public void onSuccess(ArrayList<BaseBean> data)
            {
                // Rows from a successful refresh go out tagged 1, the same tag used on the failure
                // path.
                if (!isViewDetached())
                {
                    ((EliteParentContract.IFeedView) getAttachedView()).setRefreshData(
                        1, data);
                }
            }

            @Override
            public void onError(int status, String msg)
            {
                // A failed refresh hands the model's status to setRefreshError, and the message is
                // not passed on.
                if (!isViewDetached())
                {
                    ((EliteParentContract.IFeedView) getAttachedView()).setRefreshError(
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
        ((EliteParentFeedModel) getModel()).getShortcutData(2, new DataCallBack<Map<String, FeedListBean>>()
        {
            @Override public void onSuccess(Map<String, FeedListBean> data)
            {
                FeedListBean bannerData = null;
                FeedListBean iconData = null;
                // Handled like the cached header path, except that the map comes from
                // getShortcutData called with 2.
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
                    ((EliteParentContract.IFeedView) getAttachedView()).onBannerDataSuccess(bannerData);
                    ((EliteParentContract.IFeedView) getAttachedView()).onShortcurDataSuccess(iconData);
                }
            }

            @Override public void onError(int status, String msg)
            {
            }
        });
    }
}
