package com.bridarex.modelex;

import java.io.Serializable;

/**
 * One service row of the parenting pay dialog (ParentingPayDlgHelper): its name and what it holds.
 */
public class ParentingPayModel implements Serializable {
    private String serviceName;
    private String serviceContent;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
