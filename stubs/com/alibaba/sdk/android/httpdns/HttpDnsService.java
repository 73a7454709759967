// Stand-in for the Alibaba Cloud HTTPDNS SDK: the service that resolves host names.
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {
    /** One IPv4 address of the host, or null so that the caller falls back to the system's DNS. */
    String getIpByHost(String host);

    /** All IPv4 addresses of the host, empty when it does not resolve. */
    String[] getIpsByHost(String host);
}
