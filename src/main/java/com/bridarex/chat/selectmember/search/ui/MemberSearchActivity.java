/*
 * Member search screen. One container holds a keyword history fragment and a result fragment, and
 * the activity switches which one is shown. Typing, the soft keyboard, the Enter key, the search
 * button and history taps, which arrive over EventBus as SubSearchEvent, all lead to searchClick
 * or to one of the two show methods. searchClick rejects empty input with a toast; otherwise it
 * saves the keyword through the presenter and shows results, and showSearchResult hides the
 * keyboard, switches fragments and asks the result fragment to search.
 */
package com.bridarex.chat.selectmember.search.ui;

import android.content.Context;
import android.content.Intent;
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

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.selectmember.search.presenter.MemberSearchPresenter;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.event.SubSearchEvent;
import com.quatevex.common.utils.InputMethodUtils;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberSearchActivity extends BaseParentActivity<MemberSearchPresenter> {

    /**
     * The member list travels through the app parameter cache under "im_member_search", not the
     * Intent, which carries no extras; any exception while storing or launching is printed and
     * swallowed.
     */
    public static void start(Context context, List<Member> memberList) {
        try {

            AppParams.getInstance().getParamsCache().put("im_member_search", memberList);
            context.startActivity(new Intent(context, MemberSearchActivity.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Bind(R.id.search_edit)
    public EditText searchEdit;

    @Bind(R.id.iv_search_clear)
    public ImageView searchClearImg;

    /**
     * Both fragments share the R.id.search_layout container, and the show methods keep one visible
     * and the other hidden.
     */
    private MemberSearchHistoryFragment findSearchFragment;
    private MemberSearchResultFragment resultFragment;

    /**
     * Null until initFragment runs; the show methods check it, so calls made before then do
     * nothing.
     */
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_find_search;
    }

    @Override
    public int getCustomToolBarLayoutResId() {

        return R.layout.layout_search_chat_member;
    }

    @Override
    public boolean enabledImmersion() {

        return false;
    }

    @Override
    protected MemberSearchPresenter initPresenter() {

        // Built from the launching Intent; the history fragment builds its own separate presenter
        // from the same Intent.
        return new MemberSearchPresenter(getIntent());
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Paired with the unregister in onDestroy; history taps arrive here as a SubSearchEvent.
        EventBus.getDefault().register(this);

        try {

            // initFragment must run before the listeners, because the text and keyboard callbacks
            // switch between the fragments it creates.
            initFragment();
            initSearchListener();

        } catch (Exception e) {
            e.printStackTrace();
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

                // Emptying the box, by typing or through the clear icon, brings history back and
                // hides the clear icon; any text shows the icon but starts no search.
                if (TextUtils.isEmpty(s.toString())) {
                    showFindSearchFragment();
                    searchClearImg.setVisibility(android.view.View.GONE);
                } else {
                    searchClearImg.setVisibility(android.view.View.VISIBLE);
                }

            }
        });

        searchEdit.setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {

                // Acting only on the key-up of Enter makes one press search once; returning false
                // leaves the key for the EditText to handle as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    // Trimmed, so input of only spaces counts as empty in searchClick.
                    String key = searchEdit.getText().toString().trim();
                    searchClick(key);

                }

                return false;
            }
        });

        InputMethodUtils.registerKeyboardListener(this, new InputMethodUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int height, boolean show) {

                // Showing the keyboard switches back to history; hiding it with text present shows
                // results without a new search, since a null keyword skips searchAction.
                if (show) {

                    //弹出键盘搜索框得到焦点
                    showFindSearchFragment();

                } else {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        showSearchResult(null);
                    }
                }

            }
        });
    }

    @OnClick(R.id.search_layout)
    public void searchLayoutClick() {
        // Tapping the container area moves the cursor to the end of the search text.
        ViewUtils.moveCursorToEnd(searchEdit);
    }

    /**
     * The results fragment is added first and history second, so history sits on top in the same
     * container. Results start hidden, so only history is visible.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores both tagged fragments, and reusing them
        // avoids adding a second pair to the container.
        findSearchFragment = (MemberSearchHistoryFragment) fragmentManager.findFragmentByTag("findSearchFragment");
        resultFragment = (MemberSearchResultFragment) fragmentManager.findFragmentByTag("resultFragment");
        if (findSearchFragment != null && resultFragment != null) {
            return;
        }

        findSearchFragment = new MemberSearchHistoryFragment();
        resultFragment = new MemberSearchResultFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.search_layout, resultFragment, "resultFragment");
        transaction.add(R.id.search_layout, findSearchFragment, "findSearchFragment");
        transaction.hide(resultFragment);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that it may not survive a restore.
        transaction.commitAllowingStateLoss();

    }

    public void showFindSearchFragment() {
        if (fragmentManager != null) {
            LogUtil.info("FindSearchActivity", "" + findSearchFragment.isHidden());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Showing history and hiding results in one transaction keeps exactly one of them
            // visible.
            transaction.show(findSearchFragment);
            transaction.hide(resultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.iv_search_clear, R.id.search_view})
    public void onClick(android.view.View view) {
        switch (view.getId()) {

            case R.id.iv_search_clear:
                // Setting empty text triggers afterTextChanged, which shows history and hides this
                // icon.
                searchEdit.setText("");
                break;
            case R.id.search_view:
                // The same trimmed check as the Enter key, so the button and Enter behave alike.
                searchClick(searchEdit.getText().toString().trim());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this, the default EventBus would keep a reference to the destroyed activity and
        // go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. It fills the box with the tapped keyword,
     * puts the cursor at the end and searches, which also moves that keyword to the front of the
     * saved history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SubSearchEvent event) {

        if (event != null) {

            try {

                searchEdit.setText(event.getSearchContent());
                // A null search content throws at length(), and the catch then skips the search.
                searchEdit.setSelection(event.getSearchContent().length());

                searchClick(event.getSearchContent());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Example: "   " from Enter or the button arrives trimmed as "" and only shows the toast; a
     * history keyword goes straight through.
     */
    public void searchClick(String keyword) {

        try {

            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showGlobalToast("请输入搜索内容");
            } else {
                // Every accepted search is saved, including repeats, which move to the front of
                // history.
                getPresenter().saveSearchHistory(keyword);
                showSearchResult(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * keyword may be null; then only the keyboard is hidden and the fragments are switched, and
     * searchAction is not called.
     */
    public void showSearchResult(String keyword) {

        try {

            //隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hiding the keyboard fires the keyboard listener, which with text present calls
            // showSearchResult(null) and repeats the same switch without searching.
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(resultFragment);
                transaction.hide(findSearchFragment);
                transaction.commitAllowingStateLoss();
                // Switching first makes the result fragment visible before it searches.
                if (!TextUtils.isEmpty(keyword)) {
                    resultFragment.searchAction(keyword);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
