/*
 * Holds the six base URLs the HTTP layer builds requests from, kept in one lazily created shared
 * instance. On creation it reads a stored HTTPS flag, which is true when never stored, and passes
 * it to setAllHost. setAllHost also reads a stored environment number and overwrites every host
 * field, either from a fixed table or from the build-time defaults in HttpClientUtils. Getters
 * return whatever was last assigned. The per-host setters change only the in-memory value, and the
 * next setAllHost call replaces all six again.
 */
package com.quatevex.subscription.http;

import android.util.Log;

import com.calvorix.util.Remember;

public class HostConfig {

    /**
     * Created on the first getHostConfig call and returned by every later one; the null check and
     * assignment are not synchronized.
     */
    private static HostConfig mInstance = null;

    /**
     * These initializers run before the constructor body, which then overwrites all six through
     * setAllHost, since every branch of its switch assigns each field.
     */
    private String mCoreHost = HttpClientUtils.REQUEST_URL_DEFAULT;

    private String mH5Host = HttpClientUtils.REQUEST_TRANCFER_URL_DEFAULT;

    private String mLogHost = HttpClientUtils.REQUEST_LOG_URL_DEFAULT;

    //正常的业务接口地址
    private String mXMCoreHost = HttpClientUtils.REQUEST_XM_URL_DEFAULT;

    //日志接口地址
    private String mFLogHost = HttpClientUtils.REQUEST_FLOG_URL_DEFAULT;

    private String mO2OHost = HttpClientUtils.REQUEST_O2O_URL_DEFAULT;

    public String getO2OHost() {
        return mO2OHost;
    }

    /**
     * Like the other setters, this only changes memory: nothing is stored through Remember, and a
     * later setAllHost call resets it.
     */
    public void setO2OHost(String mO2OHost) {
        this.mO2OHost = mO2OHost;
    }

    private HostConfig(){
        // Defaults to true when the key has never been stored, so without a saved choice modes 0
        // and 8–11 start on the HTTPS core host.
        boolean useHttps = Remember.getBoolean("use_https_host", true);
        setAllHost(useHttps);
    }

    /**
     * Lazily builds the single instance; the constructor reads stored values, so the first call
     * already fixes all hosts from the saved flag and mode.
     */
    public static HostConfig getHostConfig(){
        if (mInstance == null){
            mInstance = new HostConfig();
        }
        return mInstance;
    }

    public String getmCoreHost() {
        return mCoreHost;
    }

    public void setmCoreHost(String mCoreHost) {
        this.mCoreHost = mCoreHost;
    }

    public String getmH5Host() {
        return mH5Host;
    }

    public void setmH5Host(String mH5Host) {
        this.mH5Host = mH5Host;
    }

    public String getmLogHost() {
        return mLogHost;
    }

    public void setmLogHost(String mLogHost) {
        this.mLogHost = mLogHost;
    }

    public String getmXMCoreHost() {
        return mXMCoreHost;
    }

    public void setmXMCoreHost(String mXMCoreHost) {
        this.mXMCoreHost = mXMCoreHost;
    }

    public String getFLogHost() {
        return mFLogHost;
    }

    public void setFLogHost(String mFLogHost) {
        this.mFLogHost = mFLogHost;
    }

