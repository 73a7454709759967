package com.quatevex.downloadlibrary.core.model;

import com.quatevex.downloadlibrary.core.request.base.Request;

import java.io.Serializable;

/**
 * The state of one download: where it comes from and goes, how far it is, and its status
 * (NONE 0, WAITING 1, LOADING 2, PAUSE 3, ERROR 4, FINISH 5).
 */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public transient long speed;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    public transient Request<?, ? extends Request> request;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public transient Throwable exception;
}
