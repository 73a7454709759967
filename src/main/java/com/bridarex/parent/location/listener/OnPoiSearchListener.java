package com.bridarex.parent.location.listener;

import com.bridarex.parent.location.bean.PoiData;

import java.util.List;

/**
 * description: poi 查询
 */
public interface OnPoiSearchListener {
    /**
     * 搜索地址
     * @param rCode 查询返回码
     * @param keyWord 查询关键字
     * @param hasNextPage 分页查询是否有下一页
     * @param poilist 查询返回数据集合
     */
    void onPoiSearch(int rCode, String keyWord, boolean hasNextPage , List<PoiData> poilist);
}
