package com.bridarex.chat.util.tx.bean;

public @interface CustomStatus {
    int WithDraw = 1 << 0;          // 是否撤销
    int VoiceListened = 1 << 1;     // 语音是否已播放
    int ExpiredMedia = 1 << 2;      // 媒体是否过期 OR 缺失
    int ImportedFlag = 1 << 3;      // IMSDK导入消息
}
