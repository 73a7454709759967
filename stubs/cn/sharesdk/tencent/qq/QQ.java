/* Stand-in for the ShareSDK (Mob) library: the name of the QQ platform. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
