// Stand-in for the Getui push SDK (igexin): the SDK's constants, which the app's code classes extend.
package com.igexin.sdk;

public class PushConsts {
}