    /**
     * Stores the flag first, so the value the constructor reads next time matches this call. It
     * then reads the environment number stored under change_net, which is 0 when absent.
     */
    public void setAllHost(boolean isUseHttps) {
        Remember.putBoolean("use_https_host", isUseHttps);
        int type = Remember.getInt("change_net", 0);
        Log.i("dkf", "isUseHttps="+isUseHttps+",type="+type);
        // Modes 1–7 ignore isUseHttps entirely. Mode 0, unknown numbers and modes 8–11 use it only
        // to pick mXMCoreHost, leaving the other five hosts on plain http. Example: type 9 with
        // isUseHttps true sets mXMCoreHost to the https svc-demo URL with no port, while mFLogHost
        // stays on http port 4080.
        switch (type){
            // Any number outside 1–11, including negatives, lands here and takes the build-time
            // defaults chosen by ParentSchoolUtils.REQUEST_URL_TYPE.
            case 0:
            default:
                // HTTPS takes the REQUEST_XM_HTTPS_URLS entry for the build type; for index 0 both
                // arrays hold the same plain dev URL, so there the flag changes nothing.
                if (isUseHttps) {
                    mXMCoreHost = HttpClientUtils.REQUEST_XM_URL_HTTPS_DEFAULT;
                }else{
                    mXMCoreHost = HttpClientUtils.REQUEST_XM_URL_DEFAULT;
                }
                mCoreHost = HttpClientUtils.REQUEST_URL_DEFAULT;
                mH5Host = HttpClientUtils.REQUEST_TRANCFER_URL_DEFAULT;
                mLogHost = HttpClientUtils.REQUEST_LOG_URL_DEFAULT;
                mFLogHost = HttpClientUtils.REQUEST_FLOG_URL_DEFAULT;
                mO2OHost = HttpClientUtils.REQUEST_O2O_URL_DEFAULT;
                break;
            case 1://dev
                // Fixed per-environment table. These strings repeat constants from HttpClientUtils
                // as literals rather than referencing them, so changing an address means editing
                // both places.
                mCoreHost = "http://dev-core.devhost.example";
                mXMCoreHost = "http://a.devhost.example:4080/ZTHServer";
                mH5Host = "http://dev-www.devhost.example/dispatcher";
                mLogHost = "http://dev-oss.testhost.example";
                mFLogHost = "http://a.devhost.example:4081/LogServer";
                mO2OHost = "http://dev-o2o.devhost.example";
                break;
            case 2://test
                mCoreHost = "http://alpha-core.testhost.example";
                mXMCoreHost = "http://a.testhost.example:4480/ZTHServer";
                mH5Host = "http://alpha-www.testhost.example/dispatcher";
                mLogHost = "http://alpha-oss.testhost.example";
                mFLogHost = "http://a.testhost.example:4480/ZTHServer";
                mO2OHost = "http://alpha-o2o.testhost.example";
                break;
            case 3://test2
                mCoreHost = "http://alpha-core.testhost.example";
                // Modes 3 and 4 differ from mode 2 only in the XM port (24480 and 34480), the same
                // strings as REQUEST_XM_URL_TEST2 and REQUEST_XM_URL_TEST3.
                mXMCoreHost = "http://a.testhost.example:24480/ZTHServer";
                mH5Host = "http://alpha-www.testhost.example/dispatcher";
                mLogHost = "http://alpha-oss.testhost.example";
                mFLogHost = "http://a.testhost.example:4480/ZTHServer";
                mO2OHost = "http://alpha-o2o.testhost.example";
                break;
            case 4://test3
                mCoreHost = "http://alpha-core.testhost.example";
                mXMCoreHost = "http://a.testhost.example:34480/ZTHServer";
                mH5Host = "http://alpha-www.testhost.example/dispatcher";
                mLogHost = "http://alpha-oss.testhost.example";
                mFLogHost = "http://a.testhost.example:4480/ZTHServer";
                mO2OHost = "http://alpha-o2o.testhost.example";
                break;
            case 5://beta
                mCoreHost = "http://beta-core.prodhost.example";
                mXMCoreHost = "http://svc-demo.prodhost.example:4080/ZTHServer";
                mH5Host = "http://beta-www.prodhost.example/dispatcher";
                mLogHost = "http://beta-oss.prodhost.example";
                mFLogHost = "http://svc-demo.prodhost.example:4080/ZTHServer";
                // Beta takes its O2O host from the test environment, the same value as
                // REQUEST_O2O_URL_BETA.
                mO2OHost = "http://alpha-o2o.testhost.example";
                break;
            case 6://rc
                mCoreHost = "http://rc-core.prodhost.example";
                mXMCoreHost = "http://svc-back.prodhost.example:4080/ZTHServer";
                mH5Host = "http://rc-www.prodhost.example/dispatcher";
                mLogHost = "http://rc-oss.prodhost.example";
                mFLogHost = "http://svc-back.prodhost.example:4080/ZTHServer";
                mO2OHost = "http://rc-o2o.prodhost.example";
                break;
            case 7://release
                mCoreHost = "http://core.prodhost.example";
                mXMCoreHost = "http://svc.prodhost.example:4080/ZTHServer";
                mH5Host = "http://www.prodhost.example/dispatcher";
                mLogHost = "http://oss.prodhost.example";
                mFLogHost = "http://logserver.loghost.example:8065/LogServer";
                mO2OHost = "http://o2o.prodhost.example";
                break;
            case 8://test模式使用https
                // With HTTPS the core host moves to a separate host on port 8443, equal to
                // REQUEST_XM_URL_HTTPS_TEST; without HTTPS this mode assigns exactly what mode 2
                // does.
                if (isUseHttps) {
                    mXMCoreHost = "https://test2.securehost.example:8443/ZTHServer";
                }else{
                    mXMCoreHost = "http://a.testhost.example:4480/ZTHServer";
                }
                mCoreHost = "http://alpha-core.testhost.example";
                mH5Host = "http://alpha-www.testhost.example/dispatcher";
                mLogHost = "http://alpha-oss.testhost.example";
                mFLogHost = "http://a.testhost.example:4480/ZTHServer";
                mO2OHost = "http://alpha-o2o.testhost.example";
                break;
            case 9://beta模式使用https
                // Modes 9–11 without HTTPS assign exactly what modes 5–7 do; with HTTPS only the
                // XM host switches to an https URL that has no explicit port.
                if (isUseHttps) {
                    mXMCoreHost = "https://svc-demo.prodhost.example/ZTHServer";
                }else{
                    mXMCoreHost = "http://svc-demo.prodhost.example:4080/ZTHServer";
                }
                mCoreHost = "http://beta-core.prodhost.example";
                mH5Host = "http://beta-www.prodhost.example/dispatcher";
                mLogHost = "http://beta-oss.prodhost.example";
                mFLogHost = "http://svc-demo.prodhost.example:4080/ZTHServer";
                mO2OHost = "http://alpha-o2o.testhost.example";
                break;
            case 10://rc模式使用https
                if (isUseHttps) {
                    mXMCoreHost = "https://svc-back.prodhost.example/ZTHServer";
                }else{
                    mXMCoreHost = "http://svc-back.prodhost.example:4080/ZTHServer";
                }
                mCoreHost = "http://rc-core.prodhost.example";
                mH5Host = "http://rc-www.prodhost.example/dispatcher";
                mLogHost = "http://rc-oss.prodhost.example";
                mFLogHost = "http://svc-back.prodhost.example:4080/ZTHServer";
                mO2OHost = "http://rc-o2o.prodhost.example";
                break;
            case 11://release模式使用https
                if (isUseHttps) {
                    mXMCoreHost = "https://svc.prodhost.example/ZTHServer";
                }else{
                    mXMCoreHost = "http://svc.prodhost.example:4080/ZTHServer";
                }
                mCoreHost = "http://core.prodhost.example";
                mH5Host = "http://www.prodhost.example/dispatcher";
                mLogHost = "http://oss.prodhost.example";
                mFLogHost = "http://logserver.loghost.example:8065/LogServer";
                mO2OHost = "http://o2o.prodhost.example";
                break;
        }
    }

}
