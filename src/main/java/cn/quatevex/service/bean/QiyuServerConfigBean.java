package cn.quatevex.service.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * Body of /QiyuServer/app/config (12411): which customer service the school uses (type), the
 * user's customer-service id (uid) and the business line (business).
 */
public class QiyuServerConfigBean implements KeepClass {
    private int type;
    private String uid;
    private String business;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
