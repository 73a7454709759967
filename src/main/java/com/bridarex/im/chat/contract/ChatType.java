package com.bridarex.im.chat.contract;

/**
 * Values passed as chatType to the sync loaders. They are not contiguous.
 */
public @interface ChatType {
    int BabyGroup = 1;//宝宝群
    int ClassGroup = 3;//班级群
    int TempGroup = 4;//临时群
    int FamilyGroup = 5;//家人群
    int SINGLE_CHAT = 7;//单聊
}
