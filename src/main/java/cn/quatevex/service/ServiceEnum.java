package cn.quatevex.service;

/**
 * 客服：平台类型（服务端配置的 type）与打开客服的入口页面。
 * The type codes are what ServerConfig.Builder.type takes; the entry keys tell customer service
 * where the user came from.
 */
public enum ServiceEnum {
    /** 服务端未给出学校客服，用平台客服 */
    SERVER_TYPE_PLATFORM_NULL(0, "platform"),

    SERVER_CODE_START_PUSH(0, "push"),
    SERVER_CODE_START_MY(0, "my"),
    SERVER_CODE_START_COUPON(0, "coupon"),
    SERVER_CODE_START_RECHARGEFAILURE(0, "recharge_failure"),
    SERVER_CODE_START_VIDEO_ERROE(0, "video_error");

    private final int code;
    private final String key;

    ServiceEnum(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }
}
