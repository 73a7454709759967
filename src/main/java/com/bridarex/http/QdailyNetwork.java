/*
 * Holds one user, one school and one parent network implementation per instance, created in the
 * constructor and exposed through getters. getInstance lazily creates a shared instance using
 * double-checked locking.
 */
package com.bridarex.http;

/**
 * 网络请求
 */
public class QdailyNetwork {
    public static final String ERROR = "网络错误，请在更好的网络环境下查看";
    public static final String OK = "提交成功";
    /**
     * volatile makes the fully built instance visible to threads that read the field outside the
     * lock.
     */
    private static volatile QdailyNetwork qdailyNetwork;
    protected SzyProtocolContract.IUserNetwork mUserNetwork;
    protected SzyProtocolContract.ISchoolNetwork mSchoolNetwork;
    protected SzyProtocolContract.IParentNetwork mParentNetwork;

    /**
     * The constructor is public, so instances besides the shared one can be created, each with its
     * own three implementations.
     */
    public QdailyNetwork() {
        mUserNetwork = new UserNetwork();
        mSchoolNetwork = new SchoolNetwork();
        mParentNetwork = new ParentNetworkImpl();
    }

    public static QdailyNetwork getInstance() {

        if (qdailyNetwork == null) { // 第一重检查
            synchronized (QdailyNetwork.class) {
                if (qdailyNetwork == null) { // 第二重检查
                    qdailyNetwork = new QdailyNetwork();
                }
            }
        }
        return qdailyNetwork;
    }

    public SzyProtocolContract.IUserNetwork getUserNetwork() {
        return mUserNetwork;
    }

    public SzyProtocolContract.ISchoolNetwork getSchoolNetwork() {
        return mSchoolNetwork;
    }

    public SzyProtocolContract.IParentNetwork getParentNetwork() {
        return mParentNetwork;
    }

}
