/*
 * Creates holders for mixed upload life-record items by view type: 101 builds a voice holder, 102
 * a picture holder and 103 a video holder. Any other type falls back to an EmptyViewHolder rather
 * than failing. The listener set through setPlayAudioListener goes only to voice holders. Every
 * recycled holder is torn down with destroyView.
 */
package com.bridarex.parent.home.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.home.inter.UploadRecordPlayAudioListener;
import com.bridarex.parent.home.ui.adapter.holder.UploadLifeRecordPictrue;
import com.bridarex.parent.home.ui.adapter.holder.UploadLifeRecordVideo;
import com.bridarex.parent.home.ui.adapter.holder.UploadLifeRecordVoice;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class UploadLifeRecordAdapter<T extends IMultiItemBean>extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    /**
     * Read only when a voice holder is created. It must be set before those holders are built,
     * because existing holders keep the value, possibly null, that they received.
     */
    UploadRecordPlayAudioListener playAudioListener;

    public void setPlayAudioListener(UploadRecordPlayAudioListener playAudioListener) {
        this.playAudioListener = playAudioListener;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 101:
                viewHolder = new UploadLifeRecordVoice(parent, playAudioListener);
                break;
            case 102:
                viewHolder = new UploadLifeRecordPictrue(parent);
                break;
            case 103:
                viewHolder = new UploadLifeRecordVideo(parent);
                break;
            default:
                viewHolder = new EmptyViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    /**
     * destroyView runs after the base recycle for every holder type, including empty holders.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.destroyView();
    }
}
