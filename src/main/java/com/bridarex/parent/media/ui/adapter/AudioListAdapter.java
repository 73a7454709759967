/*
 * Supplies holders for a multi-type audio list. Types 501 and 502 get dedicated holders, and every
 * other type is delegated to the base adapter. The value passed to setUpdateStatus is copied into
 * each type-502 holder when it is created, so a later change does not reach holders that already
 * exist. The popup flag is fixed at construction and is only read back through isPopup.
 */
package com.bridarex.parent.media.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.media.ui.adapter.holder.AudioVideoListHolder;
import com.bridarex.parent.media.ui.adapter.holder.AudioVideoUpdateHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * 音频列表适配器
 */
public class AudioListAdapter<T extends IMultiItemBean> extends
        BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    private String TAG = "AudioListAdapter";

    private boolean isPopup;


    /**
     * Read only while a type-502 holder is being created; set it before the list builds its rows.
     */
    private int updateStatus;

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public AudioListAdapter(boolean isPopup) {
        super();
        this.isPopup = isPopup;
    }

    public boolean isPopup() {
        return isPopup;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent,
                                                     int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 501:
                holder = new AudioVideoUpdateHolder(parent);
                break;
            case 502:
                AudioVideoListHolder audioVideoListHolder = new AudioVideoListHolder(parent);
                audioVideoListHolder.setUpdateStatus(updateStatus);
                holder = audioVideoListHolder;
                break;
            default:
                holder = super.onCreateMultiViewHolder(parent, viewType);
        }
        return holder;
    }
}
