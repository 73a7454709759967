// Stand-in for the Alibaba OpenIM (Baichuan) SDK: loads contact heads in the chat screen (handed to customisations only).
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
