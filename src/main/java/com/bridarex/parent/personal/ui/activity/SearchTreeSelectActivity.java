/*
 * Lets the user pick nodes from a dictionary tree for one TeacherInfoBean field. initView reads
 * the extras and wires the listeners, initData asks the presenter for the tree, and updateTreeData
 * fills mList and preselects codes from the bean. The search box swaps the tree for name matches
 * while the text is not blank. On confirm, operate type 101 returns the selected names and codes
 * at once, while 102 first saves the codes through the presenter and returns them from
 * updateTeacherInfoSucc.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.presenter.SearchTreeSelectPresenter;
import com.bridarex.parent.personal.contract.SearchTreeSelectConstract;
import com.bridarex.parent.personal.ui.adapter.SearchTreeSelectAdapter;
import com.bridarex.parent.utils.SearchTreeUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 搜素树 形结构选择  activity
 */
public class SearchTreeSelectActivity extends BaseParentActivity<SearchTreeSelectPresenter> implements SearchTreeSelectConstract.View {

    public static final String KEY_TEACHER_INFO = "teacher_info";
    public static final String KEY_OPEN_TYPE = "open_type";
    private SearchTreeSelectAdapter adapter;
    /**
     * mList is the full tree that preselection, clearing and the names and codes returned on
     * confirm all work on. searchList holds the matches shown while searching.
     */
    private List<SearchTreeSelectBean> mList=new ArrayList<>();

    private EditText etSearch;
    private RecyclerView recyclerView;

    private TeacherInfoBean teacherInfoBean;
    private boolean isSingleSelect;
    private List<SearchTreeSelectBean> searchList = new ArrayList<>();
    private String openType;
    private int operateType;
    private String selectValue;
    private String selectValueCode;

    public static void startAc(Activity activity, int requestCode, TeacherInfoBean teacherInfoBean, String openType, int operateType) {
        Intent intent = new Intent(activity, SearchTreeSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TEACHER_INFO, teacherInfoBean);
        intent.putExtras(bundle);
        intent.putExtra(KEY_OPEN_TYPE, openType);
        intent.putExtra("operate_type", operateType);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_tree_select;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected SearchTreeSelectPresenter initPresenter() {
        return new SearchTreeSelectPresenter();
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        teacherInfoBean = (TeacherInfoBean) getIntent().getSerializableExtra(KEY_TEACHER_INFO);
        openType = getIntent().getStringExtra(KEY_OPEN_TYPE);
        // Single selection applies only when openType is exactly "radioTreePage". A null or any
        // other value gives multiple selection.
        isSingleSelect = "radioTreePage".equals(openType);
        operateType = getIntent().getIntExtra("operate_type", 0);
        // The title is the "select" string followed by the bean's name. The bean extra must be
        // present.
        setToolBarTitle(getResources().getString(R.string.tv_select) + teacherInfoBean.getName());
        setToolBarRightText(getString(R.string.tv_sure));
        etSearch = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchTreeSelectAdapter(this, 1, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchTreeSelectAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, SearchTreeSelectBean data) {
                // Only rows of view type 2 toggle on a row click. The old state is read before
                // clearing, so in single mode tapping a selected item deselects it and tapping
                // another item leaves just that one marked.
                if (adapter.getItemViewType(position) == 2) {
                    boolean isSelected = data.isSelected();
                    if (isSingleSelect) {
                        // 单选：取消所有选中
                        for (int i = 0; i < searchList.size(); i++) {
                            searchList.get(i).setSelected(false);
                        }
                        SearchTreeUtils.setAllSelected(mList, false);
                    }
                    data.setSelected(!isSelected);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClickSelect(View view, int position, SearchTreeSelectBean data) {
                // The check control toggles rows of any type. In single mode it clears the marks
                // in mList before toggling.
                boolean isSelected = data.isSelected();
                if (isSingleSelect) {
                    // 单选：取消所有选中
                    SearchTreeUtils.setAllSelected(mList, false);
                }
                data.setSelected(!isSelected);
                adapter.notifyDataSetChanged();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String keyword = charSequence.toString();
                // Any text that StringUtils2 does not treat as blank replaces the view with the
                // name matches. Blank text puts the full tree back.
                if (!StringUtils2.isBlank(keyword)) {
                    searchList.clear();
                    searchList.addAll(SearchTreeUtils.searchByName(mList, keyword));
                    adapter.setList(searchList);
                } else {
                    adapter.setTreeList(mList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        List<String> dataList = new ArrayList<String>();
        // The tree is requested for the bean's single dictionary key, wrapped in a JSON array,
        // together with the bean's type.
        dataList.add(teacherInfoBean.getDictDataKey());
        JSONArray jsonArray = new JSONArray(dataList);
        getPresenter().getTreeData(jsonArray, teacherInfoBean.getType());
    }


    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType type) {
        super.onClickToolBarView(view, type);
        if (type.equals(ToolBarView.ViewType.RIGHT_TEXT)) {
            // Code 101 returns the selection without saving, and 102 saves it first. Any other
            // operate type makes the confirm button do nothing here.
            switch (operateType) {
                case 101:
                    // Names and codes are read from the full tree, so selections made while the
                    // search results are showing count only if they are in mList.
                    selectValue = SearchTreeUtils.getSelectedNames(mList);
                    selectValueCode = SearchTreeUtils.getSelectedCodes(mList);
                    final Intent i = new Intent();
                    i.putExtra("value", selectValue);
                    i.putExtra("value_code", selectValueCode);
                    setResult(RESULT_OK, i);
                    finish();
                    break;
                case 102:
                    selectValue = SearchTreeUtils.getSelectedNames(mList);
                    selectValueCode = SearchTreeUtils.getSelectedCodes(mList);
                    getPresenter().updateTeacherInfo(teacherInfoBean.getKey(), "update", teacherInfoBean, selectValueCode);
                    break;
            }
        }
    }


    @Override
    public void updateTreeData(List<SearchTreeSelectBean> list) {
        try {
            // Each call appends to mList. Any exception during setup is caught and only printed.
            mList.addAll(list);
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    // All flags are reset first, so only the codes applied below end up selected.
                    mList.get(i).setSelected(false);
                }

                List<String> values = null;
                // A saved value that is not blank takes priority, and otherwise the bean's
                // defaults are preselected.
                if (!StringUtils2.isBlank(teacherInfoBean.getValue())) {
                    values = teacherInfoBean.getValues();
                } else {
                    values = teacherInfoBean.getDefaultValues();
                }

                if (values != null && values.size() != 0) {
                    for (int i = 0; i < values.size(); i++) {
                        SearchTreeUtils.selectByCode(mList, values.get(i));
                    }
                }
                adapter.setTreeList(mList);
                recyclerView.scrollToPosition(SearchTreeUtils.countNodesBeforeSelected(mList));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTeacherInfoSucc(String key) {
        showToast(getResources().getString(R.string.tv_modify_succ));
        Intent i = new Intent();
        i.putExtra("value", selectValue);
        i.putExtra("value_code", selectValueCode);
        setResult(RESULT_OK, i);
        finish();
    }
}
