/*
 * Searches an address book passed in through the launching intent and opens a profile or chat for
 * the chosen entry. Submitting a keyword runs search(), which filters each role's members by
 * substring, full pinyin or pinyin initials. showSearchResult() then shows the filtered roles in a
 * freshly built expandable list with every group opened. When the search field first gains focus,
 * a recycler view overlay lists up to five recent keywords from listSearHistory, newest first;
 * that list is loaded lazily from the parameter cache and written back after each submitted
 * search. Tapping a child entry branches on the role's category and the member's type to open a
 * teacher page, a family page or one of several chats, loading or joining the group asynchronously
 * when it is not yet available.
 */
package com.bridarex.addressbook.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.addressbook.adapter.AddressBookAdapter;
import com.bridarex.addressbook.adapter.SearchAdapter;
import com.bridarex.addressbook.bean.HistoryItemBean;
import com.bridarex.addressbook.bean.HistoryTitleItemBean;
import com.bridarex.addressbook.bean.MemberBean;
import com.bridarex.addressbook.bean.RoleBean;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.PinyinUtil;
import com.bridarex.utils.SoftInputUtil;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Implements View.OnClickListener so that onClick can handle the back, clear and search views
 * wired up in initView.
 */
public class SearchAddressBookActivity extends BaseParentActivity implements View.OnClickListener {
    private EditText etSearch;
    private TextView rtvSearch;
    // 清空关键词的控件
    private ImageView ivClear;
    // 返回的控件
    private ImageView icSearchBack;
    private RecyclerView rv;
    private ExpandableListView mExlSource;
    private LinearLayout llEmpty;
    private AddressBookAdapter mAdapter;
    /**
     * Keyword of the latest search; searchResult sets it before showSearchResult hands it to the
     * new adapter through setSearchkey.
     */
    private String strSeacher;
    /**
     * Full, unfiltered roles taken from the intent extra; search() only iterates over it and
     * builds new lists for its results.
     */
    private ArrayList<RoleBean> roleBeanArrayList = new ArrayList<RoleBean>();
    private ArrayList<RoleBean> searchRoleBeanArrayList = new ArrayList<RoleBean>();
    private SearchAdapter adapter;
    /**
     * Gates the history overlay. It is set when the field gains focus or a search is submitted,
     * and cleared only by the clear button, so refocusing after a search does not reopen the
     * history list.
     */
    private boolean isSearching = false;
    /**
     * Caps both the number of stored keywords and the number of history rows shown.
     */
    private static final int MAX_HISTORY_COUNT = 5;
    private String schoolid;
    private String studentid;
    private String userid;
    /**
     * Recent keywords, newest first and without duplicates as kept by cacheSearchKeyWord; null
     * until first read from the cache or first saved.
     */
    private List<String> listSearHistory;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_address_book;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        mExlSource = (ExpandableListView) v.findViewById(R.id.select_class_exlv_class);
        // Passing null removes the default expand arrow from the group rows.
        mExlSource.setGroupIndicator(null);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManagerWrap(SearchAddressBookActivity.this));
        adapter = new SearchAdapter();
        etSearch = (EditText) v.findViewById(R.id.et_search);
        // 初始化搜索栏
        icSearchBack = (ImageView) v.findViewById(R.id.ic_search_back);
        icSearchBack.setOnClickListener(this);
        ivClear = (ImageView) v.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        rtvSearch = (TextView) v.findViewById(R.id.rtv_search);
        rtvSearch.setOnClickListener(this);
        // Precondition: the launching intent must carry extras with this key; a null getExtras()
        // would throw here, before the try block starts.
        roleBeanArrayList = getIntent().getExtras().getParcelableArrayList("roleBeanArrayList");
        try {
            mExlSource.setDivider(null);
            mExlSource.setChildDivider(null);
            // Returns true so the list's own group-click handling is skipped, and toggles the
            // group itself without animation.
            mExlSource.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                    return true;
                }
            });
            etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // b is the new focus state, so history is only considered when focus is gained
                    // and no search has started since the last clear.
                    if (b && !isSearching) {
                        isSearching = true;
                        List<IMultiItemBean> searchHistoryList = getSearchHistoryList();
                        // With no stored keywords the overlay is hidden entirely rather than
                        // showing an empty list.
                        if (!CollectionUtils.isEmpty(searchHistoryList)) {
                            rv.setVisibility(View.VISIBLE);
                            showSearchHistoryList(searchHistoryList);
                        } else {
                            rv.setVisibility(View.GONE);
                        }
                    }
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear icon is only shown while the field has focus; nothing here hides
                    // it when the text becomes empty, only the clear button does.
                    if (etSearch.hasFocus()) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any other action returns false so the editor keeps its default handling. An
                    // empty query still consumes the search key, but only sets isSearching.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        isSearching = true;
                        if (!etSearch.getText().toString().isEmpty()) {
                            SoftInputUtil.hideSoftInputFromEditText(getActivity(), etSearch);
                            // Hiding the history overlay before searching keeps it from covering
                            // the result list.
                            rv.setVisibility(View.GONE);
                            searchResult(etSearch.getText().toString());
                            cacheSearchKeyWord(etSearch.getText().toString());
                        }
                        return true;
                    }
                    return false;
                }
            });

            adapter.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
                @Override
                public void onItemClick(BaseViewHolder baseViewHolder, Object o, View view, int i) {
                    try {
                        if (null == o) {
                            return;
                        }
                        // The cast relies on every adapter item being an IMultiItemBean, which
                        // holds for the rows built by getSearchHistoryList.
                        IMultiItemBean multiItemBean = (IMultiItemBean) o;
                        // 8: 搜索历史条目
                        if (8 == multiItemBean.getViewType()) {
                            SoftInputUtil.hideSoftInputFromEditText(getActivity(), etSearch);
                            HistoryItemBean historyItemBean = (HistoryItemBean) multiItemBean;
                            rv.setVisibility(View.GONE);
                            etSearch.setText(historyItemBean.getKeyWord());
                            // cacheSearchKeyWord is not called here, so picking a history entry
                            // leaves the stored order unchanged.
                            searchResult(historyItemBean.getKeyWord());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the single shared SearchAdapter on each call, so the recycler view has an adapter
     * only after history has been shown once.
     */
    private void showSearchHistoryList(List<IMultiItemBean> list) {
        try {
            rv.setBackgroundColor(Color.WHITE);
            rv.setAdapter(adapter);
            adapter.setData(list);
            adapter.loadMoreEnd(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Reads the school, current baby and user through UserManager; initData has no try block,
        // so a null from any of these getters would throw here.
        schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();
        studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        userid = UserManager.getInstance().getUserInfo().getUserid();
        mExlSource.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    // mAdapter is the adapter built by the latest showSearchResult, so these
                    // positions index the filtered results, not the full address book.
                    RoleBean roleBean = mAdapter.getGroup(groupPosition);
                    MemberBean member = mAdapter.getChild(groupPosition, childPosition);
                    // Category 2 opens the teacher page with the member's user id and type, plus
                    // the current school id.
                    if (roleBean.getCategory() == 2) {
                        IntentBuilder.createFromActivity(SearchAddressBookActivity.this, TeacherActivity.class)
                                .putString("userId", member.getUserid())
                                .putString("userType", member.getUsertype())
                                .putString("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid())
                                .start();
                    } else if (roleBean.getCategory() == 3) {
                        // The comparison ignores case. A match with the logged-in user opens that
                        // user's own family page; any other member opens a family page for that
                        // member with type "1".
                        if (member.getUserid().equalsIgnoreCase(UserManager.getInstance().getUserInfo().getUserid())) {
                            IntentBuilder.createFromActivity(SearchAddressBookActivity.this, SelfFamilyDetailsActivity.class)
                                    .start();
                        } else {
                            IntentBuilder.createFromActivity(SearchAddressBookActivity.this, UserFamilyDetailsActivity.class)
                                    .putString("userId", member.getUserid())
                                    .putString("type", "1")
                                    .start();
                        }
                    } else if (roleBean.getCategory() == 1) {
                        // Member type 0 chats about the current baby and type 1 opens the class
                        // group. Types 2 and 3 look up a group by id and do nothing when
                        // GroupManager has no such group.
                        if (member.getMemberType() == 0) {
                            goChatActivity();
                        } else if (member.getMemberType() == 1) {
                            startClassChat(member);
                        } else if (member.getMemberType() == 2) {
                            GroupBean groupBean = GroupManager.getInstance().findByGroupId(member.getGroupid());
                            if (null != groupBean) {
                                ChatLauncher.startGroupChat(getActivity(), groupBean, member.getUsername());
                            }
                        } else if (member.getMemberType() == 3) {
                            GroupBean groupBean = GroupManager.getInstance().findByGroupId(member.getGroupid());
                            if (null != groupBean) {
                                ChatLauncher.startParentGroupChat(getActivity(), groupBean, member.getUsername());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Returns false, leaving the child click unconsumed after whichever page or chat
                // was started.
                return false;
            }
        });
    }

    /**
     * 对当前宝宝发起聊天
     */
    private void goChatActivity() {
        try {
            // Demo type "2" shows a toast and stops. If reading the school info throws, the
            // exception is only logged and the chat still proceeds.
            if ("2".equalsIgnoreCase(UserManager.getInstance().getSchoolInfo().getDemotype())) {
                ToastUtils.showToast(getActivity(), "如需使用该功能, 请联系宝宝在读的老师, 将您添加到星河校园中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            goChatBabyActivity(UserManager.getInstance().getCurrentBaby());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goChatBabyActivity(final BabyInfo studentInfo) {
        try {
            // Needs the IM layer initialised and a current baby; otherwise only the
            // home_error_rong message is shown.
            if (ImManager.getInstance().isIMInited(true) && null != studentInfo) {
                final GroupBean groupBean = GroupManager.getInstance().getStudentGroup();
                // With no cached student group, a progress dialog is shown and the group is loaded
                // asynchronously. Both callbacks hide the dialog on the UI thread before launching
                // the chat or showing the error.
                if (groupBean == null) {
                    showProgressDialog();
                    GroupManager.getInstance().loadClassOrStudentGroup(true, new MainThreadValueCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onGroupReady((GroupBean) o);
                        }

                        @Override
                        public void onError(int code, final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    ToastUtils.showGlobalToast(message);
                                }
                            });

                        }

                        // A helper called from onSuccess, not a callback override; the cast in
                        // onSuccess assumes the loaded value is a GroupBean.
                        public void onGroupReady(final GroupBean group) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    ChatLauncher.startChatWithBabyName(SearchAddressBookActivity.this, group, studentInfo.getNickNameOrTrueName(), studentInfo.getStudentid());
                                }
                            });

                        }
                    });


                } else {
                    ChatLauncher.startChatWithBabyName(this, groupBean, studentInfo.getNickNameOrTrueName(), studentInfo.getStudentid());
                }

            } else {
                ToastUtils.showGlobalToastById(R.string.home_error_rong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 班级群聊
     */
    private void startClassChat(final MemberBean member) {
        // A null member is ignored silently. The IM check comes before any join or group lookup.
        if (null == member) {
            return;
        }

        if (!ImManager.getInstance().isIMInited(true)) {
            ToastUtils.showGlobalToastById(R.string.home_error_rong);
            return;
        }
        try {
            // For a member that has not joined, this joins first, marks the member as joined, then
            // calls startClassChat again, which takes the else branch. On error the dialog is
            // hidden and the message is toasted, with no retry.
            if (!member.isJoined()) {//未加入同班聊天
                showProgressDialog();
                ClassGroupManager.getInstance().joinGroupByMember(member, new DataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        onJoinSuccess((String) o);
                    }

                    public void onJoinSuccess(String s) {
                        hideProgressDialog();
                        member.setJoined(true);
                        startClassChat(member);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        ToastUtils.showToast(getActivity(), msg);
                    }
                });
            } else {
                // Follows the same lazy-loading pattern as goChatBabyActivity, but with false and
                // the class group, posting back through ChatUtils.runOnMainThread.
                GroupBean groupBean = GroupManager.getInstance().getClassGroup();
                if (groupBean == null) {
                    showProgressDialog();
                    GroupManager.getInstance().loadClassOrStudentGroup(false, new MainThreadValueCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onGroupReady((GroupBean) o);
                        }

                        @Override
                        public void onError(int code, final String message) {
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    hideProgressDialog();
                                    ToastUtils.showGlobalToast(message);
                                }
                            });

                        }

                        public void onGroupReady(final GroupBean group) {
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    hideProgressDialog();
                                    ChatLauncher.startClassGroupChat(SearchAddressBookActivity.this, group, member.getUsername());
                                }
                            });

                        }
                    });

                } else {
                    ChatLauncher.startClassGroupChat(this, groupBean, member.getUsername());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ic_search_back:
                    finish();
                    break;
                case R.id.iv_clear:
                    // Resetting isSearching lets the next focus gain show history again. The focus
                    // listener fires only on a change, so a field that is already focused shows
                    // history only after it loses and regains focus.
                    isSearching = false;
                    etSearch.getText().clear();
                    ivClear.setVisibility(View.GONE);
                    break;
                case R.id.rtv_search:
                    // Mirrors the keyboard search action: empty text is ignored; otherwise the
                    // keyboard and history are hidden, the search runs, and the keyword is
                    // recorded.
                    if (!etSearch.getText().toString().isEmpty()) {
                        SoftInputUtil.hideSoftInputFromEditText(getActivity(), etSearch);
                        rv.setVisibility(View.GONE);
                        searchResult(etSearch.getText().toString());
                        cacheSearchKeyWord(etSearch.getText().toString());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * strSeacher must be set before showSearchResult, which passes it to the new adapter.
     */
    private void searchResult(String keyword) {
        strSeacher = keyword;
        showSearchResult(search(strSeacher));
    }

    private void showSearchResult(ArrayList<RoleBean> roleBeanArrayList) {
        try {
            // A new adapter is built for every search instead of updating the old one, so the
            // previous expansion state is discarded.
            mAdapter = new AddressBookAdapter(this, roleBeanArrayList);
            mAdapter.setSearchkey(strSeacher);
            mExlSource.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // A null or empty result shows the empty view; the list still gets an adapter, which
            // then has no groups.
            if (roleBeanArrayList == null || roleBeanArrayList.isEmpty()) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
                // Read right after setAdapter, while every group is still collapsed, so it equals
                // the number of roles in the result.
                int groupCount = mExlSource.getCount();
                if (groupCount > 0) { // 展开所有父节点
                    for (int i = 0; i < groupCount; i++) {
                        mExlSource.expandGroup(i, false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns one new RoleBean per source role that has at least one match, keeping the source
     * category, role order and member order. An empty key returns an empty list. An exception
     * mid-loop is logged, and the roles collected so far are returned.
     */
    public ArrayList<RoleBean> search(String key) {
        ArrayList<RoleBean> mSearchResult = new ArrayList<>();
        ArrayList<MemberBean> searchRoles = new ArrayList<>();
        RoleBean searchRole = new RoleBean();
        int category;
        if (TextUtils.isEmpty(key)) {
            return mSearchResult;
        }
        try {
            for (RoleBean role : roleBeanArrayList) {
                if (null != role) {
                    searchRoles = new ArrayList<MemberBean>();
                    category = role.getCategory();
                    ArrayList<MemberBean> members = role.getRoleBeanArrayList();
                    for (int i = 0; (null != members) && (i < members.size()); i++) {
                        MemberBean member = members.get(i);
                        // The text matched is the address_book_role_name format filled with the
                        // username and job name, so a keyword can hit either one.
                        String strSearch = getResources().getString(R.string.address_book_role_name);
                        String username = String.format(strSearch, member.getUsername(), member.getJobname());
                        if (null == member || TextUtils.isEmpty(username)) {
                            continue;
                        }
                        // Each member is added at most once: the direct substring match is tried
                        // first, then full pinyin, then initials, each only when the previous one
                        // fails.
                        if (username.contains(key)) {
                            searchRoles.add(member);
                        } else {
                            //非汉字, 匹配拼音全拼或首字母
                            if (!key.matches("[\u4E00-\u9FA5]")) {
                                String pinyin = PinyinUtil.toFullPinyin(username);
                                String initial = PinyinUtil.toPinyinInitials(username);
                                if (pinyin.contains(key)) {
                                    searchRoles.add(member);
                                } else if (initial.contains(key)) {
                                    searchRoles.add(member);
                                }
                            }
                        }
                    }
                    // Roles without hits are left out, so an empty result means no member matched
                    // in any role.
                    if (!searchRoles.isEmpty()) {
                        searchRole = new RoleBean(category, searchRoles);
                        mSearchResult.add(searchRole);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSearchResult;
    }

    /**
     * Builds the display rows: at most MAX_HISTORY_COUNT HistoryItemBean rows, with a title row
     * prepended only when there is at least one, so the result has either 0 or 2 to 6 items. The
     * cache is read once; after that the in-memory list, kept current by cacheSearchKeyWord, is
     * used.
     */
    protected List<IMultiItemBean> getSearchHistoryList() {
        List<IMultiItemBean> list = new ArrayList<>();
        try {
            if (null == listSearHistory) {
                listSearHistory = AppParams.getInstance().getParamsCache().getList("search_history_addressbook", String.class);
            }
            if (null != listSearHistory) {
                for (String key : listSearHistory) {
                    if (list.size() < MAX_HISTORY_COUNT) {
                        // indexOf plus one gives a 1-based position. Because cacheSearchKeyWord
                        // keeps keywords unique, indexOf finds this entry's own position.
                        list.add(new HistoryItemBean(key, listSearHistory.indexOf(key) + 1));
                    }
                }
            }

            if (!list.isEmpty()) {
                list.add(0, new HistoryTitleItemBean());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Moves or adds the keyword to the front and trims to five. Example: with [a,b,c,d,e], saving
     * "c" gives [a,b,d,e] then [c,a,b,d,e]; saving "f" gives [f,a,b,c,d,e], and removing index 5
     * leaves [f,a,b,c,d].
     */
    private void cacheSearchKeyWord(String keyWord) {
        try {
            if (null == listSearHistory) {
                listSearHistory = new ArrayList<>();
            }
            if (listSearHistory.contains(keyWord)) {
                listSearHistory.remove(keyWord);
            }
            listSearHistory.add(0, keyWord);
            if (listSearHistory.size() > MAX_HISTORY_COUNT) {
                // Removing a single element is enough, because each call adds one keyword after
                // removing any duplicate, so the size can exceed the cap by at most one.
                listSearHistory.remove(MAX_HISTORY_COUNT);
            }
            // Persists the whole list under the same key that getSearchHistoryList reads.
            AppParams.getInstance().getParamsCache().putList("search_history_addressbook", listSearHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
