/*
 * Recycler adapter for the search screen. It builds history and history-title holders for the two
 * history view types and passes every other type to the base adapter. The keyword is only stored
 * here for callers to read back.
 */
package com.bridarex.addressbook.adapter;

import android.view.ViewGroup;

import com.bridarex.R;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class SearchAdapter extends BaseMultiRecyclerAdapter<IMultiItemBean,BaseViewHolder> {

    private String keyWord;

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    public String getKeyWord(){
        return keyWord;
    }

    @Override
    public BaseViewHolder onCreateMultiViewHolder(ViewGroup parent,int type) {
        return AddressBookItemTypes.TYPE_HISTORY==type?new HistoryViewHolder(parent, R.layout.item_search_history):
                AddressBookItemTypes.TYPE_HISTORY_TITLE==type?new HistoryTitleViewHolder(parent,R.layout.item_search_history_title):
                super.onCreateMultiViewHolder(parent,type);
    }
}
