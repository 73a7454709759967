// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): the priority of a request.
package org.android.spdy;

public enum RequestPriority {
    DEFAULT_PRIORITY
}
