// Stand-in for the Easemob (Hyphenate) chat SDK: SDK settings.
package com.hyphenate.chat;

public class EMChatConfig {
    public String getVersion() {
        return "stand-in";
    }
}
