/*
 * Groups int codes for message type, direction, send status, custom status flags, command kinds,
 * group operations and chat mode inside nested annotation types, so the constants read as
 * Msg.Type.TEXT and can mark int parameters, as MsgCustomStatusUtil does with CustomStatus.
 * CustomStatus values are single bits, so several can be held in one int.
 */
package com.bridarex.im.config;

public interface Msg {

    /**
     * Type codes are not declared in numeric order and skip 8, 10, 11 and 14, so compare against
     * these names rather than ranges.
     */
    @interface Type {
        int TEXT = 3;
        int VOICE = 7;
        int VIDEO = 2;
        int IMAGE = 1;
        int FACE = 4;
        int LOCATION = 5;
        int COMMAND = 6;
        int DOCUMENT = 9;
        int TIPS = 13;
        int FORBID_SEND = 12;
        int FAMILY_GROUP_CHANGE = 17;
        int GROUP_RELATION_CHANGE = 16;
        int SHARE = 18;
        int REMIND = 19;
        int GROUP_OPERATION = 15;
    }

    @interface Direct {
        int SEND = 1;
        int RECEIVE = 2;
    }

    @interface Status {
        int SUCCESS = 1;
        int FAIL = 2;
        int PROGRESS = 3;
        int CREATE = 4;
    }

    /**
     * 腾讯自定义自义义标记
     */
    @interface CustomStatus {
        /**
         * 已撤回
         */
        int WithDraw = 0x1;
        /**
         * 已听取
         */
        int VoiceListened = 0x2;
        /**
         * 已过期
         */
        int ExpiredMedia = 0x4;
        /**
         * 已设标
         */
        int ImportedFlag = 0x8;

        /**
         * 包含敏感词
         */
        int SensitiveWord = 0x10;
    }

    @interface CommandType {
        int CMSG_TYPE_WITHDRAW = 0x1;//撤销消息
        int CMSG_TYPE_CMD = 0x2;//自定义命令
        int CMSG_TYPE_SYSTEM_TIP = 0x3;//自定义提示
        int CMSG_TYPE_GROUP_OPERATION = 0x4;//群消息通知
        int CMSG_TYPE_LOCAL_TIP = 0x5;//本地tip提示提示
    }

    @interface operationStatusType {
        int INVITE = 0x1;//用户被加入群
        int LEAVE = 0x2;//群成员自己离开群
        int REMOVE = 0x3;
        int DISSOLVE = 0x4;//群被解散
    }

    @interface Mode {
        int HX = 0x1;
        int TX = 0x2;//腾讯IM 聊天
    }
}
