// Stand-in for the Alibaba OpenIM (Baichuan) SDK: login states.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, logining, success, fail, disconnect
}
