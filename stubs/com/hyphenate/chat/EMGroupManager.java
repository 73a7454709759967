// Stand-in for the Easemob (Hyphenate) chat SDK: groups of the logged-in user; the stand-in keeps none.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
