// Stand-in for the Getui push SDK (igexin): Getui's receiver for Meizu pushes.
package com.igexin.sdk;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class FlymePushReceiver extends MzPushMessageReceiver {
}
