package com.bridarex.im.conversation;

public @interface ConversationType {
    int Subscribe = 7; // 公众号
    int BabyGroup = 1; // 宝宝群
    int ClassGroup = 3; // 班级群
    int FamilyGroup = 5; // 家庭群
}
