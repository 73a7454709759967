/*
 * Lets the user pick dictionary items for one TeacherInfoBean field, with a search box that
 * filters them. initView reads the bean and operate_type from the host activity's intent and
 * treats only type "radioListPage" as single select. initData asks the presenter for the items of
 * the bean's dict key, and updateSelectList stores them in the full list and has the presenter
 * mark the current or default values. Tapping the right toolbar text joins the selected
 * descriptions and codes. With operate_type 101 it returns them as the activity result; otherwise
 * it sends an update through the presenter and returns them from updateTeacherInfoSucc.
 */
package com.bridarex.parent.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.parent.personal.bean.DictItemBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SearchSelectConstract;
import com.bridarex.parent.personal.presenter.SearchSelectPresenter;
import com.bridarex.parent.personal.ui.adapter.SearchSelectAdapter;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchSelectFragmemt extends BaseParentListFragment<SearchSelectAdapter, SearchSelectPresenter> implements SearchSelectConstract.View {

    public static final String KEY_TEACHER_INFO = "teacher_info";

    private TeacherInfoBean teacherInfoBean;
    private String openType;
    private int operateType;
    private boolean isSingleSelect;
    private EditText etSearch;

    public static final String KEY_VALUE = "value";
    public static final String KEY_VALUE_CODE = "value_code";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_select;
    }

    @Override
    public SearchSelectAdapter initRecyclerAdapter() {
        return new SearchSelectAdapter();
    }

    @Override
    protected SearchSelectPresenter initPresenter() {
        return new SearchSelectPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledUsedLoadMore() {
        return false;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarRightText(getString(R.string.tv_sure));
        enabledRefreshOrLoadMore(false);
        // The host activity must pass the bean under KEY_TEACHER_INFO; without it the next line
        // throws NullPointerException.
        teacherInfoBean = (TeacherInfoBean) getActivity().getIntent().getSerializableExtra(KEY_TEACHER_INFO);
        openType = teacherInfoBean.getType();
        // A missing operate_type defaults to 0, which takes the server update path on confirm.
        operateType = getActivity().getIntent().getIntExtra("operate_type",0);
        // Every other type, such as checkboxListPage, allows several items to be selected at once.
        isSingleSelect = ("radioListPage").equals(openType);
        setToolBarTitle(getResources().getString(R.string.tv_select)+teacherInfoBean.getName());
        etSearch = (EditText) view.findViewById(R.id.et_search);
        getAdapter().setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object item, View view, int position) {
                if (item != null ){
                    DictItemBean dictItemBean = (DictItemBean) item;
                    // Single select first clears every other item in the full list and then
                    // toggles the tapped one, so tapping the already selected item leaves nothing
                    // selected.
                    if (isSingleSelect){
                        if (list != null){
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                // the adapter may show a filtered list, so compare items rather than indexes
                                if (list.get(i) != dictItemBean){
                                    list.get(i).setSelected(false);
                                }
                            }
                        }
                    }
                    dictItemBean.setSelected(!dictItemBean.isSelected());
                    getAdapter().notifyDataSetChanged();
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();
                // The match is a case-sensitive substring test on the description, so "Ma" finds
                // "Math" but not "math". A blank query restores the full list.
                if (!StringUtils2.isBlank(search)){
                    int size = list.size();
                    List<DictItemBean> dataList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).getDescribe().contains(search)){
                            dataList.add(list.get(i));
                        }
                    }
                    // The filtered list holds the same bean objects as the full list, so
                    // selections made while filtering are still seen on confirm.
                    setAdapterData(dataList);
                }else {
                    setAdapterData(list);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // This local list shadows the field of the same name and only wraps the bean's dict key as
        // a one-element JSON array for the request.
        List<String> list = new ArrayList<>();
        list.add(teacherInfoBean.getDictDataKey());
        JSONArray jsonArray = new JSONArray(list);
        getPresenter().getSelectList(jsonArray,teacherInfoBean.getType());
    }

    /**
     * Full, unfiltered item list. Searching builds views from it, and both tap handling and
     * confirm read it, so it must not be replaced by a filtered list.
     */
    List<DictItemBean> list = new ArrayList<>();


    /**
     * Both builders are filled on confirm and read again in updateTeacherInfoSucc, after the
     * server has answered.
     */
    StringBuilder selectValue = new StringBuilder();

    StringBuilder selectValueCode = new StringBuilder();

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(v, viewType);
        if (viewType.equals(ToolBarView.ViewType.RIGHT_TEXT)){
            // Rebuilt on every confirm. Selected descriptions and codes are joined in full-list
            // order; for example, items A (code 1) and C (code 3) give "A,C" and "1,3".
            selectValue.setLength(0);
            selectValueCode.setLength(0);
            List<DictItemBean> data = list;
            for (DictItemBean bean : data){
                if (bean.isSelected()){
                    selectValue.append(bean.getDescribe());
                    selectValue.append(",");

                    selectValueCode.append(bean.getCode());
                    selectValueCode.append(",");
                }
            }
            // Both builders get a comma after each selected item, so the trailing one is dropped
            // from both here. With nothing selected, both stay empty and nothing is deleted.
            if (!(selectValue.toString().length() == 0) && selectValue.toString().endsWith(",")){
                selectValue.deleteCharAt(selectValue.length()-1);
                selectValueCode.deleteCharAt(selectValueCode.length()-1);
            }
            // Type 101 hands the choice straight back to the caller without a server call.
            if (operateType == 101){
                Intent intent = new Intent();
                intent.putExtra(KEY_VALUE,selectValue.toString());
                intent.putExtra(KEY_VALUE_CODE,selectValueCode.toString());
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }else {
                // The server update sends only the codes; the descriptions are kept for
                // updateTeacherInfoSucc.
                getPresenter().updateTeacherInfo(teacherInfoBean.getKey(),"update",teacherInfoBean,selectValueCode.toString());
            }
        }
    }

    @Override
    public void updateSelectList(List<DictItemBean> dataList) {
        // A null result is ignored, which leaves the list empty.
        if (dataList != null){
            for (int i = 0; i < dataList.size(); i++) {
                // Selections are reset first. Then getValues is passed to markSelectedItems when
                // getValue is non-blank, and getDefaultValues otherwise.
                dataList.get(i).setSelected(false);
                dataList.get(i).setSingleSelect(isSingleSelect);
            }
            if (!StringUtils2.isBlank(teacherInfoBean.getValue())){
                getPresenter().markSelectedItems(dataList,teacherInfoBean.getValues());
            }else {
                getPresenter().markSelectedItems(dataList,teacherInfoBean.getDefaultValues());
            }
            // Items are appended to what the list already holds, not swapped in.
            list.addAll(dataList);
            setAdapterData(list);
            // Scrolls to the index that findSelectedIndex reports within the newly received items.
            getRecyclerView().scrollToPosition(getPresenter().findSelectedIndex(dataList));
        }
    }

    @Override
    public void updateTeacherInfoSucc(String keySet) {
        showToast(getResources().getString(R.string.tv_modify_succ));
        Intent intent = new Intent();
        intent.putExtra(KEY_VALUE,selectValue.toString());
        intent.putExtra(KEY_VALUE_CODE,selectValueCode.toString());
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }
}
