/*
 * Runnable that sends an HTTP DNS request of its type when run, except for the system test and
 * file read/write types.
 */
package com.quatevex.android;

public class TaskThread implements Runnable {
    DnsEvent event;
    ThreadType type;

    public TaskThread(ThreadType type, DnsEvent evt) {
        this.type = type;
        this.event = evt;
    }

    public void run() {
        // Running any of these four types does nothing.
        if ((type != ThreadType.SYSTEMDNSTEST) && (type != ThreadType.SYSTEMHTTPTEST) && (type != ThreadType.HTTPDNSFILE_READ) && (type != ThreadType.HTTPDNSFILE_WRITE)) {
            HttpDnsTools.sendRequest(type);
        }
    }
};
