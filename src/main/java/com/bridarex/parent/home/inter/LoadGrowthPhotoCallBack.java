/*
 * Delivers photo groups in a single call: a flag for whether local files exist, the local list,
 * and the school-recommended list.
 */
package com.bridarex.parent.home.inter;

import com.bridarex.parent.home.db.GrowthGroupPhotoBean;

import java.util.List;

public interface LoadGrowthPhotoCallBack {

    void onCallPhotoGroup(boolean hasLocationFile,List<GrowthGroupPhotoBean> locationFile,
                          List<GrowthGroupPhotoBean> recommendFromSchool);

}
