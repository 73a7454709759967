/*
 * Three callbacks delivering GrowthGroupPhotoBean data: two hand over one bean each, and the third
 * hands over a total count with a list.
 */
package com.bridarex.parent.home.inter;

import com.bridarex.parent.home.db.GrowthGroupPhotoBean;

import java.util.List;

public interface LoadStayGuideCallBack {

    void onCallStayGroupPhoto(GrowthGroupPhotoBean bean);

    void onCallStayTakPhoto(GrowthGroupPhotoBean bean);

    void onCallStayRecommendUpload(int totalNum, List<GrowthGroupPhotoBean> listData);


}
