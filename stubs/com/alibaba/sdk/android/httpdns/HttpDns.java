// Stand-in for the Alibaba Cloud HTTPDNS SDK: resolves through java.net.InetAddress (the system's
// resolver) instead of the HTTPDNS servers, and answers null when the host does not resolve.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HttpDns {
    private static HttpDnsService service;

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        if (service == null) {
            service = new HttpDnsService() {
                @Override
                public String getIpByHost(String host) {
                    String[] ips = getIpsByHost(host);
                    return ips.length == 0 ? null : ips[0];
                }

                @Override
                public String[] getIpsByHost(String host) {
                    java.util.List<String> out = new java.util.ArrayList<>();
                    try {
                        for (InetAddress a : InetAddress.getAllByName(host)) {
                            if (a instanceof Inet4Address) {
                                out.add(a.getHostAddress());
                            }
                        }
                    } catch (UnknownHostException | SecurityException e) {
                        // no address: the caller keeps the host name
                    }
                    return out.toArray(new String[0]);
                }
            };
        }
        return service;
    }
}
