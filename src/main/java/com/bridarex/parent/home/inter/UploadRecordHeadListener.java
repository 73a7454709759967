package com.bridarex.parent.home.inter;

/**
 * onClickAddLable matches LabelViewListener's method, so one implementation can serve both
 * interfaces.
 */
public interface UploadRecordHeadListener {

    //点击了 成长圈可见权限
    void onClickAddVisible();

    //点击了 选择音乐
    void onClickAddMusic();

    //点击进入 标签界面
    void onClickAddLable();

    //地理位置
    void onClickAddLocation();
}
