// Stand-in for the Qiyu (qiyukf) customer service SDK: the user shown to customer service.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** JSON array of the user's fields. */
    public String data;
}
