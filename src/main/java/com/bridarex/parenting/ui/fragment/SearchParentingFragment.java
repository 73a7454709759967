/*
 * Drives a search screen with two states: a start state that lists recent keywords or an empty
 * page, and a result state with three tabbed result pages. onViewCreated creates the presenter,
 * wires the listeners, then loads the saved keywords in the background. Tapping a keyword,
 * pressing Enter or pressing the search button all lead to showSearchResultView, which builds or
 * refreshes the result pages, logs the current tab and stores the keyword through saveKeywordInfo.
 * mKeywoedsData is shared by the background load, saveKeywordInfo and onSearchKeywords. Clearing
 * the input returns to the start state and reloads the keywords.
 */
package com.bridarex.parenting.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.modelex.KeywordsData;
import com.bridarex.modelex.KeywordsInfo;
import com.bridarex.parenting.adapter.SearchKeywordAdapter;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.fragment.SearchResultFragment;
import com.bridarex.raisingchild.ui.fragment.SearchResultSeeingFragment;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.ClickUtils;

import java.util.ArrayList;

public class SearchParentingFragment extends BaseFragmentSep {

    @Bind(R.id.ftv_search)
    FontTextView ftvSearch; //搜索按钮

    @Bind(R.id.view_search_clear)
    ImageView viewSearchClear; //搜索内容清除
    @Bind(R.id.view_edit_keywords)
    FontEditText viewEditKeywords; //搜索内容编辑框
    @Bind(R.id.layout_result_search)
    LinearLayout layoutResultSearch;//搜索结果
    @Bind(R.id.layout_start_search)
    RelativeLayout layoutStartSearch;//搜索
    @Bind(R.id.empty_page)
    RelativeLayout layoutEmptyPage; //搜索为空
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.view_keyword)
    ListView viewKeywordList; //搜索记录

    @Bind(R.id.iv_status_icon)
    ImageView iconEmpty;//无记录
    @Bind(R.id.tv_status_msg)
    FontTextView msgEmpty;//无记录

    /**
     * Listed in the same order as the pages added to fragments in showSearchResultView;
     * onPageSelected and the search logging assume that index 0, 1 and 2 follow this order.
     */
    private String[] titles = {"百科", "视听", "问答"};

    /**
     * Empty until the first non-empty search, then holds three pages that later searches reuse by
     * position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private SearchKeywordAdapter searchKeywordAdapter;//提示词

    /**
     * Filled by the background load and changed in place by saveKeywordInfo; while it is null,
     * onSearchKeywords shows the empty page.
     */
    private KeywordsData mKeywoedsData;//关键词

    private ParentingPresenter parentingPresenter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_parenting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before loadKeywords runs, and initView must run before it too,
        // because onSearchKeywords calls setData on the adapter that initView creates.
        initDataPresenter();
        initView();
        loadKeywords();
        EventTracker.onEvent("z06_07_02intoSearching");
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
    }

    private void initView() {
        // Starts in the start state: no clear icon until text is typed, and results hidden until a
        // search.
        viewSearchClear.setVisibility(View.GONE);
        layoutStartSearch.setVisibility(View.VISIBLE);
        layoutResultSearch.setVisibility(View.GONE);
        //搜索框输入改变监听
        viewEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty, so deleting the last character hides
                // the clear icon and runs clearInput, which reloads keywords and moves the pager
                // back to the first tab.
                if (s.toString().trim().length() > 0) {
                    viewSearchClear.setVisibility(View.VISIBLE);
                } else {
                    viewSearchClear.setVisibility(View.GONE);
                    clearInput();
                }
            }
        });
        viewEditKeywords.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP, one Enter press searches once rather than on both down
                // and up. Returning false leaves the key to the edit text as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keywords = viewEditKeywords.getText().toString().trim();
                    showSearchResultView(keywords);
                }
                return false;
            }
        });
        searchKeywordAdapter = new SearchKeywordAdapter(this);
        viewKeywordList.setAdapter(searchKeywordAdapter);
        viewKeywordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Entries with a null or empty keyword are ignored; otherwise the keyword fills
                // the edit box with the cursor at its end before the search runs.
                KeywordsInfo info = searchKeywordAdapter.getItem(position);
                if (info != null && !TextUtils.isEmpty(info.getKeyword())) {
                    String key = info.getKeyword();
                    viewEditKeywords.setText(key);
                    viewEditKeywords.setSelection(key.length());
                    showSearchResultView(key);
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 or 1 is logged as the third tab; the same events are sent
                // again in showSearchResultView for the tab shown at search time.
                if(i == 0){//百科
                    EventTracker.onEvent("z06_07_03clickSearchingEssay");
                    StatisticsManager.getInstance().addEvent(StatisticsEvent.SEARCH_ENCYCLOPEDIA, "");
                }else if(i == 1){//视听
                    EventTracker.onEvent("z06_07_04clickSearchingAudioandVisual");
                    StatisticsManager.getInstance().addEvent(StatisticsEvent.SEARCH_AUDIO_VISUAL, "");
                }else{//问答
                    EventTracker.onEvent("z06_07_05clickSearchingQandA");
                    StatisticsManager.getInstance().addEvent(StatisticsEvent.SEARCH_QUESTION_ANSWER, "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * 加载关键词
     */
    private void loadKeywords() {
        // The result of getSearchKeywords replaces mKeywoedsData, and onPostExecute calls
        // onSearchKeywords whatever boolean it receives, so a null result shows the empty page; if
        // the presenter is null, the previous data is kept and shown again.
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

    private void showSearchResultView(String searchKey) {
        // When ClickUtils reports a fast repeat, the method returns before doing anything else, so
        // a quick second Enter or button press does not run a second search.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The keyboard is hidden even when the keyword is empty and only the hint toast follows.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewEditKeywords.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (!TextUtils.isEmpty(searchKey)) {
            // The first search creates the three pages once, each told its searchType and the keyword,
            // and hands them to the tab layout. Later searches reuse them through reSearchResult.
            if (fragments.size() == 0) {
                SearchResultFragment wikiFragment = new SearchResultFragment();
                Bundle wikiBundle = new Bundle();
                wikiBundle.putString("searchType", "wiki");
                wikiBundle.putString("keywords", searchKey);
                wikiFragment.setArguments(wikiBundle);
                fragments.add(wikiFragment);

                SearchResultSeeingFragment seeingFragment = new SearchResultSeeingFragment();
                Bundle recommendBundle = new Bundle();
                recommendBundle.putString("searchType", "recommend");
                recommendBundle.putString("keywords", searchKey);
                seeingFragment.setArguments(recommendBundle);
                fragments.add(seeingFragment);

                SearchResultFragment questionFragment = new SearchResultFragment();
                Bundle questionBundle = new Bundle();
                questionBundle.putString("searchType", "question");
                questionBundle.putString("keywords", searchKey);
                questionFragment.setArguments(questionBundle);
                fragments.add(questionFragment);
                tabLayout.setViewPager(viewPager, titles, this, fragments);
            } else {
                if (fragments != null && fragments.size() == 3) {
                    // These casts rely on the order used when the pages were created: index 0 and
                    // 2 are SearchResultFragment and index 1 is SearchResultSeeingFragment.
                    SearchResultFragment wikiFragment = (SearchResultFragment) fragments.get(0);
                    wikiFragment.reSearchResult(searchKey);
                    SearchResultSeeingFragment seeingFragment = (SearchResultSeeingFragment) fragments.get(1);
                    seeingFragment.reSearchResult(searchKey);
                    SearchResultFragment questionFragment = (SearchResultFragment) fragments.get(2);
                    questionFragment.reSearchResult(searchKey);
                }
            }
            // The search is logged against whichever tab is current; after clearInput that is tab
            // 0.
            int item = viewPager.getCurrentItem();
            if(item == 0){//百科
                EventTracker.onEvent("z06_07_03clickSearchingEssay");
                StatisticsManager.getInstance().addEvent(StatisticsEvent.SEARCH_ENCYCLOPEDIA, "");
            }else if(item == 1){//视听
                EventTracker.onEvent("z06_07_04clickSearchingAudioandVisual");
                StatisticsManager.getInstance().addEvent(StatisticsEvent.SEARCH_AUDIO_VISUAL, "");
            }else{//问答
                EventTracker.onEvent("z06_07_05clickSearchingQandA");
                StatisticsManager.getInstance().addEvent(StatisticsEvent.SEARCH_QUESTION_ANSWER, "");
            }
            // With three pages and a limit of three, no page is dropped while another tab is
            // shown, whichever tab that is.
            viewPager.setOffscreenPageLimit(fragments.size());
            layoutStartSearch.setVisibility(View.GONE);
            layoutResultSearch.setVisibility(View.VISIBLE);
            // Saving comes last, after the result layout is visible; saveKeywordInfo may in turn
            // refresh the keyword list behind it.
            saveKeywordInfo(searchKey);
        } else {
            // Empty input leaves both layouts as they were and only shows the hint text as a
            // toast.
            toastor.showToastById(R.string.search_edit_hint);
        }
    }


    /**
     * 保存最近搜索关键词
     */
    private void saveKeywordInfo(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (mKeywoedsData == null) {
                mKeywoedsData = new KeywordsData();
            }
            if (mKeywoedsData.getKeywords() == null) {
                mKeywoedsData.setKeywords(new ArrayList<KeywordsInfo>());
            }
            KeywordsInfo info = new KeywordsInfo();
            info.setKeyword(key);
            // Only the first five entries are compared, ignoring case: with [a, b, c, d, e] the
            // key "A" matches, so a repeated keyword is neither moved to the front nor saved
            // again.
            boolean has = false;
            ArrayList<KeywordsInfo> list = mKeywoedsData.getKeywords();
            for (int i = 0; i < list.size() && i < 5; i++) { // 去除重复
                String tmpkey = list.get(i).getKeyword();
                if (key.equalsIgnoreCase(tmpkey)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                // A new key goes to the front and the list is cut back to five: [a, b, c, d, e]
                // plus "f" becomes [f, a, b, c, d, e], and removing the last entry gives [f, a, b,
                // c, d]. Only then is the list saved and shown.
                list.add(0, info);
                if (list.size() > 5) {
                    list.remove(list.size() - 1);
                }
                parentingPresenter.saveSearchKeywords(mKeywoedsData);
                onSearchKeywords(); // 刷新
            }
        } catch (Exception e) {
            // Any exception, including one thrown while saving through the presenter, is printed
            // and dropped, so it never reaches showSearchResultView.
            e.printStackTrace();
        }

    }

    /**
     * 显示无搜索记录页面
     */
    private void showEmptyView() {
        // Hides the result layout as well, then sets the icon and text of the empty page.
        layoutEmptyPage.setVisibility(View.VISIBLE);
        layoutResultSearch.setVisibility(View.GONE);
        iconEmpty.setImageResource(R.drawable.ic_page_empty);
        msgEmpty.setText(R.string.no_search_record);
    }

    @OnClick({R.id.bar_back, R.id.ftv_search, R.id.view_search_clear})
    public void onClick(View view) {
        // All three ids reach this method through the listeners that the ViewBinder attaches.
        switch (view.getId()) {
            case R.id.bar_back://返回
                onBackPressed();
                break;
            case R.id.ftv_search://搜索
                String contentStr = viewEditKeywords.getText().toString().trim();
                showSearchResultView(contentStr);
                break;
            case R.id.view_search_clear://清空
                // setText("") also fires the text watcher, which for empty text already runs
                // clearInput before the call on the next line.
                viewEditKeywords.setText("");
                clearInput();
                break;
        }
    }

    private void clearInput() {
        // Reloads the recent keywords in the background, swaps back to the start layout and moves
        // the pager to the first tab, so the next search opens on that tab.
        loadKeywords();
        layoutStartSearch.setVisibility(View.VISIBLE);
        layoutResultSearch.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
    }

    /**
     * 显示关键词列表
     */
    private void onSearchKeywords() {

        // The adapter only gets new rows when the list has entries; with a null or empty list it
        // keeps what it held and showEmptyView runs instead.
        if (mKeywoedsData != null) {
            ArrayList<KeywordsInfo> list = mKeywoedsData.getKeywords();
            if (list != null && !list.isEmpty()) {
                searchKeywordAdapter.setData(list);
                layoutEmptyPage.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }

    }
}
