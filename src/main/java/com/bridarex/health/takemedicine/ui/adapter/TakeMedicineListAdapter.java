/*
 * Chooses the row holder for each medicine registration entry from its view type. Type 1 gives the
 * waiting holder, 2 the done holder and 3 the cancelled holder, and any other value gives an empty
 * placeholder holder. Building and binding rows beyond that choice is left to the base multi-type
 * adapter.
 */
package com.bridarex.health.takemedicine.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.bridarex.health.takemedicine.ui.adapter.holder.MedicineCancelHolder;
import com.bridarex.health.takemedicine.ui.adapter.holder.MedicineDoneHolder;
import com.bridarex.health.takemedicine.ui.adapter.holder.MedicineWaitHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;

/**
 * @功能描述: 用药登记化的适配器
 */
public class TakeMedicineListAdapter extends BaseMultiRecyclerAdapter<TakeMedicineRegisterListBean.RegisterListBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        return
                1 == viewType ? new MedicineWaitHolder(parent) :
                        2 == viewType ? new MedicineDoneHolder(parent) :
                                3 == viewType ? new MedicineCancelHolder(parent) :new EmptyViewHolder(parent);
    }


}
