/*
 * Filters out repeated requests by building a text mark from the optional activity, the URL and
 * the parameters' toString, and keeping marks of requests in flight in a static queue. A mark
 * already queued makes filterRequest return true (skip); otherwise it is added and false is
 * returned. Marks stay until a remove call, so identical later requests keep being skipped until
 * then.
 */
package com.quatevex.core.http;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 外层请求过滤
 */
public class RequestQueue {
    /**
     * 最短请求间隔时间
     */
    public static final long MIN_TIME = 60L;
    /**
     * 默认请求时间
     */
    public static final long DEFAULT_TIME = 140L;

    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    private static RequestQueue instance = null;
    /**
     * 请求队列
     */
    private static final LinkedList<String> linkedQueue = new LinkedList<>();

    /**
     * Holds the mark from the last filterRequest by any caller, so remove() drops that mark,
     * whichever request it came from.
     */
    private String requestMark;

    public static RequestQueue getInstance() {
        if (instance == null) {
            synchronized (RequestQueue.class) {
                if (instance == null) {
                    instance = new RequestQueue();
                }
            }
        }

        return instance;
    }


    /**
     * 队列 过滤请求!
     *
     * @param httpParam Http 请求参数
     * @param activity  请求所属Activity ,可为null
     * @return true 为不是最新请求!可以pass掉
     * false 最新请求,进行请求!
     */
    public boolean filterRequest(HttpParam httpParam, Activity activity) {
        // Locking the static queue serialises filtering, and the sleep happens inside the lock, so
        // concurrent callers wait one after another.
        synchronized (linkedQueue) {
            //必要的等待
            requestWait();
            StringBuffer markBuffer = new StringBuffer();
            if (activity != null) {
                markBuffer.append("Activity_")
                        .append(activity.toString());
            }
            markBuffer.append("Url_")
                    .append(httpParam.getUrl())
                    .append("Body_")
                    .append(httpParam.toString());

            requestMark = markBuffer.toString();
            // Marks are compared as strings, so the same activity text, URL and parameter text
            // count as a duplicate.
            if (linkedQueue.contains(requestMark)) {
                return true;
            } else {
                linkedQueue.offer(requestMark);
                return false;
            }
        }
    }

    /**
     * 请求等待
     */
    private void requestWait() {
        if (linkedQueue.size() > 0) {
            //每多一个排队请求少等10ms,最少等60ms
            long s = DEFAULT_TIME - 10L * linkedQueue.size();
            long sleepTime = s < MIN_TIME ? MIN_TIME : s;
            try {
                Thread.sleep(sleepTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从queue 队列移除最近一次过滤的请求
     */
    public void remove() {
        synchronized (linkedQueue) {
            linkedQueue.remove(requestMark);
        }
    }

    /**
     * 从queue 队列移除指定请求
     */
    public void remove(HttpParam httpParam, Activity activity) {
        synchronized (linkedQueue) {
            // Builds the mark exactly as filterRequest does, so both formats must change together
            // or removal will miss.
            StringBuffer markBuffer = new StringBuffer();
            if (activity != null) {
                markBuffer.append("Activity_")
                        .append(activity.toString());
            }
            markBuffer.append("Url_")
                    .append(httpParam.getUrl())
                    .append("Body_")
                    .append(httpParam.toString());
            String tag = markBuffer.toString();

            if (linkedQueue.contains(tag)) {
                linkedQueue.remove(tag);
            }
        }
    }
}
