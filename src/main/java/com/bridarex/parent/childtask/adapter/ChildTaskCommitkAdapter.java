/*
 * Adapter for the submitted-media list that picks a picture, voice or video holder by the item's
 * view type, and an empty holder for any other type. The voice and video holders are built with
 * their close control shown, and voice holders get the audio listener stored on the adapter.
 */
package com.bridarex.parent.childtask.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.home.inter.UploadRecordPlayAudioListener;
import com.bridarex.parent.home.ui.adapter.holder.UploadLifeRecordPictrue;
import com.bridarex.parent.home.ui.adapter.holder.UploadLifeRecordVideo;
import com.bridarex.parent.home.ui.adapter.holder.UploadLifeRecordVoice;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class ChildTaskCommitkAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    /**
     * This field is only read when a voice holder is created, so setting or removing it affects
     * holders made afterward, not existing ones; it is null when unset or after
     * removePlayAudioListener.
     */
    private UploadRecordPlayAudioListener playAudioListener;

    public ChildTaskCommitkAdapter() {
    }

    public void addPlayAudioListener(UploadRecordPlayAudioListener playAudioListener) {
        this.playAudioListener = playAudioListener;
    }

    public void removePlayAudioListener() {
        this.playAudioListener = null;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // 102 gives the picture holder, 101 voice and 103 video; an unknown type falls back to
        // EmptyViewHolder instead of failing.
        switch (viewType) {
            case 102:
                holder = new UploadLifeRecordPictrue(parent);
                break;
            case 101:
                holder = new UploadLifeRecordVoice(parent,playAudioListener);
                ((UploadLifeRecordVoice)holder).setShowClose(true);
                break;
            case 103:
                holder = new UploadLifeRecordVideo(parent);
                ((UploadLifeRecordVideo) holder).setShowClose(true);
                break;
            default:
                holder = new EmptyViewHolder(parent);
                break;
        }
        return holder;
    }
}
