// Stand-in for the Getui push SDK (igexin): Getui's receiver for Xiaomi pushes.
package com.igexin.sdk;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiuiPushReceiver extends PushMessageReceiver {
}
