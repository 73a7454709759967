/*
 * Backs the unsubmitted-homework list with BaseWorkBean rows and picks each row's holder from its
 * view type. SUCCESS rows get an UnsubmitViewHolder that is given the page helper and bound to the
 * item, and LOAD_MORE_COMPLETE rows get a static load-end layout. setDatas, addDatas and
 * loadMoreComplete change the rows without notifying, so callers call notifyDataSetChanged
 * afterwards, as the activity does; only clearData notifies itself.
 */
package com.bridarex.homework.unsubmit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.homework.unsubmit.UnsubmitTransferPageHelper;
import com.bridarex.homework.unsubmit.bean.UnsubmitItems;
import com.bridarex.homework.unsubmit.holder.UnsubmitViewHolder;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.homework.work.bean.LoadEndBean;
import com.bridarex.homework.work.holder.BaseWorkViewHoder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkUnsubmitAdapter extends RecyclerView.Adapter<BaseWorkViewHoder> {
    private List<BaseWorkBean> datas = new ArrayList<>();
    private UnsubmitTransferPageHelper transferPageHelper;
    /**
     * Created once and reused, so contains() finds it and the list never holds two end markers.
     */
    private LoadEndBean loadMoreCompleteBean;

    public HomeworkUnsubmitAdapter(UnsubmitTransferPageHelper helper){
        transferPageHelper = helper;
    }

    public List<BaseWorkBean> getDatas(){
        if (datas == null)
            datas = new ArrayList<>();
        return datas;
    }

    public void clearData(){
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<BaseWorkBean> data){
        // Keeps the caller's list itself, so later appends and the end marker go into that list.
        datas = data;
    }
    public void addDatas(List<BaseWorkBean> data){
        getDatas().addAll(data);
    }

    @Override
    public int getItemViewType(int position) {
        BaseWorkBean data = getItem(position);
        // An out-of-range position gives a null item, which maps to UnsubmitViewType.NULL.
        return (data == null ? UnsubmitViewType.NULL : data.getViewType());
    }

    @Override
    public int getItemCount() {
        return (datas == null || datas.size() == 0) ? 0 : datas.size();
    }

    @Override
    public BaseWorkViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseWorkViewHoder holder = null;
        switch (viewType){
            case UnsubmitViewType.SUCCESS:
                holder = new UnsubmitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_unsubmit, parent, false), transferPageHelper);
                break;
            case UnsubmitViewType.LOAD_MORE_COMPLETE:
                holder = new BaseWorkViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_load_end_view, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseWorkViewHoder holder, int position) {
        try {
            if (holder == null)
                return;

            // Only SUCCESS rows need binding; a failed cast or lookup is printed and the row is
            // left as it is.
            switch (holder.getItemViewType()){
                case UnsubmitViewType.SUCCESS :
                    ((UnsubmitViewHolder) holder).onBindViewHolder((UnsubmitItems.UnsubmitItem) getItem(position));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private BaseWorkBean getItem(int position){
        BaseWorkBean item = null;
        try{
            // A missing list or a bad index is caught here and yields null.
            item = datas.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }

    public void loadMoreComplete() {
        // Example: a refresh that returns zero rows with no more pages leaves the count at 0, with
        // no lone end row.
        if (datas.size() == 0)
            return;
        if(loadMoreCompleteBean == null){
            loadMoreCompleteBean = new LoadEndBean();
        }
        if (!datas.contains(loadMoreCompleteBean)) {
            datas.add(loadMoreCompleteBean);
        }
    }
}
