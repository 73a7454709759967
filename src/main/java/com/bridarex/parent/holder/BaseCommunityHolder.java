/*
 * Provides the shared shell for feed rows: the constructor picks an outer layout by adapter
 * source, hands the inflated row to a helper chosen by that same source, then lets the subclass
 * inflate its body into the row's ViewStub. After construction, updateView and the address, tag,
 * visible-range, share and detach calls are forwarded to that helper when one exists, and
 * getViewStubWidth falls back to 0 without it. Subclasses call super.updateView before the setters
 * in their own updateView, so the shared parts are bound before the body.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.childtask.holder.base.ChildTaskItemHolder;
import com.bridarex.parent.inter.BaseHolderFactory;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

/**
 * 动态配置Holder
 *
 * @param <T> 动态数据类型
 */
public abstract class BaseCommunityHolder<T extends FeedBaseMultiTypeBean>
        extends BaseViewHolder<T> {
    private static final String TAG = "BaseCommunityHolder";
    private BaseHolderFactory baseHolderFactory;
    public int viewType;

    /**
     * 构建器
     *
     * @param parent   容器视图
     * @param viewType 自定义的类型
     * @param source   Adapter来源
     */
    public BaseCommunityHolder(ViewGroup parent, int viewType, int source) {
        // Source 0 selects the schoolyard layout, 1 the home layout, and any other value the task
        // layout; the same number then selects the helper in initCommunityView.
        super(parent, source == 0
                ? R.layout.item_schoolyard_community
                : (source == 1 ? R.layout.item_home_community_new : R.layout.item_task_community));
        this.viewType = viewType;
        // Order matters: the helper must exist before initSubView runs, because a body may ask
        // getViewStubWidth while inflating, and that returns 0 without a helper. Both calls run
        // inside this constructor, before subclass field initializers, so a subclass field given
        // an initializer would overwrite the views initSubView stored.
        initCommunityView(itemView, source);
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
    }

    /**
     * 初始化社区样式
     *
     * @param itemView 条目视图
     * @param source   Adapter来源
     */
    protected void initCommunityView(View itemView, int source) {
        LogUtil.error(TAG, "initCommunityView() source = " + source);
        switch (source) {
            case 0:
                baseHolderFactory = new SchoolBaseCommunityHolder<>(itemView);
                break;
            case 1:
                baseHolderFactory = new CommunityFeedHolder<>(itemView);
                break;
            case 2:
                baseHolderFactory = new ChildTaskItemHolder<>(itemView);
                break;
            default:
                break;
        }
        // Runs once per holder, right after the helper is chosen, with this holder as the target
        // of the helper's click setup.
        baseHolderFactory.initClickListener(this);
    }

    /**
     * 进行业务样式初始化或者容器控制
     *
     * @param viewType   自定义的类型
     * @param view_stub  子布局占位
     */
    public abstract void initSubView(int viewType, ViewStub view_stub);

    /**
     * 不使用ButterKnife绑定视图
     *
     * @return false
     */
    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }

    /**
     * Binds only the shared parts through the helper; each subclass binds its own body after
     * calling this.
     */
    @Override
    public void updateView(T item, int position) {
        LogUtil.error(TAG, "updateView() position = " + position);
        if (null != baseHolderFactory) {
            baseHolderFactory.updateView(item, position);
        }
    }

    /**
     * 添加定位
     *
     * @param address 定位地址
     */
    public void setAddress(String address) {
        LogUtil.error(TAG, "setAddress() location = " + address);
        if (null != baseHolderFactory) {
            baseHolderFactory.setAddress(address);
        }
    }

    /**
     * 添加标签
     *
     * @param tagList 标签列表
     */
    public void setTags(List<ContentTagsBean> tagList) {
        LogUtil.error(TAG, "setTags() ... ");
        if (null != baseHolderFactory) {
            baseHolderFactory.setTags(tagList);
        }
    }

    /**
     * 设置可见范围
     *
     * @param visible 可见范围
     */
    public void setVisibleRange(int visible) {
        LogUtil.error(TAG, "setVisibleRange() visible = " + visible);
        if (null != baseHolderFactory) {
            baseHolderFactory.setVisibleRange(visible);
        }
    }

    /**
     * 获取SubView容器宽度
     *
     * @return 容器宽度，无样式时为0
     */
    public int getViewStubWidth() {
        LogUtil.error(TAG, "getViewStubWidth() ");
        // Returns 0 when no helper was chosen, and the four-picture body uses this value in its
        // grid size math.
        return (null != baseHolderFactory) ? baseHolderFactory.getViewStubWidth() : 0;
    }

    public void showSharePop() {
        LogUtil.error(TAG, "showSharePop() ");
        if (null != baseHolderFactory) {
            baseHolderFactory.showSharePop();
        }
    }

    /**
     * This holder keeps no state of its own to release on detach; any detach work is the helper's.
     */
    public void onViewDetach() {
        LogUtil.error(TAG, "onViewDetach() ");
        if (null != baseHolderFactory) {
            baseHolderFactory.onViewDetach();
        }
    }
}
