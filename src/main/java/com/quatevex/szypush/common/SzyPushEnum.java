/*
 * Fixed key/label pairs shared by the push code. The key is the string that is written or
 * compared; for example "umeng" is set as a message's platform, and "1" and "2" are matched
 * against pushtype. The value is a Chinese description.
 */
package com.quatevex.szypush.common;

public enum SzyPushEnum {

    PUSH_PLATFORM("platform", "推送平台"),
    PUSH_PLATFORM_UMENG("umeng", "推送平台-友盟"),
    PUSH_PLATFORM_GETUI("getui", "推送平台-个推"),
    PUSH_PLATFORM_MI("mi", "推送平台-小米"),
    PUSH_PLATFORM_HUAWEI("huawei", "推送平台-华为"),
    PUSH_PLATFORM_MEIZU("meizu", "推送平台-魅族"),
    PUSH_PLATFORM_OPPO("oppo", "推送平台-OPPO"),
    PUSH_PLATFORM_VIVO("vivo", "推送平台-VIVO"),
    PUSH_PLATFORM_JIGUANG("jiguang", "推送平台-极光"),
    PUSH_TYPE("type", "推送类型"),
    PUSH_TYPE_TRANSMISSION("1", "推送类型-透传消息"),
    PUSH_TYPE_NOTIFICATION("2", "推送类型-通知消息"),
    PUSH_EVENT("event", "推送事件"),
    PUSH_EVENT_ARRIVED("arrived", "推送事件-到达"),
    PUSH_EVENT_SHOW("show", "推送事件-展示"),
    PUSH_EVENT_CLICK("click", "推送事件-点击"),
    PUSH_SYSTEM_NOTIFICATION_SWITCH("system_notification_switch", "推送系统开关"),
    TRUE("T", "是"),
    FALSE("F", "否"),
    PUSH_MSGCODE("msgcode", "推送msgcode"),
    PUSH_MSGID("msgID", "推送msgID");

    private String key;
    private String value;

    SzyPushEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Enum constants are process-wide singletons, so this changes the key for every user. Changing
     * PUSH_TYPE_TRANSMISSION's key, for example, would change how PushEventDispatcher matches
     * pushtype.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
