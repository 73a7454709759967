/*
 * Integer outbox states: 0 fail, 1 uploading, 2 uploadDone, 3 published, -1 deleted.
 */
package com.bridarex.homework.outbox;

public @interface OutboxStatus {
    int uploading = 1;// 上传中
    int uploadDone = 2;// 上传成功
    int published = 3;
    int fail = 0;
    int deleted = -1;
}
