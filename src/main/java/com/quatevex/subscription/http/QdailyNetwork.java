/*
 * Holds one shared set of the user, school and parent network objects. The constructor builds all
 * three together, and each getter returns the object it built.
 */
package com.quatevex.subscription.http;

public class QdailyNetwork {
    private static volatile QdailyNetwork qdailyNetwork;
    protected SzyProtocolContract.IUserNetwork mUserNetwork;
    protected SzyProtocolContract.ISchoolNetwork mSchoolNetwork;
    protected SzyProtocolContract.IParentNetwork mParentNetwork;
    public static final String OK = "提交成功";
    public static final String ERROR = "网络错误，请在更好的网络环境下查看";

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two racing threads from both creating one.
     */
    public static QdailyNetwork getInstance() {
        if (qdailyNetwork == null) {
            synchronized (QdailyNetwork.class) {
                if (qdailyNetwork == null) {
                    qdailyNetwork = new QdailyNetwork();
                }
            }
        }
        return qdailyNetwork;
    }

    /**
     * The constructor is public, so callers can still make separate instances, each with its own
     * three network objects.
     */
    public QdailyNetwork() {
        mUserNetwork = new UserNetwork();
        mSchoolNetwork = new SchoolNetwork();
        mParentNetwork = new ParentNetwork();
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
