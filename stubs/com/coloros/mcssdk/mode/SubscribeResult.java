// Stand-in for the OPPO (ColorOS) push SDK: one alias or tag of a subscription result.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
