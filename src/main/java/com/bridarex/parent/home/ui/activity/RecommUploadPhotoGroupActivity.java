/*
 * Lists recommended photo groups that are read from GrowthPhotoDbManager and paged through
 * GrowthUpPresenter. It can show a tip header, and it adds a footer once no further page is
 * returned. initView registers for events, creates the presenter and then builds the list, which
 * loads the first page. Load-more appends pages through setPhotoDatas(false). A refresh re-reads
 * the database, clears the shared list and starts paging again. When scrolling stops, the first
 * visible group is marked as playing. Closing a group saves that to the database and posts
 * ClosePhotoGroupEvent, which this activity also receives and may answer by reloading.
 */
package com.bridarex.parent.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoDbManager;
import com.bridarex.parent.home.event.ClosePhotoGroupEvent;
import com.bridarex.parent.home.event.PhotoGroupSwitchEvent;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.ui.adapter.RecommUploadPhotoGroupAdapter;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.school.ui.activity.AlbumSettingActivity;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecommUploadPhotoGroupActivity extends BaseParentActivity implements BaseRecyclerAdapter.OnItemChildHolderClickListener<GrowthGroupPhotoBean, BaseViewHolder > {

    private static final String TAG = "RecommUploadPhotoGroupActivity";

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Bind(R.id.rv_photo_group)
    RecyclerView recyclerView;

    private RecommUploadPhotoGroupAdapter photoGroupAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The adapter gets this same list through setData, and setPhotoDatas only changes it in place
     * (clear, addAll) and then calls notifyDataSetChanged.
     */
    private List<GrowthGroupPhotoBean> photoDatas = new ArrayList<>();

    private GrowthUpPresenter growthUpPresenter;

    /**
     * Filled from the "tips" extra; when it is not empty it becomes the header text.
     */
    private String tips;//推荐文案

    /**
     * Inflated only the first time it is needed and reused afterwards, so removeFooterView can
     * find the same instance.
     */
    private View footerView;

    /**
     * Puts the tip under the "tips" key, which getBundleExtras reads back.
     */
    public static void start(Context context,String tip) {
        Intent intent = new Intent(context, RecommUploadPhotoGroupActivity.class);
        intent.putExtra("tips",tip);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_upload_photo_group;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.ll_bg;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageUtil.unregister(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        tips = extras.getString("tips");
    }

    @Override
    public void initView(View viewRoot, @Nullable Bundle savedInstanceState) {
        // Needed for the two @Subscribe handlers, and matched by the unregister call in onDestroy.
        MessageUtil.register(this);
        setToolBarTitle(R.string.recommend_upload_photo_group);
        setToolBarRightText(R.string.setting);
        // Must be created before initRecycleView, because that method calls setPhotoDatas(true),
        // which uses the presenter.
        growthUpPresenter = new GrowthUpPresenter();
        initRecycleView();
        initRefresh();
    }

    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        photoGroupAdapter = new RecommUploadPhotoGroupAdapter();
        photoGroupAdapter.setOnItemChildHolderClickListener(this);
        recyclerView.setAdapter(photoGroupAdapter);
        photoGroupAdapter.setData(photoDatas);

        // The header is added before the first page loads, so when it exists it takes adapter
        // position 0 ahead of every group.
        setHeaderView();

        setPhotoDatas(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Only reacts when scrolling stops. For example, with a header showing at the
                    // top, position 0 becomes -1, and changePhotoPlayPos clamps it to 0.
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // The header, if any, takes adapter position 0.
                    changePhotoPlayPos(firstPosition - photoGroupAdapter.getHeaderLayoutCount());
                }

            }
        });

    }

    /**
     * Index in photoDatas of the group now marked as playing, starting at 0. The range check below
     * covers the case where the list has shrunk after a reload.
     */
    private int currentPhotoPlayPos;
    /**
     * Clears the flag on the old group and sets it on the new one. Example: with 3 groups, current
     * 0 and firstPosition 2, item 0 becomes false, item 2 becomes true and current becomes 2. If
     * firstPosition is at or past the end, the old flag is cleared, no group is set and current
     * keeps its old value.
     */
    public void changePhotoPlayPos(int firstPosition){
        LogUtil.info(TAG,"changePhotoPlayPos currentPhotoPlayPos = "+currentPhotoPlayPos+",firstPosition = "+firstPosition);
        if(firstPosition < 0){
            firstPosition = 0;
        }
        //先关闭当前的播放
        if (currentPhotoPlayPos >=0 && currentPhotoPlayPos < photoDatas.size()){
            BaseTypeBean baseTypeBean = photoDatas.get(currentPhotoPlayPos);
            if(baseTypeBean instanceof GrowthGroupPhotoBean){
                GrowthGroupPhotoBean beanCur = (GrowthGroupPhotoBean) baseTypeBean ;
                beanCur.setPhotoPlay(false);
                photoGroupAdapter.notifyDataSetChanged();
            }
        }
        //设置准备要播放的item
        if(firstPosition >= 0 && firstPosition < photoDatas.size()){
            BaseTypeBean baseTypeBean = photoDatas.get(firstPosition);
            if(baseTypeBean instanceof GrowthGroupPhotoBean){
                currentPhotoPlayPos = firstPosition;
                GrowthGroupPhotoBean bean = (GrowthGroupPhotoBean) baseTypeBean ;
                bean.setPhotoPlay(true);
                photoGroupAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 初始化刷新
     * 上拉加载更多
     */
    public void initRefresh() {
        // Paging happens only through load-more; pull-down refresh is turned off.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                setPhotoDatas(false);
            }
        });
    }

    /**
     * true reloads from the database and starts again from the first page; false appends the next
     * page. An empty page switches load-more off and shows the footer. If the whole list is still
     * empty, the empty layout is shown as well, together with that footer.
     */
    public void setPhotoDatas(boolean isRefresh){
        // Ends any running refresh or load-more animation before the data changes.
        refreshComplete();
        hideStatusLayout();

        if(isRefresh){
            // Must run before nextPhotoPage so that paging starts from the fresh database read
            // rather than from an earlier pagination.
            growthUpPresenter.paginatePhotos(GrowthPhotoDbManager.getInstance(this).getPhotoGroups());
            photoDatas.clear();
            mSmartRefreshLayout.setNoMoreData(false);
            // Here true turns load-more back on and false turns it off.
            loadMoreEnd(true);
            removeFooterView();
        }

        List<GrowthGroupPhotoBean> pagePhotoDatas = growthUpPresenter.nextPhotoPage();

        // An empty or missing page marks the end of the data.
        if(CollectionUtils.isEmpty(pagePhotoDatas)){
            loadMoreEnd(false);
            addFooterView();
        }

        photoDatas.addAll(pagePhotoDatas);
        photoGroupAdapter.notifyDataSetChanged();
        if(CollectionUtils.isEmpty(photoDatas)){
            showEmptyLayout();
        }

    }

    private void loadMoreEnd(final boolean loadable) {
        mSmartRefreshLayout.setEnableLoadMore(loadable);
    }

    private void refreshComplete() {
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore();
    }


    @Subscribe
    public void onPhotoGroupSwitchEvent(PhotoGroupSwitchEvent photoGroupSwitchEvent){
        // Reloads only when the event reports the switch as off and the presenter says the invite
        // reminder applies.
        if(!photoGroupSwitchEvent.isSwitchState() && growthUpPresenter.shouldRemindInvite()){
            setPhotoDatas(true);
        }
    }

    @Subscribe
    public void closePhotoGroup(ClosePhotoGroupEvent closePhotoGroupEvent){
        // closePhotoGroupById in this activity posts this event too, so closing a card reloads the
        // list when the reminder applies.
        if(growthUpPresenter.shouldRemindInvite()){
            setPhotoDatas(true);
        }
    }

    public void setHeaderView(){
        if(!TextUtils.isEmpty(tips)){
            View headerView = LayoutInflater.from(this).inflate(R.layout.layout_photo_group_tip,null);
            TextView textView = (TextView) headerView.findViewById(R.id.tv_tips);
            // Turns literal backslash-n pairs in the tip into real line breaks, so "a\nb" written
            // as text shows as two lines.
            textView.setText(tips.replace("\\n","\n"));
            photoGroupAdapter.addHeaderView(headerView);
        }
    }

    public void addFooterView(){
        // The footer count check keeps the footer from being added twice when several empty pages
        // arrive in a row.
        if(photoGroupAdapter.getFooterLayoutCount() == 0){
            if(footerView == null){
                footerView = LayoutInflater.from(this).inflate(R.layout.layout_recomm_upload_photo_footer,null);
            }
            photoGroupAdapter.addFooterView(footerView);
        }
    }

    public void removeFooterView(){
        // Runs on every refresh, and does nothing until the footer has been inflated at least
        // once.
        if(footerView != null){
            photoGroupAdapter.removeFooterView(footerView);
        }
    }

    @Override
    public void onClickToolBarView(View mView, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(mView,viewType);
        if(viewType == ToolBarView.ViewType.RIGHT_TEXT){
            //跳转相册设置页面
            startActivity(new Intent(this, AlbumSettingActivity.class));
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, GrowthGroupPhotoBean item, View view, int pos) {
        // Only the card and close ids are handled; any other child click is ignored.
        switch (view.getId()) {
            case R.id.photo_list_card_view://开启照片上传模块
                gotoPublishLifeRecord(FeedDisplayUtils.getPhotoPaths(item), item.getId(),item.getName());
                break;
            case R.id.ic_close://关闭照片上传入口
                closePhotoGroupById(item);
                break;
        }
    }

    public void gotoPublishLifeRecord(ArrayList<String> photoPaths, long groupId,String name) {
        UploadLifeRecordActivity.startUploadPictrueGroup(this, true, photoPaths, groupId,name,"");
    }

    /**
     * A null bean is ignored; otherwise the group is closed in the database before the event goes
     * out, so the reload it may trigger reads the updated state.
     */
    public void closePhotoGroupById(GrowthGroupPhotoBean bean){
        if(bean != null){
            GrowthPhotoDbManager.getInstance(this).closeGroup(bean.getId());
            MessageUtil.post(new ClosePhotoGroupEvent());
        }
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        // Text that showEmptyLayout displays when setPhotoDatas ends with an empty list.
        builder.setEmptyText("暂无推荐上传的照片集");
        return builder;
    }
}
