package com.http.request;

/**
 * Request ids of the old bus screen, as HttpRequestServer hands them to the response handle.
 */
public class RequestType {

    /** 校车详情 (HttpRequestServer.requestBusInfo): its code is in no file (value rule: a free code). */
    public static final int QUERY_BUS_INFO = 99001;

    /** 校车位置 (/gps 1206, as FunModelNetwork.getBusLocation). */
    public static final int QUERY_BUS_LOCATION = 1206;
}
