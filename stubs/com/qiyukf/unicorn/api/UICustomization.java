// Stand-in for the Qiyu (qiyukf) customer service SDK: look of the chat screen.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBackgroundResId;
    public int titleBackgroundColor;
    public int msgBackgroundColor;
    public int titleBarStyle;
    public boolean titleCenter;
    public String rightAvatar;
}
