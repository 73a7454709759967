// Stand-in for the Meizu (Flyme) push SDK: result of a push call.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
}
