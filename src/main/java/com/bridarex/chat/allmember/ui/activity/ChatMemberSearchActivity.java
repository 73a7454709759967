/*
 * Lets the user search chat members by name. Typing, the Enter key, the search button or a
 * SubSearchEvent all lead to searchClick, which saves the keyword through the presenter and
 * switches to the result fragment. The history and result fragments share one container and are
 * toggled with show/hide transactions. Clearing the text or opening the soft keyboard brings
 * history back. EventBus registration in initView is paired with unregistering in onDestroy.
 */
package com.bridarex.chat.allmember.ui.activity;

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
import com.bridarex.chat.allmember.presenter.ChatMemberSearchPresenter;
import com.bridarex.chat.allmember.ui.fragment.ChatMemberHistoryFragment;
import com.bridarex.chat.allmember.ui.fragment.ChatMemberResultFragment;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.event.SubSearchEvent;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMemberSearchActivity extends BaseParentActivity<ChatMemberSearchPresenter> {

    @Bind(R.id.search_edit)
    public EditText searchEdit;


    @Bind(R.id.iv_search_clear)
    public ImageView searchClearImg;


    //搜索结果展示Fragment
    private ChatMemberResultFragment resultFragment;
    /**
     * Created or restored in initFragment; the show/hide methods assume both fragments and
     * fragmentManager are set.
     */
    private ChatMemberHistoryFragment findSearchFragment;
    //Fragment管理器
    private FragmentManager fragmentManager;

    /**
     *跳转方法
     */
    public static void start(Context mContext, String targetId, String babyId, GroupBean groupBean)
    {
        try
        {
            // targetId is stored under two keys, "targetId" and "GroupId", so readers of either
            // key get the same value.
            Intent intent = new Intent(mContext,ChatMemberSearchActivity.class);
            intent.putExtra("targetId",targetId);
            intent.putExtra("GroupId",targetId);
            intent.putExtra("BabyId",babyId);
            intent.putExtra("arg1",groupBean);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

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
    protected ChatMemberSearchPresenter initPresenter() {
        // The presenter reads its arguments from the launching intent built by start.
        return new ChatMemberSearchPresenter(getIntent());
    }

    @Override
    public void initView(View container,@Nullable Bundle savedInstanceState) {

        super.initView(container,savedInstanceState);

        // Registration lets onSearchEvent receive SubSearchEvent posts, such as taps on history
        // entries.
        EventBus.getDefault().register(this);

        try {
            // The fragments are set up before the listeners, because the text and keyboard
            // listeners show and hide them.
            initFragment();
            initSearchListener();
        }catch (Exception e)
        {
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
                // Emptying the field, by typing or with the clear icon, returns to history and
                // hides the clear icon.
                if (TextUtils.isEmpty(s.toString()))
                {
                    showFindSearchFragment();
                    searchClearImg.setVisibility(View.GONE);
                }else
                {

                    searchClearImg.setVisibility(View.VISIBLE);

                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP triggers the search, so one Enter press runs it once rather than
                // on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // 执行搜索
                    String searchKey = searchEdit.getText().toString().trim();

                    searchClick(searchKey);
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // default Enter handling.
                return false;
            }
        });

        InputMethodUtils.registerKeyboardListener(this, new InputMethodUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible) {
                // When the keyboard opens, history is shown.
                if (visible)
                {
                    showFindSearchFragment();
                }else
                {
                    // When the keyboard closes with text present, results are shown again via a
                    // null key, which swaps fragments without running a new search.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString()))
                    {
                        showSearchResult(null);
                    }
                }
            }
        });
    }


    @OnClick(R.id.search_layout)
    public void searchLayoutClick(){
        // A tap on the search area puts the cursor at the end of the current text.
        InputMethodUtils.moveCursorToEnd(searchEdit);
    }



    private void initFragment()
    {
        //获取FragmentManager
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold both fragments under these tags,
        // and reusing them avoids adding duplicates.
        resultFragment=(ChatMemberResultFragment)fragmentManager.findFragmentByTag("resultFragment");
        findSearchFragment=(ChatMemberHistoryFragment)fragmentManager.findFragmentByTag("findSearchFragment");
        // Fragment creation is skipped only when both tagged fragments are found.
        if (resultFragment!=null&&findSearchFragment!=null)
        {
            return;
        }
        //创建Fragment对象
        findSearchFragment=new ChatMemberHistoryFragment();

        resultFragment=new ChatMemberResultFragment();
        //开启Fragment事务
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // History is added after results to the same container, and results start hidden so
        // only history is visible until the first show/hide transaction runs.
        transaction.add(R.id.search_layout,resultFragment,"resultFragment");
        transaction.add(R.id.search_layout,findSearchFragment,"findSearchFragment");
        transaction.hide(resultFragment);
        //提交事务
        transaction.commitAllowingStateLoss();
    }


    /**
     * 显示发现搜索页
     */
    public void showFindSearchFragment()
    {
        // fragmentManager is null until initFragment runs, and then this call does nothing.
        if(fragmentManager!=null)
        {
            // Logs whether history was hidden before it is shown.
            LogUtil.info("FindSearchActivity",findSearchFragment.isHidden()+"");
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            transaction.show(findSearchFragment);
            transaction.hide(resultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(){
        finish();
    }


    @OnClick({R.id.iv_search_clear,R.id.search_view})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_search_clear:
                // Setting empty text triggers afterTextChanged, which shows history and hides the
                // clear icon.
                searchEdit.setText("");
                break;
            case R.id.search_view:
                // Like the Enter key, the search button passes the trimmed text, so
                // spaces-only input is rejected.
                searchClick(searchEdit.getText().toString().trim());
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SubSearchEvent event) {
        try {
            if (event!=null)
            {
                // The field is filled first and the cursor moved to the end, then the event's text
                // is searched as given, without trimming.
                searchEdit.setText(event.getSearchContent());
                searchEdit.setSelection(event.getSearchContent().length());

                searchClick(event.getSearchContent());

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null key only shows a prompt. Otherwise the key goes to the presenter's saveSearchHistory
     * first and then to the result fragment.
     */
    public void searchClick(String searchKey)
    {
        try {
            if (TextUtils.isEmpty(searchKey))
            {
                // The prompt asks the user to enter search text.
                ToastUtils.showGlobalToast("请输入搜索内容");
            }else {

                // The keyword is saved to history before results are shown. For example, typing
                // "Li" and pressing Enter saves "Li", shows the results and calls
                // searchAction("Li").
                getPresenter().saveSearchHistory(searchKey);

                showSearchResult(searchKey);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showSearchResult(String searchKey)
    {
        try {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden first so the results are not covered.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            //显示结果界面
            if (fragmentManager!=null)
            {
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.show(resultFragment);
                transaction.hide(findSearchFragment);
                transaction.commitAllowingStateLoss();
                // A null or empty key only switches fragments; the result list keeps its last
                // contents.
                if (!TextUtils.isEmpty(searchKey))
                {
                    resultFragment.searchAction(searchKey);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
