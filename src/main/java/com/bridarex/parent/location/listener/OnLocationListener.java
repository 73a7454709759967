package com.bridarex.parent.location.listener;

import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;

/**
 * description: 定位的监听接口
 */
public interface  OnLocationListener {

    /**
     * 启动定位
     */
    void onStartLocation();

    /**
     * 定位成功，回传数据
     *
     * @param locationData 位置信息
     */
    void onLocationSuccess(LocationData locationData);

    /**
     * 定位失败
     *
     * @param locationException 定位异常信息
     */
    void onLocationError(LocationException locationException);
}
