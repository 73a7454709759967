/*
 * String constants naming the keys read and written in chat message payloads, so every sender and
 * parser spells a field the same way. Several distinct constants share one value: typeKey,
 * typeKeyAlt, typeKeyOther and typeKeyLast are all "type", and versionKey and versionKeyAlt are
 * both "version", so any of them addresses the same entry.
 */
package com.bridarex.im.config;

/**
 * 消息实体基本key
 */

public class ImExtraKeys {
    /**
     * Location fields: coordinates, address text, map span deltas and zoom level.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";
    public static final String LATITUDE_DELTA = "latitudeDelta";
    public static final String LONGITUDE_DELTA = "longitudeDelta";
    public static final String ZOOM_LEVEL = "zoomLevel";
    /**
     * Voice fields; the URL key is all lowercase "voiceurl", unlike the camelCase keys around it.
     */
    public static final String VOICE_URL = "voiceurl";
    public static final String VOICE_DURATION = "voiceDuration";
    /**
     * File attachment fields, from type and URL through name, size, expiry and id.
     */
    public static final String FILE_TYPE = "fileType";
    public static final String FILE_URL = "fileUrl";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_SIZE = "fileSize";
    public static final String FILE_EXPIRE = "fileExpire";
    public static final String FILE_ID = "fileId";
    public static final String MSG_ID = "msgId";
    public static final String TIP = "tip";
    public static final String TIPS = "tips";
    public static final String STATUS_TYPE = "statusType";
    public static final String EXTEND = "extend";
    public static final String CREATE = "create";
    public static final String MASTER = "master";
    public static final String SLAVE = "slave";
    public static final String KEY_I = "i";
    public static final String KEY_N = "n";
    public static final String KEY_R = "r";
    public static final String SCHOOL_ID = "schoolId";
    public static final String USER_TYPE = "userType";
    public static final String USER_ID = "userId";
    public static final String BUSINESS_ID = "businessId";

    /**
     * Card-style content fields such as title, cover and description, followed by ids for linked
     * articles, albums, content and pages.
     */
    public static final String TITLE = "title";
    public static final String COVER = "cover";
    public static final String DESC = "desc";
    public static final String PARAM = "param";
    public static final String ID = "id";
    public static final String MSG_TYPE= "msgType";
    public static final String ARTICLE_ID = "articleId";
    public static final String ALBUM_ID = "albumId";
    public static final String CONTENT_ID = "contentId";
    public static final String PAGE_URL = "pageUrl";
    public static final String PAGE_TYPE = "pageType";
    public static final String typeKey = "type";
    public static final String imSDKInfoKey = "imSDKInfo";
    public static final String clientInfoKey = "clientInfo";
    public static final String senderInfoKey = "senderInfo";
    public static final String typeKeyAlt = "type";
    public static final String typeKeyOther = "type";
    public static final String versionKey = "version";
    public static final String versionKeyAlt = "version";
    public static final String typeKeyLast = "type";
    public static final String localPathKey = "localPath";
    public static final String compressKey = "compress";
    /**
     * compressedPathKey stores under the shorter name "cmpPath", not its Java name.
     */
    public static final String compressedPathKey = "cmpPath";
    public static final String msgInfoKey = "msgInfo";
    public static final String sourceTypeKey = "sourceType";
    /**
     * msgIdKey is "msg_id" while MSG_ID above is "msgId", so the two address different entries.
     */
    public static final String msgIdKey = "msg_id";
    public static final String bodyKey = "body";
    public static final String thumbnailKey = "thumbnail";
    public static final String urlKey = "url";
    public static final String originalKey = "original";
    public static final String widthKey = "width";
    public static final String heightKey = "height";
    public static final String lengthKey = "length";
    public static final String durationKey = "duration";
    public static final String textContentKey = "textContent";
    /**
     * txtMsgTypeKey and msgDataKey use underscores, like msgIdKey, unlike the camelCase keys
     * elsewhere.
     */
    public static final String txtMsgTypeKey = "txt_msgType";
    public static final String msgDataKey = "msg_data";

}
