/*
 * Its one method supplies a QiniuUploadConfig on demand.
 */
package com.bridarex.parent.home.upload.inter;

import com.bridarex.parent.home.upload.bean.QiniuUploadConfig;

public interface TokenCallBack {


    QiniuUploadConfig getQiniuToken();

}
