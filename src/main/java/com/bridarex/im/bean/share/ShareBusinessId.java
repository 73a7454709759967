/*
 * Numeric business ids that decide how IMShareMsg reads and writes its param.
 */
package com.bridarex.im.bean.share;

public @interface ShareBusinessId {

    int SystemNotice=1;
    int AudioAlbum=2;
    int VideoAlbum=3;
    int ArticleDetail=4;
    int UselessId=5;//备用
    int NoticeActivity=6;
    int SchoolReport=7;
}
