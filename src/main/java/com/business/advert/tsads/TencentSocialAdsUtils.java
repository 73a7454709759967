/*
 * Keeps one shared instance whose state belongs to the current splash screen. getInstance swaps in
 * the newest non-null handler, and init clears the exposure flag, the click flag and the listener.
 * After that, reportExposure sends at most one exposure until the next init. reportClick sends the
 * click and, once the request ends in success or error, or at once for an empty URL, tells the
 * waiting listener onTimeOut. The listener is taken and cleared before being told, so each
 * registration is notified once.
 */
package com.business.advert.tsads;

import android.os.Handler;
import android.text.TextUtils;

import com.bridarex.http.AdNetworkImpl;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.request.HttpTaskAdapter;

import okhttp3.Response;

/**
 * The splash screens' Tencent social ad reports (WelcomeNewActivity, TableScreenAdActivity): the
 * exposure URL goes out once per shown ad through AdNetworkImpl.postTentcentSocialAdsExposed, the
 * click URL through a plain GET. The click answer's landing-page form is in no file, so a waiting
 * TSAdsLandScapeInterface is told onTimeOut once the click request ends, on the screen's handler.
 */
public class TencentSocialAdsUtils {

    /**
     * Created lazily under the class lock in getInstance and never replaced.
     */
    private static TencentSocialAdsUtils instance;

    /**
     * The last non-null handler given to getInstance; onTimeOut is posted to it.
     */
    private Handler handler;
    private AdNetworkImpl network;
    private boolean exposureReported;
    /**
     * Set by markClicked and reset by init.
     */
    private boolean clicked;
    private TSAdsLandScapeInterface landScapeListener;

    public interface TSAdsLandScapeInterface {
        void onGetTSAdsLandScape(TSAdsLpPageInfo tsAdsLpPageInfo);

        void onTimeOut();
    }

    private TencentSocialAdsUtils() {
    }

    public static synchronized TencentSocialAdsUtils getInstance(Handler handler) {
        if (instance == null) {
            instance = new TencentSocialAdsUtils();
        }
        // A null handler keeps the earlier one, so callers without a handler share the previous
        // screen's handler.
        if (handler != null) {
            instance.handler = handler;
        }
        return instance;
    }

    /** A new splash screen: no exposure or click reported yet for its ad. */
    public void init() {
        // Call this when a new splash screen starts; without it, exposureReported from the last ad
        // blocks this ad's exposure.
        exposureReported = false;
        clicked = false;
        landScapeListener = null;
    }

    public void onResume() {
    }

    public boolean isExposureReported() {
        return exposureReported;
    }

    public void markClicked() {
        clicked = true;
    }

    public void setLandScapeListener(TSAdsLandScapeInterface listener) {
        this.landScapeListener = listener;
    }

    public void reportExposure(String url, boolean fromClick) {
        // Empty URLs return without setting the flag, so a later real URL still goes out.
        if (TextUtils.isEmpty(url) || exposureReported) {
            return;
        }
        // The flag is set before the request, so a failed request is not retried until init.
        exposureReported = true;
        getNetwork().postTentcentSocialAdsExposed(url, new HttpTaskAdapter<String>() {
            @Override
            public ResponseBean<String> onLoadFinish(Response response) throws Exception {
                return null;
            }

            @Override
            public void onTaskSucc(ResponseBean<String> data) {
            }
        });
    }

    public void reportClick(String url, boolean s2s, int action) {
        if (TextUtils.isEmpty(url)) {
            // No URL means no landing page, so the waiting listener is told at once.
            notifyNoLandScape();
            return;
        }
        getNetwork().postImgFinish(url, new HttpTaskAdapter<String>() {
            @Override
            public ResponseBean<String> onLoadFinish(Response response) throws Exception {
                return null;
            }

            @Override
            public void onTaskSucc(ResponseBean<String> data) {
                // Success and error end the same way, because the answer is not parsed for a
                // landing page.
                notifyNoLandScape();
            }

            @Override
            public void onTaskError(ResultBean2<String> ex) {
                notifyNoLandScape();
            }
        });
    }

    private void notifyNoLandScape() {
        // Taking and clearing the listener first means a second notify, from another click, finds
        // no listener.
        final TSAdsLandScapeInterface listener = landScapeListener;
        landScapeListener = null;
        if (listener == null) {
            return;
        }
        Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                listener.onTimeOut();
            }
        };
        // Posting moves the call onto the handler's thread; with no handler it runs on whichever
        // thread ended the request.
        if (handler != null) {
            handler.post(timeOut);
        } else {
            timeOut.run();
        }
    }

    private AdNetworkImpl getNetwork() {
        // Made on the first report and reused after that.
        if (network == null) {
            network = new AdNetworkImpl();
        }
        return network;
    }
}
