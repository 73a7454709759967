/*
 * Shared chat message constants: string keys for message extras, and enums for message type with
 * numeric codes, direction, status and content type. Direct and Status convert the SDK's own
 * message enums into these forms, and MsgType turns an integer code back into a constant.
 */
package com.quatevex.chat.constant;

public interface MessageConstant {
    /**
     * ZOOM_MAP and ZOOM_LEVEL hold the same string, as do ZOOM_LATITUDE and LATITUDE_DELTA, and
     * ZOOM_LONGITUDE and LONGITUDE_DELTA, so each pair reads and writes one entry.
     */
    interface Extra {
        // zoomMap中zoom level的key值
        String ZOOM_MAP = "zoomLevel";
        String ZOOM_LATITUDE = "latitudeDelta";
        String ZOOM_LONGITUDE = "longitudeDelta";
        //Location
        String ZOOM_INFO = "zoomInfo";
        String ZOOM_LEVEL = "zoomLevel";
        String LATITUDE_DELTA = "latitudeDelta";
        String LONGITUDE_DELTA = "longitudeDelta";
        // EXPIRED_MEDIA
        String EXPIRED_MEDIA = "expired_media";
        String ADDRESS = "address";
        // Image
        String URL = "url";
        String THUMBNAIL = "thumbnail";
        String COMPRESS = "compress";
        String HEIGHT = "height";
        String WIDTH = "width";

        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String FORWARD = "forward";
        String ORIGINAL = "original";

        // Audio
        String DURATION = "duration";
        String PROCESS = "process";
        String MOVE_COMPLETE = "move_cmp";
        String COMPRESS_PATH = "cmpPath";
        String LOCAL_PATH = "localPath";
        String CLIENT_INFO = "clientInfo";
        String CANCELLED = "cancelled";
        // Face
        String FACE_TYPE = "txt_msgType";
        String FACE_DATA = "msg_data";

        String TXT_CONTENT = "textContent";
        String MSG_INFO = "msgInfo";

        /**
         * 文件长度
         */
        String LENGTH = "length";
        //SDK配置数据
        String IM_SDK_INFO = "imSDKInfo";
        //版本号
        String VERSION = "version";

        /**
         * The constant's name differs from its key: it reads and writes the msgId entry.
         */
        String TARGET_ID = "msgId";
        //上传进度
        String UPLOAD_PROGRESS_DOUBLE = "upload_pro_d";
        String SOURCE_TYPE = "sourceType";
        String BODY = "body";
        String TYPE = "type";  //msgType
    }

    /**
     * 消息类型
     */
    enum MsgType {
        IMAGE(1),//图片
        VIDEO(2),//视频
        TEXT(3),//文本
        FACE(4),//表情
        LOCATION(5),//位置
        CMD_WITHDRAW(6),//撤回消息
        VOICE(7),//语音
        DOCUMENT(8);//文件
        /**
         * Codes run from 1 to 8 in declaration order and are read back through value().
         */
        private int typeCode;

        MsgType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int value() {
            return typeCode;
        }

        /**
         * Compares each constant's code in turn and returns the first match, so 5 gives LOCATION;
         * any code outside 1 to 8, such as 0 or 9, gives null.
         */
        public static MsgType parseMsgType(int typeCode) {
            return IMAGE.value() == typeCode ? IMAGE : VIDEO.value() == typeCode ? VIDEO :
                    TEXT.value() == typeCode ? TEXT : FACE.value() == typeCode ? FACE :
                            LOCATION.value() == typeCode ? LOCATION : CMD_WITHDRAW.value() == typeCode ? CMD_WITHDRAW :
                                    VOICE.value() == typeCode ? VOICE : DOCUMENT.value() == typeCode ? DOCUMENT : null;
        }
    }

    /**
     * 消息方向 (the old chat list's form of the SDK direction)
     */
    enum Direct {
        SEND, RECEIVE;

        /**
         * Only SEND maps to SEND; RECEIVE and a null argument both give RECEIVE.
         */
        public static Direct parse(com.hyphenate.chat.EMMessage.Direct direct) {
            return direct == com.hyphenate.chat.EMMessage.Direct.SEND ? SEND : RECEIVE;
        }
    }

    /**
     * 消息状态 (the old chat list's form of the SDK status)
     */
    enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE;

        public static Status parse(com.hyphenate.chat.EMMessage.Status status) {
            // A null status becomes CREATE here instead of reaching the switch, which cannot take
            // null.
            if (status == null) {
                return CREATE;
            }
            switch (status) {
                case SUCCESS:
                    return SUCCESS;
                case FAIL:
                    return FAIL;
                case INPROGRESS:
                    return INPROGRESS;
                // Any SDK status without its own case also becomes CREATE.
                default:
                    return CREATE;
            }
        }
    }

    /**
     * 消息内容类型 of the old chat list (IMBaseMessage.getType)
     */
    enum Type {
        /**
         * Content types without numeric codes, separate from MsgType; FACE, DOCUMENT and
         * CMD_WITHDRAW have no counterpart here.
         */
        TXT, IMAGE, VIDEO, LOCATION, VOICE
    }
}
