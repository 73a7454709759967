package com.quatevex.szypush.common;

public interface PushChannel {

    /**
     * Numeric platform codes with gaps between values; use the constants, never an ordinal or
     * index.
     */
    int getui = 1; //个推
    int umeng = 2; //友盟
    int xiaomi = 3; //小米
    int huawei = 6; //华为
    int meizu = 7; //魅族
    int oppo = 8; //OPPO
    int vivo = 9; //VIVO
    int jiguang = 10; //极光

}
