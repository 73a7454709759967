// Stand-in for the Qiyu (qiyukf) customer service SDK: a message of the consultation.
package com.qiyukf.unicorn.api;

public class UnicornMessage {
    private final String content;
    private final long time;

    public UnicornMessage(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
