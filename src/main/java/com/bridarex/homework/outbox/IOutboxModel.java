/*
 * Outbox model contract: fetch a Qiniu upload token and submit a homework item, each as an RxJava
 * Observable.
 */
package com.bridarex.homework.outbox;

import com.bridarex.model.QiNiuConfig;

import rx.Observable;

public interface IOutboxModel {
    //获取远端的七牛token
    Observable<QiNiuConfig> getQiniuToken();

    Observable<OutboxItem> submitHomework(OutboxItem item);
}
