/*
 * Shows the signed-in user's followers in a list with pull-to-refresh and automatic load-more.
 * initView wires the adapter over personalAttentionList, the pull header and both handlers. A pull
 * calls refreshView, which requests the first page with true; a load-more requests with false.
 * Both answers arrive in onUserFansList, which clears the list on refresh, appends rows, updates
 * the footer and switches between empty, content and error states. The isRefresh and isLoadingMore
 * flags carry the request mode from the handlers to that callback, and tapping a row opens that
 * user's homepage.
 */
package com.bridarex.personal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.adapter.PersonalAttentionAdapter;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class PersonalFansFragment extends BaseFragment implements PersonalContract.PersonalView {

    /**
     * Read once in initView from the signed-in user and passed to every fans request.
     */
    private String uid;

    private PersonalPresenter mPersonalPresenter;

    @Bind(R.id.lv_fans)
    ListView lvFans;
    @Bind(R.id.loadmore_fans)
    LoadMoreListViewContainer loadmoreFans;
    @Bind(R.id.ptr_dynamic)
    PtrFrameLayout ptrDynamic;
    private PersonalAttentionAdapter personalAttentionAdapter;
    /**
     * Shared with the adapter and mutated in place, so the adapter only sees changes after
     * notifyDataSetChanged.
     */
    private List<FansList.FansInfo> personalAttentionList;
    /**
     * Set true by refreshView and false by load-more; onUserFansList reads it to decide whether to
     * drop the old rows before appending.
     */
    private boolean isRefresh;
    /**
     * True while a load-more request is outstanding; the callback clears it so the 1500 ms
     * fallback in onLoadMore does nothing once an answer has arrived.
     */
    private boolean isLoadingMore;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_personal_fans, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        setHeaderTitle("我的粉丝");
        uid = AppContext.getInstance().getUserInfo().getUserid();
        mPersonalPresenter = new PersonalPresenter(this, mActivity);
        // The list lives on the fragment instance, so a re-created view reuses it instead of
        // replacing it.
        if (personalAttentionList == null) {
            personalAttentionList = new ArrayList<>();
        }
        personalAttentionAdapter = new PersonalAttentionAdapter(this, personalAttentionList);
        lvFans.setAdapter(personalAttentionAdapter);

        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and sizes to
        // its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.dp2px(15f), 0, DensityUtils3.dp2px(10f));
        header.setPtrFrameLayout(ptrDynamic);

        ptrDynamic.setLoadingMinTime(500);
        ptrDynamic.setDurationToCloseHeader(1000);
        ptrDynamic.setHeaderView(header);
        ptrDynamic.addPtrUIHandler(header);
        ptrDynamic.setPinContent(true);
        ptrDynamic.disableWhenHorizontalMove(true);

        // Starts the first load 300 ms after setup: autoRefresh triggers onRefreshBegin and so
        // refreshView. The null check skips this if the views were unbound in the meantime.
        ptrDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrDynamic != null) {
                    ptrDynamic.autoRefresh(true);
                }
            }
        }, 300);

        ptrDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrDynamic != null) {
                    ptrDynamic.refreshComplete();
                }
            }
        }, 1000);

        ptrDynamic.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests lvFans rather than the content view, so a pull only starts while the list
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvFans, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshView();
                // Closes the header 1500 ms after the pull whether or not the response has come
                // back, because onUserFansList never calls refreshComplete.
                ptrDynamic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ptrDynamic != null) {
                            ptrDynamic.refreshComplete();
                        }
                    }
                }, 1500);

            }
        });

        loadmoreFans.useDefaultFooter();
        loadmoreFans.setAutoLoadMore(true);
        loadmoreFans.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Marks append mode so the callback keeps the rows already loaded.
                isRefresh = false;
                isLoadingMore = true;
                mPersonalPresenter.getUserFansList(uid,false);
                // Fallback: if no answer clears isLoadingMore within 1500 ms, the footer is
                // finished as non-empty with more available, so scrolling can trigger another
                // attempt.
                loadmoreFans.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadmoreFans != null && isLoadingMore) {
                            isLoadingMore = false;
                            loadmoreFans.loadMoreFinish(false, true);
                        }
                    }
                }, 1500);

            }
        });

        lvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ignores clicks at positions that have no entry in the data list.
                if (personalAttentionList.size() > position) {
                    FansList.FansInfo item = personalAttentionAdapter.getItem(position);
                    IntentBuilder.create(mActivity, PersonalHomepageActivity.class).putExtra("uid", item.getUserId()).putExtra("name", item.getNickname()).start();
                }
            }
        });
    }

    public void refreshView() {
        isRefresh = true;
        mPersonalPresenter.getUserFansList(uid, true);
    }

    /**
     * Required by the view contract; this screen only acts on the fans-list callback.
     */
    @Override
    public void onPersonalIndex(String code, String message, PersonalInfo info) {

    }

    @Override
    public void onUserIndex(String code, String message, UserIndexInfo info) {

    }

    @Override
    public void onUserFollowList(String code, String message, int type, FansList info) {

    }

    @Override
    public void onUserFansList(String code, String message, int type, FansList info) {
        // Cleared first so a pending load-more fallback finds nothing to finish.
        isLoadingMore = false;
        // Only the code 10000 is handled as success; any other code goes to the failure branch.
        if ("10000".equals(code)) {
            if (isRefresh) {
                personalAttentionList.clear();
            }
            String ismore = info.getIsMore();
            List<FansList.FansInfo> list = info.getList();
            // A null list appends nothing, but the footer and the empty or content state are still
            // updated.
            if(list!=null) {
                personalAttentionList.addAll(list);
                personalAttentionAdapter.notifyDataSetChanged();
            }

            // isMore "1" sets the footer's has-more flag. For example, a first page of 20 rows
            // with isMore "1" calls loadMoreFinish(false, true); isMore "0" on the same page calls
            // loadMoreFinish(false, false) and stops further loads.
            if ("1".equals(ismore)){
                loadmoreFans.loadMoreFinish(personalAttentionAdapter.isEmpty(), true);
            }else{
                loadmoreFans.loadMoreFinish(personalAttentionAdapter.isEmpty(), false);
            }

            if (personalAttentionList.isEmpty()) {
                setEmptyMessage(R.string.other_attention_empty);
                showEmpty();
            } else {
                showContent();
            }
        } else {
            toastor.showToast(message);
            if (personalAttentionList.isEmpty()) {
                showError();
            }
            loadmoreFans.loadMoreFinish(personalAttentionAdapter.isEmpty(), true);
        }
    }

    @Override
    public void onFollowUser(String code, String message, FollowInfo info) {

    }

    @Override
    public void onUnFollowUser(String code, String message, FollowInfo info) {

    }

}
