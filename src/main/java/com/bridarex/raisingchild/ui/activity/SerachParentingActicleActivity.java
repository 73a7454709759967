/*
 * Runs a parenting-content search screen: the user types or picks a recent keyword, and results
 * show in two tabbed fragments. onCreate builds the presenter, wires the views, then loads saved
 * keywords in the background; the loaded KeywordsData sits in mKeywoedsData and is shared by the
 * history list, saveKeywordInfo and the presenter. Enter, the search button and a history row all
 * lead to showSearchResultView, which creates the two result fragments on first use and re-runs
 * their search afterwards, swaps the start layout for the result layout and stores the keyword.
 * Emptying the input reloads the history and returns to the start layout.
 */
package com.bridarex.raisingchild.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.modelex.KeywordsData;
import com.bridarex.modelex.KeywordsInfo;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.raisingchild.adapter.SearchKeywordAdapter;
import com.bridarex.raisingchild.ui.fragment.SearchResultFragment;
import com.bridarex.raisingchild.ui.fragment.SearchResultSeeingFragment;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.ClickUtils;

import java.util.ArrayList;

/**
 * 育儿内容检索
 */

public class SerachParentingActicleActivity extends BaseActivityNew {

    @Bind(R.id.view_search_clear)
    ImageView viewSearchClear;
    @Bind(R.id.ftv_search)
    FontTextView ftvSearch;
    @Bind(R.id.view_edit_keywords)
    FontEditText viewEditKeywords;
    @Bind(R.id.view_keyword)
    ListView viewKeywordList;

