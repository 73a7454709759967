/*
 * Callbacks for outbox changes: items added or removed by pid, plus progress, failure, success and
 * duplicate-submit results, some carrying a message.
 */
package com.bridarex.homework.outbox;

public interface OnOutboxItemListener {
    void addItem(OutboxItem item);
    void removeItem(long pid);
    void onProcess(OutboxItem item);
    void onFail(OutboxItem item);
    void onSuccess(OutboxItem item);
    void onDuplicateSubmit(OutboxItem item, String message);
    void onFail(OutboxItem item, String message);
}
