/*
 * Search screen that stacks a start (hot-word) fragment and a result fragment in one container and
 * switches between them with show and hide. Subclasses supply the two fragments. The Enter key,
 * the search button and search events from the message bus all lead to searchClick, which saves
 * history through the presenter, hides the keyboard and asks the result fragment to search.
 * Showing the keyboard or emptying the text brings back the start fragment. A page view is
 * reported on setup, and again with the stay time on destroy.
 */
package com.bridarex.parent.find.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.contract.SearchActivityContract;
import com.bridarex.parent.find.event.SubSearchEvent;
import com.bridarex.parent.find.presenter.SearchActivityPresenter;
import com.bridarex.parent.find.ui.fragment.SearchHotWordFragment;
import com.bridarex.parent.find.ui.fragment.SearchResultBaseFragment;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.subscription.util.FeatureSwitch;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SearchBaseActivity extends BaseParentActivity<SearchActivityPresenter> implements View.OnClickListener, SearchActivityContract.IFindSearchView {
    /**
     * Set in initFragment and null before that, which the show methods check.
     */
    private FragmentManager fragmentManager;


    private ImageView searchClearImg;
    private EditText searchEdit;
    /**
     * Wall-clock time set in initView; pvCount measures the stay time from it.
     */
    private long startTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sub_search;
    }

    @Override
    public int getCustomToolBarLayoutResId() {
        return R.layout.layout_search_toolbar;
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    protected SearchActivityPresenter initPresenter() {
        return new SearchActivityPresenter();
    }

    @Override
    public void initImmersionOnVisible(ImmersionBar immersionBar) {
        super.initImmersionOnVisible(immersionBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing report with the time since initView, e.g. a destroy 30 s after setup sends type
        // 0 with 30000 ms.
        pvCount(0);
        // Pairs with the register in initView so bus events stop reaching this activity once it is
        // destroyed.
        MessageUtil.unregister(this);
    }

    @Override
    public void initView(View v, @Nullable Bundle intentBundle) {
        super.initView(v, intentBundle);
        // Registers this object for onSearchEvent; events posted before this call are not received
        // here.
        MessageUtil.register(this);

        searchEdit = (EditText) v.findViewById(R.id.search_edit);
        searchClearImg = (ImageView) v.findViewById(R.id.iv_search_clear);
        v.findViewById(R.id.sub_search_layout).setOnClickListener(this);
        v.findViewById(R.id.back).setOnClickListener(this);
        v.findViewById(R.id.search_view).setOnClickListener(this);
        v.findViewById(R.id.iv_search_clear).setOnClickListener(this);

        getPresenter().loadSearchTabTitle();

        // Fragments are added before the listeners are set, so any later show or hide from a
        // callback finds both in the manager.
        initFragment();
        initSearchListener();

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SEARCH, "", "", "4");
        startTime = System.currentTimeMillis();
        // Opening report; the elapsed time is near zero because startTime was just set.
        pvCount(1);
    }

    /**
     * Sends the page report with type (1 on open, 0 on close) and the elapsed ms. Only the open
     * report also logs an analytics event, and the feature switch picks that event's id.
     */
    private void pvCount(int type) {
        ArticleStatistics.reportParentSchoolPv(type, System.currentTimeMillis() - startTime);
        if (type == 1) {
            if (FeatureSwitch.isEnabled()) {
                UmengStats.onEventId(getContext(), "pv_search");
            } else {
                UmengStats.onEventId(getContext(), "discover_search");
            }
        }
    }

    private void initSearchListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, e.g. after the clear button, returns to the start fragment and hides
                // the clear icon.
                if (TextUtils.isEmpty(s.toString())) {
                    showSearchStartFragment();
                    searchClearImg.setVisibility(View.GONE);
                } else {
                    searchClearImg.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter searches, so one press runs one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String searchText = searchEdit.getText().toString().trim();
                    searchClick(searchText);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as usual.
                return false;
            }
        });
        InputMethodUtils.registerKeyboardListener(this, new InputMethodUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible) {
                // Each time the keyboard appears, the hot-word fragment is shown and the results
                // are hidden.
                if (visible) {
                    showSearchStartFragment();
                } else {//收起键盘
                    // Closing the keyboard with text present shows the result fragment again with
                    // null text, so no new search runs and earlier results stay. With empty text
                    // nothing changes.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        hideInputMethod();
                        showSearchResultFragment(null);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sub_search_layout) {
            // This is the fragment container; a tap on it puts the cursor at the end of the search
            // text.
            ViewUtils.moveCursorToEnd(searchEdit);

        } else if (id == R.id.back) {
            finish();

        } else if (id == R.id.search_view) {
            // This text is trimmed, the same as on the Enter path.
            String searchText = searchEdit.getText().toString().trim();
            searchClick(searchText);

        } else if (id == R.id.iv_search_clear) {
            // Clearing fires afterTextChanged, which switches to the start fragment and hides this
            // icon.
            searchEdit.setText("");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SubSearchEvent event) {
        // Fills the box with the event's text, puts the cursor after it, then searches that text
        // untrimmed. Empty text ends in the toast in searchClick.
        if (event != null) {
            searchEdit.setText(event.getSearchContent());
            searchEdit.setSelection(event.getSearchContent().length());
            searchClick(event.getSearchContent());
        }
    }

    private void searchClick(String searchText) {
        // Empty or null text only shows a toast asking for input, so nothing is saved or searched.
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showGlobalToast("请输入搜索内容");
        } else {
            // History is saved once per accepted search, before the result fragment is asked to
            // search.
            getPresenter().addHistory(new SearchHistoryKeywords(searchText));
            hideInputMethod();
            showSearchResultFragment(searchText);
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token; flags 0 sets no implicit-only limit on hiding.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); //隐藏键盘
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments share one container and neither is hidden here; the start fragment is
        // added last. Later code only toggles their visibility, so the abstract getters must keep
        // returning these same instances.
        transaction.add(R.id.sub_search_layout, getSearchResultFragment(), "resultFragment");
        transaction.add(R.id.sub_search_layout, getSearchStartFragment(), "findSearchFragment");
        // Unlike commit, this does not throw if state was already saved, though the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void showSearchStartFragment() {
        if (fragmentManager != null) {
            // Logs whether the start fragment was hidden before this switch.
            LogUtil.info("SearchActivity", "" + getSearchStartFragment().isHidden());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(getSearchStartFragment());
            transaction.hide(getSearchResultFragment());
            transaction.commitAllowingStateLoss();
        }
    }

    private void showSearchResultFragment(String searchText) {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(getSearchResultFragment());
            transaction.hide(getSearchStartFragment());
            transaction.commitAllowingStateLoss();
            // Null or empty text only swaps visibility; real text also starts a search in the
            // result fragment once the swap is scheduled.
            if (!TextUtils.isEmpty(searchText)) {
                getSearchResultFragment().searchAction(searchText);
            }
        }
    }

    /**
     * Called on every switch, so it must return the one instance added in initFragment.
     */
    public abstract SearchResultBaseFragment getSearchResultFragment();

    public abstract SearchHotWordFragment getSearchStartFragment();
}