    //布局gone，显示
    @Bind(R.id.layout_start_search)
    RelativeLayout layoutStartSearch;
    @Bind(R.id.layout_result_search)
    LinearLayout layoutResultSearch;
    //布局显示，gone
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Titles in the same order as the two fragments added in showSearchResultView, so index 0 is
     * the article tab and index 1 the audio-visual tab.
     */
    private String[] titles = {"文章", "视听"};
    /**
     * Empty until the first non-empty search, then holds the two result fragments; its size
     * decides whether showSearchResultView creates fragments or re-searches.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //无关键字信息
    private StateView mStateView;
    private SearchKeywordAdapter searchKeywordAdapter;
    private ParentingPresenter parentingPresenter;
    /**
     * Keyword history: set by the background load and changed in place by saveKeywordInfo, and
     * null until one of them assigns it.
     */
    private KeywordsData mKeywoedsData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_parenting_article);

        // When dark status-bar text is supported it is turned on; otherwise the status bar gets a
        // colored background. Both branches use the same title bar and a black navigation bar.
        if(ColorBarConfig.isDarkFontSupported()){
            ColorBarConfig.with(this).statusBarDarkFont(true).titleBar(R.id.view_title_bar).navigationBarColor(R.color.black).init();
        }else{
            ColorBarConfig.with(this).statusBarColor(R.color.black_gray_color).titleBar(R.id.view_title_bar).navigationBarColor(R.color.black).init();
        }

        // Order matters: the presenter must exist before the listeners and the background load
        // call it, and loadKeywords ends in onSearchKeywords, which uses the adapter and
        // mStateView created in initView.
        initDataPresenter();
        initView();
        loadKeywords();

        EventTracker.onEvent("z06_07_02intoSearching");
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * 初始化数据
     */
    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        // Start state: clear icon hidden, keyword history shown, results hidden.
        viewSearchClear.setVisibility(View.GONE);
        layoutStartSearch.setVisibility(View.VISIBLE);
        layoutResultSearch.setVisibility(View.GONE);

        // The state view is attached to the start layout, so its empty and loading pages cover the
        // history area, not the results.
        mStateView = StateView.inject(layoutStartSearch);
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });

        //输入监听
        viewEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides, so whitespace-only input counts as empty; an empty
                // field hides the clear icon and goes back to the history through clearInput.
                if (s.toString().trim().length() > 0) {
                    viewSearchClear.setVisibility(View.VISIBLE);
                } else {
                    viewSearchClear.setVisibility(View.GONE);
                    clearInput();
                }
            }
        });

        //设置了键盘监听
        viewEditKeywords.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter searches, so one press does not search on both down and
                // up; returning false leaves the key to the edit text's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String searchKeyword = viewEditKeywords.getText().toString().trim();
                    showSearchResultView(searchKeyword);
                }
                return false;
            }
        });

        searchKeywordAdapter = new SearchKeywordAdapter(this);
        viewKeywordList.setAdapter(searchKeywordAdapter);

        viewKeywordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's last row is the clear-history entry: with getCount() of 4,
                // positions 0 to 2 search their keyword and position 3 clears the history.
                if (searchKeywordAdapter != null && position < searchKeywordAdapter.getCount() - 1) {
                    KeywordsInfo keywordsInfo = searchKeywordAdapter.getItem(position);
                    if (keywordsInfo != null && !TextUtils.isEmpty(keywordsInfo.getKeyword())) {
                        String keyworkds = keywordsInfo.getKeyword();
                        // Filling the field first shows the chosen keyword with the cursor at its
                        // end, and the text watcher then shows the clear icon.
                        viewEditKeywords.setText(keyworkds);
                        viewEditKeywords.setSelection(keyworkds.length());
                        showSearchResultView(keyworkds);
                    }
                } else {
                    clearLocalKeyword();
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 reports the Q&A event.
                if (position == 0) {
                    EventTracker.onEvent("z06_07_03clickSearchingEssay");
                    StatisticsManager.getInstance().reportEvent(StatisticsEvent.CLICK_SEARCHING_ESSAY, "");
                } else if (position == 1) {
                    EventTracker.onEvent("z06_07_04clickSearchingAudioandVisual");
                    StatisticsManager.getInstance().reportEvent(StatisticsEvent.CLICK_SEARCHING_AUDIO_VISUAL, "");
                } else {
                    EventTracker.onEvent("z06_07_05clickSearchingQandA");
                    StatisticsManager.getInstance().reportEvent(StatisticsEvent.CLICK_SEARCHING_QA, "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Deletes the stored keywords through the presenter, then empties the list and shows the empty
     * page.
     */
    private void clearLocalKeyword() {
        if (parentingPresenter != null) {
            parentingPresenter.clearSearchKeywords();
        }
        if (searchKeywordAdapter != null) {
            searchKeywordAdapter.clearData();
            showEmptyView();
        }
    }

    /**
     * 加载关键字
     */
    private void loadKeywords() {
        // The presenter is read inside doInBackground; onPostExecute ignores its success flag and
        // always calls onSearchKeywords to update the list.
        AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
            @Override
            public void doInBackground() {
                if (parentingPresenter != null) {
                    mKeywoedsData = parentingPresenter.getSearchKeywords();
                }
            }
            @Override
            public void onPostExecute(boolean b) {
                onSearchKeywords();
            }
        });
    }

    /**
     * 展示搜索结果页面
     */
    private void showSearchResultView(String searchKeyword) {
        // A repeat trigger that ClickUtils counts as a fast click is ignored completely, including
        // the keyboard hide. The keyboard is hidden before the keyword is checked, so even an
        // empty query closes it.
        if(!ClickUtils.isFastClick()){
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(viewEditKeywords.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (!TextUtils.isEmpty(searchKeyword)) {
                // The first search creates both fragments with the keyword and a searchType in
                // their arguments and hands them to the tab layout; later searches reuse them
                // through reSearchResult instead of rebuilding the tabs.
                if (fragments.size() == 0) {
                    SearchResultFragment searchResultFragment = new SearchResultFragment();
                    Bundle fragmentBundle = new Bundle();
                    fragmentBundle.putString("searchType", "wiki");
                    fragmentBundle.putString("keywords", searchKeyword);
                    searchResultFragment.setArguments(fragmentBundle);
                    fragments.add(searchResultFragment);
                    SearchResultSeeingFragment searchResultSeeingFragment = new SearchResultSeeingFragment();
                    Bundle fragmentBundle1 = new Bundle();
                    fragmentBundle1.putString("searchType", "recommend");
                    fragmentBundle1.putString("keywords", searchKeyword);
                    searchResultSeeingFragment.setArguments(fragmentBundle1);
                    fragments.add(searchResultSeeingFragment);
                    tabLayout.setViewPager(viewPager, titles, this, fragments);
                } else if (fragments != null && fragments.size() == 2) {
                    ((SearchResultFragment) fragments.get(0)).reSearchResult(searchKeyword);
                    ((SearchResultSeeingFragment) fragments.get(1)).reSearchResult(searchKeyword);
                }

                // Reports the event of the tab that is current after the search; clearInput resets
                // the pager to 0, so a search from the start layout reports the article tab.
                int checkPosition = viewPager.getCurrentItem();
                if (checkPosition == 0) {
                    EventTracker.onEvent("z06_07_03clickSearchingEssay");
                    StatisticsManager.getInstance().reportEvent(StatisticsEvent.CLICK_SEARCHING_ESSAY, "");
                } else if (checkPosition == 1) {
                    EventTracker.onEvent("z06_07_04clickSearchingAudioandVisual");
                    StatisticsManager.getInstance().reportEvent(StatisticsEvent.CLICK_SEARCHING_AUDIO_VISUAL, "");
                } else {
                    EventTracker.onEvent("z06_07_05clickSearchingQandA");
                    StatisticsManager.getInstance().reportEvent(StatisticsEvent.CLICK_SEARCHING_QA, "");
                }

                // With two fragments the limit is 2, so both result pages are kept alive while
                // switching tabs.
                viewPager.setOffscreenPageLimit(fragments.size());

                layoutStartSearch.setVisibility(View.GONE);
                layoutResultSearch.setVisibility(View.VISIBLE);
                // The keyword is saved only after the result layout is shown, so an empty query
                // never reaches the history.
                saveKeywordInfo(searchKeyword);

                EventTracker.track("40_14_SearchResult");
            } else {
                // Empty or whitespace-only input shows a hint toast and leaves the layouts
                // unchanged.
                toastor.showToast(getString(R.string.search_edit_hint));
            }
        }
    }

    /**
     * 保存搜索的关键字
     */
    private void saveKeywordInfo(String searchKeyword) {
        // Any exception while updating the history is printed and swallowed, so the search result
        // stays on screen.
        try {
            if (!TextUtils.isEmpty(searchKeyword)) {
                if (mKeywoedsData == null) {
                    mKeywoedsData = new KeywordsData();
                }
                if (mKeywoedsData.getKeywords() == null) {
                    mKeywoedsData.setKeywords(new ArrayList<KeywordsInfo>());
                }

                KeywordsInfo keywordsInfo = new KeywordsInfo();
                keywordsInfo.setKeyword(searchKeyword);
                ArrayList<KeywordsInfo> keywordsInfos = mKeywoedsData.getKeywords();

                //遍历该列表下的 关键字，相同的关键字不再添加
                boolean isAdd = false;
                // Only the first five entries are compared, ignoring case. Example: with history
                // [Sleep, food], searching "sleep" matches index 0 and nothing is saved; searching
                // "bath" gives [bath, Sleep, food].
                int length = keywordsInfos.size();
                for (int i = 0; i < length; i++) {
                    if (i >= 5) {
                        break;
                    }
                    KeywordsInfo infoFromDB = keywordsInfos.get(i);
                    if (searchKeyword.equalsIgnoreCase(infoFromDB.getKeyword())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    // The new keyword goes to the front; if that makes more than five entries, the
                    // last one is removed. Example: five entries plus a new one gives six, and the
                    // oldest at the end is dropped. A repeated keyword keeps its place and
                    // triggers no save.
                    keywordsInfos.add(0, keywordsInfo);
                    if (keywordsInfos.size() > 5) {
                        keywordsInfos.remove(keywordsInfos.size() - 1);
                    }
                    parentingPresenter.saveSearchKeywords(mKeywoedsData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关键字为空时，显示
     */
    private void showEmptyView() {
        // showEmpty returns the empty page's view, whose icon and message are set on each call;
        // the result layout is hidden as well.
        View view = mStateView.showEmpty();
        ImageView iconEmpty = (ImageView) view.findViewById(R.id.view_icon_empty);
        iconEmpty.setImageResource(R.drawable.ic_page_empty);
        FontTextView messageEmpty = (FontTextView) view.findViewById(R.id.view_message_empty);
        messageEmpty.setText(R.string.no_search_record);
        layoutResultSearch.setVisibility(View.GONE);
    }

    @OnClick({R.id.view_search_clear, R.id.ftv_search, R.id.bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the keyboard from the focused view's window, then leaves the screen.
            case R.id.bar_back:
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                onBackPressed();
                break;
            case R.id.view_search_clear:
                // Setting empty text also reaches the text watcher's empty branch, which hides the
                // clear icon.
                viewEditKeywords.setText("");
                clearInput();
                break;
            case R.id.ftv_search:
                String keyToSearch = viewEditKeywords.getText().toString().trim();
                showSearchResultView(keyToSearch);
                break;
        }
    }

    private void clearInput() {
        // The tracking event is sent only when leaving a visible result page.
        if (layoutResultSearch.getVisibility() == View.VISIBLE) {
            EventTracker.track(getClass().getName());
        }

        //加载关键字
        loadKeywords();

        layoutStartSearch.setVisibility(View.VISIBLE);
        layoutResultSearch.setVisibility(View.GONE);
        // Going back to the first tab means the next search starts on the article tab.
        viewPager.setCurrentItem(0);
    }

    private void onSearchKeywords() {
        // The list is shown only when the data holds at least one keyword; null data, a null list
        // or an empty list all show the empty page.
        if (mKeywoedsData != null) {
            ArrayList<KeywordsInfo> keywordsInfos = mKeywoedsData.getKeywords();
            if (keywordsInfos != null && !keywordsInfos.isEmpty()) {
                searchKeywordAdapter.setData(keywordsInfos);
                mStateView.showContent();
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }


}
