/*
 * Holds one titled block of list items behind BlockInterface, plus an AudioVideoListBean carried
 * alongside. Callers fill it through the setters, and the interface reports a fixed action of
 * "nothing", a null action parameter and view style 0.
 */
package com.bridarex.parent.media.bean;

import com.bridarex.parent.media.inter.BlockInterface;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.util.List;

//区域Bean
public   class  AlbumBlockBean<T extends IMultiItemBean> implements BlockInterface {
    private List<T> blockData;
    private String blockTitle;
    private int pos;
    private boolean canAdd;
    private AudioVideoListBean audioVideoList;

    /**
     * The block counts as shown only when StringUtils2.isBlank reports the title as not blank.
     */
    @Override
    public boolean isShowBlock() {
        return !StringUtils2.isBlank(blockTitle);
    }

    @Override
    public String BlockTitle() {
        return blockTitle;
    }

    @Override
    public String BlockAction() {
        return "nothing";
    }

    @Override
    public String BlockActionParam() {
        return null;
    }

    @Override
    public int BlockViewStyle() {
        return 0;
    }

    @Override
    public int getPos() {
        return pos;
    }

    /**
     * Copies dataList into the list already held instead of swapping the reference, so anyone
     * holding that list sees the new items. setBlockData must first have supplied a modifiable
     * list, or the clear fails.
     */
    public void replaceBlockData(List<T> dataList) {
        blockData.clear();
        blockData.addAll(dataList);
    }


    public void setBlockData(List<T> blockData) {
        this.blockData = blockData;
    }

    public void setBlockTitle(String blockTitle) {
        this.blockTitle = blockTitle;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    @Override
    public boolean isCanAdd() {
        return canAdd;
    }

    @Override
    public List getBlockData() {
        return blockData;
    }

    public AudioVideoListBean getAudioVideoList() {
        return audioVideoList;
    }

    public void setAudioVideoList(AudioVideoListBean audioVideoList) {
        this.audioVideoList = audioVideoList;
    }
}
